package vellelor.text;

/**
 * Converts a string to Superscript
 */
public class Superscript
{
	/**
	 * Superscript letters a-z (the plain letter where no superscript form exists)
	 */
	public final static char[] letters = { '\u1D43', //a
										   '\u1D47', //b
										   '\u1D9C', //c
										   '\u1D48', //d
										   '\u1D49', //e
										   '\u1DA0', //f
										   '\u1D4D', //g
										   '\u02B0', //h
										   '\u2071', //i
										   '\u02B2', //j
										   '\u1D4F', //k
										   '\u02E1', //l
										   '\u1D50', //m
										   '\u207F', //n
										   '\u1D52', //o
										   '\u1D56', //p
										   'q',		 //q
										   '\u02B3', //r
										   '\u02E2', //s
										   '\u1D57', //t
										   '\u1D58', //u
										   '\u1D5B', //v
										   '\u02B7',  //w
										   '\u02E3', //x	
										   '\u02B8',		 //y
										   '\u1DBB'  	 //z
										   };
	
	/**
	 * Indexed by digit value, so the entries must stay in 0-9 order for getNumChar.
	 */
	public final static char[] numbers = { '\u2070', //0
										   '\u00B9', //1
										   '\u00B2', //2
										   '\u00B3', //3
										   '\u2074', //4
										   '\u2075', //5
										   '\u2076', //6
										   '\u2077', //7
										   '\u2078', //8
										   '\u2079', //9
										 };
	
	/**
	 * The order + - = ( ) matches the indices used in getMathChar.
	 */
	public final static char[] math =  {   '\u207A', //+
											'\u207B',//-
											'\u207C', //=
											'\u207D', //(
											'\u207E', //)
										};
	
	/**
	 * Converts a string to Superscript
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
	 * Converts a character to Superscript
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
	 * @return its superscript form, or 0 if it is not a-z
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
	 * @return its superscript form, or 0 if it is not 0-9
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
	 * @return the superscript form of + - = ( ), otherwise the character itself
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
}
