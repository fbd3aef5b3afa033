/*
 * A selection tool with a crosshair cursor, drawn at transparency 20, whose left-button release
 * passes the selected range to the color dialog shared with SelectColorTool.
 */
package teldarel.tools;

import iras.chart.tools.SelectionTool;
import iras.components.cursors.CursorFactory;
import iras.misc.Range;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * SelectRegionTool
 */
public class SelectRegionTool extends SelectionTool 
{

    public SelectRegionTool()
    {
        setTransparency(20);
    }

    public void dispose() 
    {
        super.dispose();
    }

    /* (non-Javadoc)
     * @see iras.chart.tools.ChartTool#createPanel()
     */
    public JPanel createPanel() 
    {
        return new JPanel();
    }

    public Cursor getCursor()
    {
        return CursorFactory.crossHair();        
    }

    public void leftMouseReleased(MouseEvent evt)
    {
        Component c = (Component)evt.getSource();
        Range range = getRange(c);
        // The range is stored on the static dialog, so it reaches any SelectColorTool that opens
        // that dialog later.
        SelectColorTool.dialog.setRange(range);
        super.leftMouseReleased(evt);
    }

}
