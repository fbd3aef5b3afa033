package iras.misc;

/**
 * Number parsing and formatting helpers.
 */
public class NumberUtils
{
	private static final int[] ROMAN_VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
	private static final String[] ROMAN_DIGITS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

	private NumberUtils()
	{
	}

	/**
	 * Parses a double from text, accepting surrounding blanks, a decimal comma and
	 * "d"/"D" exponents (Fortran style).
	 *
	 * @throws NumberFormatException if the text is no number
	 */
	public static double getDoubleValue(String text)
	{
		// Example: " 1,5d3 " becomes "1.5e3", which is 1500. Text must not be null.
		String s = text.trim().replace(',', '.').replace('d', 'e').replace('D', 'E');
		return Double.parseDouble(s);
	}

	/**
	 * Returns the roman numeral of a positive number
	 */
	public static String toRoman(int number)
	{
		StringBuilder s = new StringBuilder();
		for(int i = 0; i < ROMAN_VALUES.length; i++)
		{
			// Greedy subtraction: 1994 gives MCMXCIV. Zero or negative numbers give an empty
			// string.
			while(number >= ROMAN_VALUES[i])
			{
				s.append(ROMAN_DIGITS[i]);
				number -= ROMAN_VALUES[i];
			}
		}
		return s.toString();
	}
}
