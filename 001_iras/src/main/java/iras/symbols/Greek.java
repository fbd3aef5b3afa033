package iras.symbols;

/**
 * Greek letters for labels.
 */
public class Greek
{
	/**
	 * Greek letter Theta (lowercase)
	 */
	public static String theta()
	{
		return "\u03B8";
	}

	/**
	 * Greek letter Phi (lowercase)
	 */
	public static String phi()
	{
		return "\u03C6";
	}
}
