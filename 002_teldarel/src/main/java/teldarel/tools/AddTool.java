/*
 * Appends a point to a PointData on each left click. The clicked screen position is converted to
 * chart coordinates through the base tool's pixelToValue, and the data's listeners are notified
 * afterwards.
 */
package teldarel.tools;

import iras.chart.data.PointData;
import iras.chart.tools.ChartTool;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

/**
 * AddTool
 */
public class AddTool extends ChartTool {

    private PointData data;

    public AddTool(PointData data)
    {
        this.data = data;
    }

    /* (non-Javadoc)
     * @see iras.chart.tools.ChartTool#createPanel()
     */
    public JPanel createPanel() 
    {
        return new JPanel();
    }

    private void add(MouseEvent evt)
    {
        // A tool built without data ignores clicks.
        if (data == null) { return; }
        Point p = evt.getPoint();
        Component c = (Component)evt.getSource();
        Point2D value = pixelToValue(p,c);
        data.addPoint(value.getX(),value.getY());
        // Without this event, listeners of the data would not learn that a point was added.
        data.fireChangedEvent();
    }

    public void leftMousePressed(MouseEvent evt)
    {
        super.leftMousePressed(evt);
        add(evt);
    }

}
