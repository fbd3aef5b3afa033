/*
 * Supplies special symbols as static String methods, such as the sun sign; instances hold no
 * state.
 */
package vellelor.text;

public class Symbols
{
	private static final long serialVersionUID = 1L;
	
	public Symbols()
	{
		super();
		initialize();
	}

	private void initialize()
	{
	}

	
	public void dispose()
	{
		
	}
	
	/**
	 * 
	 * @return Sun ☉
	 */
	public static String sun()
	{
		return "\u2609";
	}
}
