/*
 * Reads a classpath resource line by line through a Scanner and sets the inherited eof flag once
 * no further line can be read. Call open before readLine.
 */
package vellelor.io;

import java.io.InputStream;
import java.util.Scanner;

public class KoResourceReader extends KoFileReader {

    private static final long serialVersionUID = 1L;
    private Scanner scanner;

    public KoResourceReader() {
        initialize();
    }

    private void initialize() {
    }

    public void dispose() {
    }

    @Override
    public void open(String resource) {
        // Reopening closes the previous scanner first.
        if (scanner != null) {
            scanner.close();
        }
        eof = false;
        InputStream inStream;
        inStream = this.getClass().getClassLoader().getResourceAsStream(resource);
        scanner = new Scanner(inStream);
    }

    @Override
    public void close() {
        if (scanner != null) {
            scanner.close();
        }
    }

    @Override
    public String readLine() {
        try {
            return scanner.nextLine();
        } catch (Exception e) {
            // Any exception, including running out of lines, is reported as end of file with a
            // null line.
            eof = true;
            return null;
        }
    }
}
