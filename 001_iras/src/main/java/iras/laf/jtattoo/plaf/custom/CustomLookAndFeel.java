package iras.laf.jtattoo.plaf.custom;

import java.util.Properties;

import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;

/**
 * The iras look and feel: JTattoo's Aluminium look with the iras fonts and
 * without the JTattoo logo in menus.
 */
public class CustomLookAndFeel extends AluminiumLookAndFeel
{
	private static final long serialVersionUID = 1L;

	public CustomLookAndFeel()
	{
		// setCurrentTheme is static, so these properties apply to every Aluminium instance, not
		// just this one.
		Properties props = new Properties();
		props.put("logoString", "");
		props.put("windowDecoration", "off");
		props.put("textAntiAliasing", "on");
		// Every text role uses plain Dialog at 12 points; window titles use it in bold.
		props.put("controlTextFont", "Dialog 12");
		props.put("systemTextFont", "Dialog 12");
		props.put("userTextFont", "Dialog 12");
		props.put("menuTextFont", "Dialog 12");
		props.put("windowTitleFont", "Dialog bold 12");
		AluminiumLookAndFeel.setCurrentTheme(props);
	}

	public String getName()
	{
		// getName and getID return the same value.
		return "Custom";
	}

	public String getID()
	{
		return "Custom";
	}

	public String getDescription()
	{
		return "The iras look and feel, based on JTattoo";
	}
}
