/*
 * A plain JTextField subclass whose constructor calls an initialize method that does nothing.
 */
package iras.components;

import javax.swing.JTextField;

public class IrasTextField extends JTextField
{
    private static final long serialVersionUID = 1L;
    
    public IrasTextField()
    {
        initialize();
    }
    
    private void initialize() { }    
}
