package iras.misc;

import java.util.ArrayList;

public class IrasString
{
  /**
   * write formats a string to be the specified length.
   */
  public static String write (String s, int size)
  {
    // Truncates or right-pads with spaces to exactly size characters, so write("abc", 5) gives
    // "abc  ". A negative size makes substring throw.
    String r = s;
    // find out how big we are
    int leftover = size - s.length ();
    if (leftover < 0)
	    r = r.substring (0, size);
  	else
	  	for (int i = 0; i < leftover; i++)
		    r = r.concat (" ");
    return r;
  }

  /**
   * split splits a string based on the delimiter of your choice. The system
   * handles string with multiple delimiters by collapsing the delimiters into
   * a single string, so empty entries are dropped.
   * 
   * @param s
   *          the original String
   * @param delimeter
   *          a String that splits the String
   * @return Array of Strings split by delimeter.
   */
  public static String[] split (String s, String delimeter)
  {
    // delimeter is a regular expression. Empty pieces from adjacent or leading delimiters are
    // dropped here, so split("a,,b", ",") gives {"a", "b"} and an empty input gives an empty
    // array.
    String[] strings = s.split (delimeter);
    ArrayList<String> array = new ArrayList<String> ();
    for (int i = 0; i < strings.length; i++)
    {
      if ((strings[i].isEmpty () == false) && (strings[i].equals (delimeter) == false))
        array.add (strings[i]);
    }
    String rArray[] = array.toArray (new String[0]);
    return rArray;
  }

  /**
   * split splits a string based on an array of delimiters
   * 
   * @param delimeters
   *          is a array of delimiters to try in order.
   */
  public static String[] split (String s, String[] delimeters)
  {
    // The first delimiter that yields more than one piece wins. If none does, the whole original
    // string comes back unsplit, even when a delimiter was present.
    for (int i = 0; i < delimeters.length; i++)
    {
      String[] strings = split (s, delimeters[i]);
      if (strings != null && strings.length > 1)
        return strings;
    }
    return new String[]
    { s };
  }

  /**
   * replaces all series of white spaces in a string with a single white space.
   */
  public static String replaceMultipleSpaces  (String before)
  {
    // Only space characters are collapsed; tabs and other whitespace stay.
    String entry = before.trim ().replaceAll (" +", " ");
    return entry;
  }

  public static String endOfLine ()
  {
  	String eol = System.getProperty ("line.separator");
  	return eol;
  }

}
