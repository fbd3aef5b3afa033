/*
 * Double spinner whose value lives in one field. setValue clamps the value to [min, max] and shows
 * it through the current DecimalFormat. The arrow buttons step by the increment, and the text
 * field commits on Enter or on focus loss. Both user paths go through userValue, which sets the
 * value and then fires action listeners. setValue alone fires only change listeners, and only when
 * the clamped value differs, so setting the value in code gives no action event. Both kinds of
 * listener are kept in the JPanel's listenerList.
 */
package iras.components;

import iras.misc.NumberUtils;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DecimalFormat;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Spinner for double values: a text field with up/down arrows. Action listeners
 * hear each value the user enters (typed or stepped); change listeners hear
 * every change of the value.
 */
public class IrasJSpinner extends JPanel
{
	private static final long serialVersionUID = 1L;

	private double value = 0;
	/**
	 * By default the bounds span the whole finite double range.
	 */
	private double min = -Double.MAX_VALUE;
	private double max = Double.MAX_VALUE;
	private double increment = 1;
	/**
	 * Shows up to four decimals and drops trailing zeros, so 2.5 shows "2.5" and 1.23456 shows
	 * "1.2346".
	 */
	private DecimalFormat format = new DecimalFormat("0.####");

	private JTextField textField = new JTextField();
	private JPanel arrowPanel = new JPanel(new GridLayout(2, 1));

	public IrasJSpinner()
	{
		setLayout(new BorderLayout());
		textField.setHorizontalAlignment(SwingConstants.RIGHT);
		add(textField, BorderLayout.CENTER);
		BasicArrowButton up = new BasicArrowButton(SwingConstants.NORTH);
		BasicArrowButton down = new BasicArrowButton(SwingConstants.SOUTH);
		arrowPanel.add(up);
		arrowPanel.add(down);
		add(arrowPanel, BorderLayout.EAST);

		up.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// Steps from the current value. The result is clamped, so at max the up button
				// leaves the value as it is but still fires an action event.
				userValue(value + increment);
			}
		});
		down.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				userValue(value - increment);
			}
		});
		textField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				commitText();
			}
		});
		// Also committing on focus loss applies typed text when the user moves to another field.
		textField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				commitText();
			}
		});
		showValue();
	}

	private void commitText()
	{
		try
		{
			// Text that cannot be parsed throws; the catch restores the shown value.
			double v = NumberUtils.getDoubleValue(textField.getText());
			// An unchanged number only reformats the text, for example "2.50" back to "2.5",
			// without firing an action.
			if(v != value)
				userValue(v);
			else
				showValue();
		}
		catch(Exception e)
		{
			showValue();
		}
	}

	private void userValue(double v)
	{
		// The value and change listeners come first, so action listeners read the new value.
		setValue(v);
		fireActionPerformed();
	}

	private void showValue()
	{
		textField.setText(format.format(value));
	}

	public double getValue()
	{
		return value;
	}

	public void setValue(double v)
	{
		// With min 0 and max 10, an input of 12 becomes 10.
		v = Math.max(min, Math.min(max, v));
		// The comparison uses the clamped value, so setting the current value again fires nothing.
		boolean changed = v != value;
		value = v;
		showValue();
		if(changed)
			fireStateChanged();
	}

	/**
	 * The bound takes effect at the next setValue; the current value is not clamped again here.
	 */
	public void setMin(double min)
	{
		this.min = min;
	}

	public void setMax(double max)
	{
		this.max = max;
	}

	public void setIncrement(double increment)
	{
		this.increment = increment;
	}

	/**
	 * Sets the number of decimals shown
	 */
	public void setPrecision(int decimals)
	{
		// Precision 0 gives the pattern "0" (whole numbers); precision 2 gives "0.00", which shows
		// 2.5 as "2.50".
		StringBuilder pattern = new StringBuilder("0");
		if(decimals > 0)
			pattern.append('.');
		for(int i = 0; i < decimals; i++)
			pattern.append('0');
		format = new DecimalFormat(pattern.toString());
		showValue();
	}

	public void setShowSpinner(boolean show)
	{
		arrowPanel.setVisible(show);
	}

	/**
	 * Passes the state on to the text field and both arrows, because disabling the panel alone
	 * leaves its children enabled.
	 */
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		textField.setEnabled(enabled);
		for(int i = 0; i < arrowPanel.getComponentCount(); i++)
			arrowPanel.getComponent(i).setEnabled(enabled);
	}

	public void setToolTipText(String text)
	{
		super.setToolTipText(text);
		textField.setToolTipText(text);
	}

	public void addActionListener(ActionListener l)
	{
		listenerList.add(ActionListener.class, l);
	}

	public void removeActionListener(ActionListener l)
	{
		listenerList.remove(ActionListener.class, l);
	}

	public void addChangeListener(ChangeListener l)
	{
		listenerList.add(ChangeListener.class, l);
	}

	public void removeChangeListener(ChangeListener l)
	{
		listenerList.remove(ChangeListener.class, l);
	}

	protected void fireActionPerformed()
	{
		// Every action event carries the command "value" and this spinner as its source.
		ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "value");
		for(ActionListener l : listenerList.getListeners(ActionListener.class))
			l.actionPerformed(evt);
	}

	protected void fireStateChanged()
	{
		ChangeEvent evt = new ChangeEvent(this);
		for(ChangeListener l : listenerList.getListeners(ChangeListener.class))
			l.stateChanged(evt);
	}
}
