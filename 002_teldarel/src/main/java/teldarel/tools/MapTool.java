/*
 * Calibrates an image's value extent from reference points the user clicks on it. Each left click
 * asks MapPointDialog for the true coordinates of that spot. It then marks the spot with a red
 * cross in a temporary scatter series and stores the spot's image pixel with the entered values in
 * mapPoints. At three points, process fits a linear mapping for each axis, in log10 space on log
 * axes, rescales the image's min and max, and discards the points and markers. A middle click
 * clears the points gathered so far.
 */
package teldarel.tools;

import teldarel.dialogs.MapPointDialog;

import iras.chart.Chart;
import iras.chart.data.ImageData;
import iras.chart.data.PointData;
import iras.chart.shapes.CrossShape;
import iras.chart.tools.ChartTool;
import iras.components.cursors.CursorFactory;
import iras.misc.Range;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * MapTool
 */
public class MapTool extends ChartTool {

    /**
     * Pairs the image pixel the user clicked with the coordinates entered for it; pixels are kept
     * because they stay fixed while the image's value extent changes.
     */
    private class MapPoint
    {
        private Point   pixel = new Point();
        private Point2D value = new Point2D.Double();

        public MapPoint(int px, int py, double vx, double vy)
        {
            pixel.setLocation(px,py);
            value.setLocation(vx,vy);
        }

        public Point getPixel()
        {
            return pixel;
        }

        public Point2D getValue()
        {
            return value;
        }

    }

    /**
     * Reference points gathered since the last calibration or middle click; process runs once this
     * reaches three.
     */
    private ArrayList<MapPoint> mapPoints = new ArrayList<MapPoint>();
    private ImageData iData = null;
    /**
     * Marker series for clicked spots, created on the first click and removed again by process or
     * dispose.
     */
    private PointData mapData = null;

    public MapTool(ImageData iData)
    {
        this.iData = iData;
    }

    public void dispose()
    {
        if (getChart() != null)
        {
            if (mapData != null) getChart().removeData(mapData);
            if (mapData != null) { mapData.dispose(); mapData = null; }
        }
        super.dispose();
    }

    /* (non-Javadoc)
     * @see iras.chart.tools.ChartTool#createPanel()
     */
    public JPanel createPanel() 
    {
        return new JPanel();
    }

    private void map(MouseEvent evt)
    {
        // Show choice dialog.
        MapPointDialog dialog = new MapPointDialog((JComponent)evt.getSource(),true);
        dialog.setVisible(true);
        // A canceled dialog adds neither a marker nor a reference point.
        if (dialog.isCanceled()) { return; }
        double x = dialog.getXValue();
        double y = dialog.getYValue();

        // Add point.
        Point p = evt.getPoint();
        Component c = (Component)evt.getSource();
        Point2D value = pixelToValue(p,c);
        // Converts the chart value under the cursor to the image's own pixel grid, honouring the
        // chart's log axis settings.
        Point pixel = iData.valueToPixel(value.getX(),value.getY(),getChart().getParameters().isxAxisLOG(),getChart().getParameters().isyAxisLOG());
        
        if (mapData == null)
        {
            mapData = new PointData();
            mapData.getParameters().setType("Scatter");
            mapData.getParameters().setShape(new CrossShape());
            mapData.getParameters().setColor(Color.RED);
            mapData.getParameters().setPointSize(5*4);
            getChart().addData(mapData);            
            iData.setMin(getChart().getParameters().getMin());
            iData.setMax(getChart().getParameters().getMax());
        }

        mapData.addPoint(value.getX(),value.getY());
        mapData.fireChangedEvent();
        
        MapPoint mapPoint = new MapPoint(pixel.x,pixel.y,x,y);
        mapPoints.add(mapPoint);

        // With three or more points the calibration runs, and process empties the list when it
        // completes.
        if (mapPoints.size() >= 3) { process(evt); }
    }

    /**
     * Bounding box of the entered coordinates, not of the clicked pixels; with an empty list the
     * minima stay at positive infinity and the maxima at negative infinity.
     */
    private Range getRange()
    {
        double minX = Double.POSITIVE_INFINITY;
        double minY = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY;
        double maxY = Double.NEGATIVE_INFINITY;
        for (int i=0; i<mapPoints.size(); i++)
        {
            MapPoint p = mapPoints.get(i);
            minX = Math.min(minX,p.value.getX());
            minY = Math.min(minY,p.value.getY());
            maxX = Math.max(maxX,p.value.getX());
            maxY = Math.max(maxY,p.value.getY());
        }
        Range range = new Range(minX,maxX,minY,maxY);
        return range;
    }

