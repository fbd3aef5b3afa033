/*
 * Text field that holds a double, shows it through a four-decimal pattern and parses it back from
 * the text on every read.
 */
package iras.components;

import iras.misc.NumberUtils;
import iras.misc.ScientificFormat;

import javax.swing.JTextField;

@SuppressWarnings("serial")
public class DoubleTextField extends JTextField
{
	private double value = 0;
	private ScientificFormat format = new ScientificFormat("0.####");
		
	public DoubleTextField()
	{
		initialize();
	}

	private void initialize()
	{
	}
	
	public void dispose()
	{
	}

	
	public double getValue()
	{
		try
		{
			String text = getText();
			value = NumberUtils.getDoubleValue(text);
		}catch (Exception e){}
		return value;
	}


	public void setValue(double newValue)
	{
		value = newValue;
		setText(format.format(newValue));
	}
	
	
}
