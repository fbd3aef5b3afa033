/*
 * Maps a double range onto the integer JSlider model by scaling every double by 10^precision,
 * while keeping the exact double value, bounds and tick count in its own fields. setPrecision
 * rebuilds the display pattern and calls refresh, which re-applies minimum, maximum and value
 * under the new factor, rebuilds the labels and re-syncs the text field. The update flag stops
 * stateChanged from overwriting the stored double while refresh pushes integer values into the
 * model. Drags flow back through stateChanged, which divides the integer position by the factor,
 * and typed text flows in through synchSlider.
 */
package iras.components;

import iras.components.mouse.ComponentMouse;
import iras.dialogs.JSliderDialog;
import iras.error.ErrorHandler;
import iras.misc.NumberUtils;
import iras.misc.ScientificFormat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Dictionary;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DoubleJSlider extends IrasJSlider implements ActionListener, ChangeListener
{
	/**
	 * Number of decimal places kept; the integer model holds value times 10^precision, so
	 * precision 2 stores 3.14 as 314.
	 */
	private int precision = 1;
	protected ScientificFormat format = new ScientificFormat("0.00###");

	private int numTicks = 6;
	private double dValue = 0.0;
	private double maximum = 10;
	private double minimum = 0;
	/**
	 * Re-entrancy guard, true only while refresh is running.
	 */
	private boolean update = false;

	public final static int MAX_PRECISION = 6;

	public DoubleJSlider()
	{
		super();
		format.setThreshold(4);
		ComponentMouse mouse = new ComponentMouse();
		mouse.getMenu().addActionListener(this);

		addMouseListener(mouse);
		addChangeListener(this);

		setPrecision(precision);
		setTicks(numTicks);
	}

	public void setDoubleValue(double value)
	{
		dValue = value;
		// The integer position is rounded, while dValue keeps the exact value: with precision 1,
		// 2.37 becomes 23.7 and then 24.
		super.setValue((int) Math.round(value * getFactor()));

		// synch textfield
		synchTextField();
	}

	public double getDoubleValue()
	{
		return dValue;
	}

	public void setPrecision(int decimals)
	{
		// Requests outside 0..MAX_PRECISION are ignored and the previous precision stays.
		if (decimals > MAX_PRECISION || decimals < 0) return;

		precision = decimals;
		// Builds a pattern with one zero per decimal place: precision 3 gives "0.000", and
		// precision 0 gives "0".
		String string = new String("0.");
		if (precision == 0) string = new String("0");
		for (int i = 0; i < precision; i++)
			string = string.concat("0");

		format = new ScientificFormat(string);

		refresh();
	}

	public int getPrecision()
	{
		return precision;
	}

	
	public void setDoubleMaximum(double max)
	{
		maximum = max;
		int nMax = (int) ((max) * getFactor());

		setTicks(numTicks);
		super.setMaximum(nMax);
	}


	public void setDoubleMinimum(double min)
	{
		minimum = min;
		int nMin = (int) (min * getFactor());

		setTicks(numTicks);
		super.setMinimum(nMin);
	}
	
	public double getDoubleMinimum()
	{
		return minimum;
	}
	
	public double getDoubleMaximum()
	{
		return maximum;
	}
	

	/**
	 * Integer bounds set from outside are ignored; the bounds change only through setDoubleMinimum
	 * and setDoubleMaximum, which call the superclass directly.
	 */
	public void setMinimum(int value)
	{
		return;
	}

	public void setMaximum(int value)
	{
		return;
	}

	
	public void setMinorTickSpacing(int spacing)
	{
		// Minor ticks are always forced off, whatever spacing is requested.
		super.setMinorTickSpacing(0);
	}
	
	
	public void setTicks(int num)
	{
		double spacing = 0;
		// With factor 10, range 0..10 and 6 ticks, the spacing is 100/5 = 20 integer units, which
		// is 2.0 in doubles; fewer than 2 ticks leaves the spacing at 0.
		if (num > 1)
			spacing = (getFactor() * (maximum - minimum)) / (num - 1);

		setMajorTickSpacing((int) Math.ceil(spacing));
		setMinorTickSpacing(0);
		numTicks = num;
	}

	
	public int getTicks()
	{
		return numTicks;
	}
	
	
	private double getFactor()
	{
		return Math.pow(10, precision);
	}
	

	protected void updateLabels()
	{
		double max = getDoubleMaximum();
		double min = getDoubleMinimum();
		double inc = (max - min) / (numTicks - 1);

		
		if (inc <= 0) return;
		
		// Label keys are integer model positions, and each label's text is rewritten below as key
		// divided by factor.
		Dictionary standard = createStandardLabels((int) (inc * getFactor()));
		
		if(getLabelTable() == null) return;
		Enumeration e = standard.keys();

		while (e.hasMoreElements())
		{
			Integer i = (Integer) e.nextElement();
			JLabel l = (JLabel) standard.get(i);
			if (l == null) continue;
			l.setText(String.valueOf(i / getFactor()));
		}

		setLabelTable(standard);
	}
	

	public void setPaintLabels(boolean b)
	{
		if (!b)
		{
			super.setPaintLabels(b);
			return;
		}

		updateLabels();
		super.setPaintLabels(true);
	}

	protected void synchSlider()
	{
		if (textField != null)
		{
			try
			{
				setDoubleValue(NumberUtils.getDoubleValue(textField.getText()));
			}
			catch (Exception e)
			{
			}
		}
	}
	
	protected void synchTextField()
	{
		if(textField != null)
			textField.setText(format.format(getDoubleValue()));
	}


	public void refresh()
	{
		if(update) return;
		update = true;
		
		try
		{
			setDoubleMinimum(minimum);
			setDoubleMaximum(maximum);
			
			setDoubleValue(dValue);
			updateLabels();  //update labels
			
			this.setPaintLabels(this.getPaintLabels());
			synchTextField();
		}
		catch (Exception e)
				{
					ErrorHandler.display(e);
				}
		
		update = false;
		repaint();
	}
	
	
	public ScientificFormat getFormat()
	{
		return format;
	}

	
	public void actionPerformed(ActionEvent evt)
	{
		super.actionPerformed(evt);
		if (evt.getActionCommand() == "propertiescommand")
		{
			JSliderDialog dialog = new JSliderDialog(null, true, this);
			dialog.setVisible(true);
		}
	}
	

	public void stateChanged(ChangeEvent e)
	{
		super.stateChanged(e);
		// Skipped during refresh so that the rounded integer written by setDoubleValue does not
		// replace the exact dValue.
		if(update) return;
		int nValue = getValue();
		dValue = nValue / getFactor();
		synchTextField();
	}
	
	
}
