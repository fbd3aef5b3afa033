package iras.math.parser.code;

/**
 * Thrown by the {@link Parser} for a string it cannot read.
 */
public class SyntaxException extends Exception
{
   private static final long serialVersionUID = 1L;

   public SyntaxException(String message, String input, int position)
   {
      // The position is 0-based within the quoted input.
      super(message + " at position " + position + " in \"" + input + "\"");
   }
}
