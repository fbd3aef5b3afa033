/*
 * Runs Jama.Test.main with standard output captured and checks that it prints the solution 1.0,
 * -2.0, -2.0.
 */
package Jama;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class TestTest
{
    @Test
    void mainPrintsTheSolution()
    {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes));
        try
        {
            Jama.Test.main(new String[0]);
        }
        finally
        {
            // The real stream is restored even when main throws, so later tests still print
            // normally.
            System.setOut(out);
        }
        // Collapsing all whitespace to single spaces makes the check ignore line breaks and column
        // padding.
        assertEquals("1.0 -2.0 -2.0", bytes.toString().trim().replaceAll("\\s+", " "));
    }
}
