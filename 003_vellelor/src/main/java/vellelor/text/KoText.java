package vellelor.text;

import javafx.geometry.Bounds;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.text.Text;

import vellelor.program.Program;

public class KoText
{
	private static final long serialVersionUID = 1L;
	
	public KoText()
	{
		super();
		initialize();
	}

	private void initialize()
	{
	}
	
	/**
	 * clean up
	 */
	public void dispose()
	{
		
	}
	
	/**
	 * 
	 * @return the line separator string (depending on platform etc)
	 */
	public static String newLine()
	{
		// For example "\n" on Unix-like systems and "\r\n" on Windows.
		return System.getProperty("line.separator");
	}
	
	public static String writeDivider(int length)
	{
		String s = "";
		// A length of zero or less gives an empty string.
		for (int i = 0; i < length; i++)
		{
			s += "-";
		}
		return s;
	}

	/**
	 * @param t the text to measure
	 * @return the height of the rendered text, styled with the program's style sheets if available
	 */
	public static double getHeight(String t)
	{
		Text text = new Text(t);
		//apply css
        if (Program.getCurrentProgram() != null)
        {
        	// The Text must sit in a Scene for applyCss to see the stylesheets. Without a current
        	// program, the measurement uses the default font.
        	Scene scene = new Scene(new Group(text));
        	scene.getStylesheets().addAll(Program.getCurrentProgram().getStyleSheets());
    		text.applyCss();
        }
		return text.getLayoutBounds().getHeight();
	}
	
	public static double getWidth(String t)
	{
		Text text = new Text(t);
		//apply css
        if (Program.getCurrentProgram() != null)
        {
        	Scene scene = new Scene(new Group(text));
        	scene.getStylesheets().addAll(Program.getCurrentProgram().getStyleSheets());
    		text.applyCss();
        }
		return text.getLayoutBounds().getWidth();
	}
	
	public static Bounds getBounds(String t, int fontSize)
	{
		Text text = new Text(t);
		// The inline size is unitless, so CSS treats it as pixels.
		text.setStyle("-fx-font-size: " + fontSize + ";");
		//apply css
		new Scene(new Group(text));
		text.applyCss();
		return text.getLayoutBounds();
	}

	/**
	 * compacts a string (trims it and collapses repeated spaces into one)
	 */
	public static String compact(String s)
	{
		// Only runs of spaces collapse; inner tabs and newlines stay. Null input throws.
		String after = s.trim().replaceAll(" +", " ");
		return after;
	}
}
