package vellelor.text;

/**
 * Converts a string to subscript
 */
public class Subscript
{
	/**
	 * subscript letters a-z (the plain letter where no subscript form exists)
	 */
	public final static char[] letters = { '\u2090', //a
										   'b', //b
										   'c', //c
										   'd', //d
										   '\u2091', //e
										   'f', //f
										   'g', //g
										   '\u2095', //h
										   '\u1D62', //i
										   '\u2C7C', //j
										   '\u2096', //k
										   '\u2097', //l
										   '\u2098', //m
										   '\u2099', //n
										   '\u2092', //o
										   '\u209A', //p
										   'q',		 //q
										   '\u1D63', //r
										   '\u209B', //s
										   '\u209C', //t
										   '\u1D64', //u
										   '\u1D65', //v
										   'w',		 //w
										   '\u2093', //x	
										   'y',		 //y
										   'z'  	 //z
										   };
	
	/**
	 * Indexed by digit value, so the entries must stay in 0-9 order for getNumChar.
	 */
	public final static char[] numbers = { '\u2080', //0
										   '\u2081', //1
										   '\u2082', //2
										   '\u2083', //3
										   '\u2084', //4
										   '\u2085', //5
										   '\u2086', //6
										   '\u2087', //7
										   '\u2088', //8
										   '\u2089', //9
										 };
	
	/**
	 * The order + - = ( ) matches the indices used in getMathChar.
	 */
	public final static char[] math =  {   '\u208A', //+
											'\u208B',//-
											'\u208C', //=
											'\u208D', //(
											'\u208E', //)
										};
	
	/**
	 * Converts a string to subscript
	 */
	public static String convert(String s)
	{
		// Each char maps to exactly one char, so the output is always as long as the input.
		// Surrogate pairs are handled as two separate chars.
		char[] charArr = s.toCharArray();
		for (int i = 0; i < charArr.length; i++)
		{
			charArr[i] = convert(charArr[i]);
		}
		return new String(charArr);
	}
	
	/**
	 * Converts a character to subscript
	 */
	public static char convert(char s)
	{
		// Letters outside a-z, such as accented or non-Latin ones, and digits outside 0-9 become
		// char 0 rather than staying as they were. Everything else goes to getMathChar, which
		// returns unknown characters unchanged.
		char r = 0;
		if (Character.isAlphabetic(s))
		{
			r = getAlphaChar(s);
		}
		else if (Character.isDigit(s))
		{
			r = getNumChar(s);
		}
		else
		{
			r = getMathChar(s);
		}
		return r;
	}

	/**
	 * @param s a letter (case-insensitive)
	 * @return its subscript form, or 0 if it is not a-z
	 */
	public static char getAlphaChar(char s)
	{
		// Lower-casing first means 'A' and 'a' give the same result; case is lost.
		s = Character.toLowerCase(s);
		char r = 0;
		if (s == 'a')
		{
			r = letters[0];
		}
		else if (s == 'b')
		{
			r = letters[1];
		}
		else if (s == 'c')
		{
			r = letters[2];
		}
		else if (s == 'd')
		{
			r = letters[3];
		}
		else if (s == 'e')
		{
			r = letters[4];
		}
		else if (s == 'f')
		{
			r = letters[5];
		}
		else if (s == 'g')
		{
			r = letters[6];
		}
		else if (s == 'h')
		{
			r = letters[7];
		}
		else if (s == 'i')
		{
			r = letters[8];
		}
		else if (s == 'j')
		{
			r = letters[9];
		}
		else if (s == 'k')
		{
			r = letters[10];
		}
		else if (s == 'l')
		{
			r = letters[11];
		}
		else if (s == 'm')
		{
			r = letters[12];
		}
		else if (s == 'n')
		{
			r = letters[13];
		}
		else if (s == 'o')
		{
			r = letters[14];
		}
		else if (s == 'p')
		{
			r = letters[15];
		}
		else if (s == 'q')
		{
			r = letters[16];
		}
		else if (s == 'r')
		{
			r = letters[17];
		}
		else if (s == 's')
		{
			r = letters[18];
		}
		else if (s == 't')
		{
			r = letters[19];
		}
		else if (s == 'u')
		{
			r = letters[20];
		}
		else if (s == 'v')
		{
			r = letters[21];
		}
		else if (s == 'w')
		{
			r = letters[22];
		}
		else if (s == 'x')
		{
			r = letters[23];
		}
		else if (s == 'y')
		{
			r = letters[24];
		}
		else if (s == 'z')
		{
			r = letters[25];
		}
		return r;
	}

	/**
	 * @param s a digit character
	 * @return its subscript form, or 0 if it is not 0-9
	 */
	public static char getNumChar(char s)
	{
		char r = 0;
		if (s == '0')
		{
			r = numbers[0];
		}
		else if (s == '1')
		{
			r = numbers[1];
		}
		else if (s == '2')
		{
			r = numbers[2];
		}
		else if (s == '3')
		{
			r = numbers[3];
		}
		else if (s == '4')
		{
			r = numbers[4];
		}
		else if (s == '5')
		{
			r = numbers[5];
		}
		else if (s == '6')
		{
			r = numbers[6];
		}
		else if (s == '7')
		{
			r = numbers[7];
		}
		else if (s == '8')
		{
			r = numbers[8];
		}
		else if (s == '9')
		{
			r = numbers[9];
		}
		return r;
	}	
	
	/**
	 * @param s a character
	 * @return the subscript form of + - = ( ), otherwise the character itself
	 */
	public static char getMathChar(char s)
	{
		// Starting from s means anything other than the five operators passes through untouched.
		char r = s;
		
		if (s == '+')
		{
			r = math[0];
		}
		else if (s == '-')
		{
			r = math[1];
		}
		else if (s == '=')
		{
			r = math[2];
		}
		else if (s == '(')
		{
			r = math[3];
		}
		else if (s == ')')
		{
			r = math[4];
		}
		return r;
	}
	
	
	/**
	 * Subscript 0
	 */
	public static String sub0()
	{
		// Returns the one-character string numbers[0].
		return convert("0");
	}
}
