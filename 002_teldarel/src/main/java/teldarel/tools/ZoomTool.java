/*
 * A zoom tool whose middle click restores the chart's range to the extent of the given image, then
 * passes the event to the base tool's left-release handling.
 */
package teldarel.tools;

import iras.chart.Chart;
import iras.chart.data.ImageData;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

/**
 * ZoomTool
 */
public class ZoomTool extends iras.chart.tools.ZoomTool 
{

    private ImageData data = null;

    public ZoomTool(ImageData data)
    {
        this.data = data;        
    }

    private void reset()
    {
        Chart chart = getChart();
        Point2D min = data.getMin();
        Point2D max = data.getMax();
        // The image's min and max corners give the chart's x and y bounds, so the whole image is
        // in view again.
        chart.getParameters().setRange(min.getX(),min.getY(),max.getX(),max.getY());
        chart.getParameters().update();
    }

    public void middleMousePressed(MouseEvent evt)
    {
        reset();
        super.leftMouseReleased(evt);
    }

}
