/*
 * Accumulates text in a String, putting the current number of tab indents before every appended
 * piece.
 */
package vellelor.util;

public class KoStringBuilder  {
    private static final long serialVersionUID = 1L;

    private String string = "";
    private int numIndents = 0;
    
    private static String newLine = System.getProperty("line.separator");

    public KoStringBuilder(){
        initialize();
    }
    
    private void initialize(){
        
    }
    
    public void dispose(){
        
    }
    
    public void clear(){
        string = "";
    }
    
    public void append(String s) {
        // Tabs precede every append call, not only line starts: with indentation 1,
        // writeDivider(2) yields tab, dash, tab, dash, tab, then the line separator.
        for (int i = 0; i < numIndents; i++){
            string += "\t";
        }
        string += s;
    }

    public void newLine() {
        append(newLine);
    }
    
    public void writeLine(String s) {
        append(s);
        newLine();
    }

    public void writeDivider(int length) {
            for (int i = 0; i < length; i++) {
                append("-");
            }
            newLine();
    }

    @Override
    public String toString() {
        return string;
    }

    public void setIndentation(int num) {
        // Affects only later appends.
        numIndents = num;
    }
}
