/*
 * Reads the image pixel under a left click and passes it, with the point data, image and chart, to
 * a color selection dialog, which is shown and then applied. The dialog is one static instance
 * shared by every SelectColorTool and also by SelectRegionTool, which passes it the selected
 * region.
 */
package teldarel.tools;

import teldarel.dialogs.SelectColorDialog;

import iras.chart.data.ImageData;
import iras.chart.data.PointData;
import iras.chart.tools.ChartTool;
import iras.components.cursors.CursorFactory;
import iras.image.precisionimage.Pixel;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

/**
 * SelectColorTool
 */
public class SelectColorTool extends ChartTool 
{

    /**
     * Shared across tools, so a region chosen with SelectRegionTool reaches the same dialog that a
     * later color pick fills in.
     */
    public static final SelectColorDialog dialog = new SelectColorDialog(null,false);
    private PointData data = null;
    private ImageData iData = null;

    public SelectColorTool(PointData data, ImageData iData)
    {
        this.iData = iData;
        this.data = data;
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

    private void select(MouseEvent evt)
    {
        Point p = evt.getPoint();
        Component c = (Component)evt.getSource();
        Point2D value = pixelToValue(p,c);
        // The chart value is turned into the image's pixel grid, taking the chart's log axes into
        // account, before the pixel is read.
        Point q = iData.valueToPixel(value.getX(),value.getY(),getChart().getParameters().isxAxisLOG(),getChart().getParameters().isyAxisLOG());
        Pixel pixel = iData.getPixel(q.x,q.y);
        System.out.println(pixel.toString());
        dialog.setPixel(pixel);
        dialog.setData(data);
        dialog.setImageData(iData);
        dialog.setChart(getChart());
        dialog.setVisible(true);
        dialog.apply();
    }

    public Cursor getCursor()
    {
        return CursorFactory.pointFinger();
    }

    public void leftMousePressed(MouseEvent evt)
    {
        super.leftMousePressed(evt);
        select(evt);
    }

}