    private void process(MouseEvent evt)
    {
        if ( (mapPoints.size() < 3) || (getChart() == null) || (iData == null) )
        {
            return;
        }

        // nRange is the box spanned by the entered values, and oRange is the image's present
        // extent.
        Range nRange = getRange();
        Range oRange = iData.getRange();

        getChart().getParameters().setRange(nRange.xMin(),nRange.yMin(),nRange.xMax(),nRange.yMax());

        // This loop collects the box of the clicked spots in the image's present value
        // coordinates, the counterpart of nRange.
        double minX = Double.POSITIVE_INFINITY;
        double minY = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY;
        double maxY = Double.NEGATIVE_INFINITY;
        for (int i=0; i<mapPoints.size(); i++)
        {
            MapPoint p = mapPoints.get(i);
            Point2D v = iData.pixelToValue(p.getPixel().x,
                                           p.getPixel().y,
                                           getChart().getParameters().isxAxisLOG(),
                                           getChart().getParameters().isyAxisLOG());
            minX = Math.min(minX,v.getX());
            minY = Math.min(minY,v.getY());
            maxX = Math.max(maxX,v.getX());
            maxY = Math.max(maxY,v.getY());
        }
        
        Chart chart = getChart();

        // On a log axis the fit is done in log10 space, so values on that axis must be positive
        // for the logarithm to be finite.
        if (chart.getParameters().isxAxisLOG())
        {
            nRange.set(Math.log10(nRange.xMin()),
                       Math.log10(nRange.xMax()),
                       nRange.yMin(),
                       nRange.yMax());
            oRange.set(Math.log10(oRange.xMin()),
                       Math.log10(oRange.xMax()),
                       oRange.yMin(),
                       oRange.yMax());
            minX = Math.log10(minX);
            maxX = Math.log10(maxX);
        }
        if (chart.getParameters().isyAxisLOG())
        {
            nRange.set(nRange.xMin(),
                       nRange.xMax(),
                       Math.log10(nRange.yMin()),
                       Math.log10(nRange.yMax()));
            oRange.set(oRange.xMin(),
                       oRange.xMax(),
                       Math.log10(oRange.yMin()),
                       Math.log10(oRange.yMax()));
            minY = Math.log10(minY);
            maxY = Math.log10(maxY);
        }

        // Each axis maps linearly: the old minX goes to the new minimum, and the old span is
        // scaled to the entered span. For example, clicks at x 10 and 60 with entered x 0 and 100
        // give a scale of 100/50 = 2, so an extent of 0 to 100 becomes 2*(0-10)+0 = -20 to
        // 2*(100-10)+0 = 180.
        double ow = (maxX-minX);            // Original width 
        double nw = nRange.getWidth();      // New width
        double oh = (maxY-minY);            // Original height
        double nh = nRange.getHeight();     // New height
        double nxMin = (nw/ow)*(oRange.xMin() - minX) + nRange.xMin();
        double nxMax = (nw/ow)*(oRange.xMax() - minX) + nRange.xMin();
        double nyMin = (nh/oh)*(oRange.yMin() - minY) + nRange.yMin();
        double nyMax = (nh/oh)*(oRange.yMax() - minY) + nRange.yMin();

        // Undoes the log10 from above so the image receives plain values.
        if (chart.getParameters().isxAxisLOG())
        {
            nxMin = Math.pow(10,nxMin);
            nxMax = Math.pow(10,nxMax);
        }
        if (chart.getParameters().isyAxisLOG())
        {
            nyMin = Math.pow(10,nyMin);
            nyMax = Math.pow(10,nyMax);
        }

        iData.setMin( new Point2D.Double(nxMin,nyMin) );
        iData.setMax( new Point2D.Double(nxMax,nyMax) );

        getChart().getParameters().update();
        iData.update();

        // Resets for the next calibration: the points are dropped and the marker series is taken
        // off the chart.
        mapPoints.clear();
        getChart().removeData(mapData);
        mapData.dispose();
        mapData = null;
    }

    public Cursor getCursor()
    {
        return CursorFactory.crossHair();
    }

    public void leftMousePressed(MouseEvent evt)
    {
        super.leftMousePressed(evt);
        map(evt);
    }

    public void middleMousePressed(MouseEvent evt)
    {
        super.middleMousePressed(evt);
        // Drops the gathered points and empties the markers, but leaves the marker series on the
        // chart for later clicks.
        mapPoints.clear();
        if (mapData != null) { mapData.clear(); }
    }

}
