package vellelor.text;

/**
 * Holds only static accessors that each return a one-character string, so they concatenate
 * directly into labels.
 */
public class Greek
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Instances carry no state; the constructor and dispose do nothing.
	 */
	public Greek()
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
	 * Greek letter Alpha (lowercase)
	 */
	public static String alpha()
	{
		return "\u03B1";
	}
	/**
	 * Greek letter Nu (lowercase)
	 */
	public static String nu()
	{
		return "\u03BD";
	}
	/**
	 * Greek letter Mu (lowercase)
	 */
	public static String mu()
	{
		return "\u03BC";
	}
	/**
	 * Greek letter Pi (lowercase)
	 */
	public static String pi()
	{
		return "\u03C0";
	}	/**
	 * Greek letter Beta (lowercase)
	 */
	public static String beta()
	{
		return "\u03B2";
	}	/**
	 * Greek letter Tau (uppercase)
	 */
	public static String Tau()
	{
		return "\u03A4";
	}	/**
	 * Greek letter Tau (lowercase)
	 */
	public static String tau()
	{
		return "\u03C4";
	}
	/**
	 * Greek letter Sigma (lowercase)
	 */
	public static String sigma()
	{
		return "\u03C3";
	}
	/**
	 * Greek letter Delta (uppercase)
	 */
	public static String Delta()
	{
		return "\u0394";
	}	/**
	 * Greek letter Delta (lowercase)
	 */
	public static String delta()
	{
		return "\u03B4";
	}	/**
	 * Greek letter Gamma (uppercase)
	 */
	public static String Gamma()
	{
		return "\u0393";
	}	/**
	 * Greek letter Gamma (lowercase)
	 */
	public static String gamma()
	{
		return "\u0263";
	}	/**
	 * Greek letter Chi (uppercase)
	 */
	public static String Chi()
	{
		return "\u03A7";
	}	/**
	 * Greek letter Lambda (lowercase)
	 */
	public static String lambda()
	{
		return "\u03BB";
	}	/**
	 * Greek letter Rho (lowercase)
	 */
	public static String rho()
	{
		return "\u03C1";
	}
	/**
	 * Greek letter Theta
	 */
	public static String Theta()
	{
		return "\u03F4";
	}
	
	/**
	 * Greek letter Phi
	 */
	public static String phi()
	{
		return "\u03D5";
	}
}
