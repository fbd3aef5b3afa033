/*
 * A right-click popup menu for a chart that edits the points of a data series and toggles chart
 * display options. show records where the menu opened. The point actions convert that pixel
 * position into chart values, using the parent component's size and the plot area that Painter
 * derives from it. Each point action then works on the first selected PointData series in the
 * chart's data list that it can act on. Until setPlot is called, the point actions and most option
 * actions return without doing anything; display toggles flip a flag on the chart parameters and
 * then call update.
 */
package iras.chart.components;

import iras.chart.Chart;
import iras.chart.ConversionCalculator;
import iras.chart.commands.SaveAsciiCommand;
import iras.chart.commands.SaveImageCommand;
import iras.chart.data.ChartData;
import iras.chart.data.ChartPoint;
import iras.chart.data.PointData;
import iras.chart.dialogs.ChartParametersDialog;
import iras.chart.dialogs.SaveImageDialog;
import iras.chart.dialogs.SetPointDialog;
import iras.chart.painters.Painter;
import iras.components.IrasFileChooser;
import iras.imaging.buffered.ImageFileChooser;
import iras.io.IrasFile;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

public class ChartPopupMenu extends JPopupMenu implements ActionListener {
    private static final long serialVersionUID = 1L;
    
    /**
     * Component whose size defines the pixel space for coordinate conversion; getArea dereferences
     * it, so it must be non-null before any point action runs.
     */
    private JComponent parent = null;
    private Chart plot = null;
    /**
     * Popup position in the invoker's pixel space, set by show; while it is null, every point
     * action returns early.
     */
    private Point location = null;
    private static SaveImageDialog saveImageDialog = new SaveImageDialog(null, true);
    
    private JMenuItem addPointItem = new JMenuItem("Add Point");
    private JMenuItem removePointItem = new JMenuItem("Remove Point");
    private JMenuItem setPointItem = new JMenuItem("Set Point");
    private JMenuItem mirrorPointItem = new JMenuItem("Mirror Point");

    private JMenuItem toolBarItem = new JMenuItem("Show/Hide Toolbar");
    private JMenuItem lockAxesItem = new JMenuItem("Lock/Unlock Range");
    private JMenuItem crosshairsItem = new JMenuItem("Show/Hide Crosshairs");
    private JMenuItem coordinatesItem = new JMenuItem("Show/Hide Coordinates");
    private JMenuItem saveAsciiItem = new JMenuItem("Save Ascii");
    private JMenuItem saveImageItem = new JMenuItem("Save Image");
    private JMenuItem propertiesItem = new JMenuItem("Properties");
    
    
    public ChartPopupMenu(JComponent parent) {
        super();
        
        this.parent = parent;
        initialize();
    }
    
    /**
     * Items are added in display order, with separators grouping point editing, view toggles,
     * saving and properties.
     */
    private void initialize() {
        add(addPointItem);
        add(removePointItem);
        add(setPointItem);
        add(mirrorPointItem);
        addSeparator();
        add(toolBarItem);
        add(lockAxesItem);
        add(crosshairsItem);
        add(coordinatesItem);
        addSeparator();
        add(saveAsciiItem);
        add(saveImageItem);
        addSeparator();
        add(propertiesItem);
        
        // Every item reports to this menu, and actionPerformed tells them apart by source
        // identity.
        addPointItem.addActionListener(this);
        removePointItem.addActionListener(this);
        setPointItem.addActionListener(this);
        mirrorPointItem.addActionListener(this);
        toolBarItem.addActionListener(this);
        lockAxesItem.addActionListener(this);
        saveAsciiItem.addActionListener(this);
        saveImageItem.addActionListener(this);
        propertiesItem.addActionListener(this);
        crosshairsItem.addActionListener(this);
        coordinatesItem.addActionListener(this);
    }
    
    public void dispose() {
    }
    
    @Override
    public void show(Component invoker, int x, int y) {
        super.show(invoker, x, y);
        // The click position is recorded so later menu actions can work at the spot where the menu
        // was opened, not where the menu item was clicked.
        location = new Point(x, y);
    }
    
    public void setPlot(Chart plot) {
        this.plot = plot;
    }
    
    /**
     * Inserts the clicked value into the first selected PointData series only; if no such series
     * is selected, nothing changes.
     */
    private void addPoint() {
        if (plot == null || location == null) return;
        
        Point2D value = ConversionCalculator.pixelToValue(location.x, location.y, plot, getArea());
        
        ArrayList<ChartData> dList = plot.getData();
        for (int i = 0; i < dList.size(); i++) {
            ChartData data = dList.get(i);
            if (!data.getParameters().isSelected()) continue;
            if (!(data instanceof PointData)) continue;
            
            PointData pData = (PointData)data;
            pData.insertPoint(value.getX(), value.getY());
            pData.fireChangedEvent();
            // Stops after one series so a single click never adds points to several selected
            // series.
            break;
        }
    }
        
    /**
     * Unlike addPoint, a selected series with no point under the click is skipped, and the search
     * moves on to the next selected series.
     */
    private void removePoint() {
        if (plot == null || location == null) return;
        
        ArrayList<ChartData> dList = plot.getData();
        for (int i = 0; i < dList.size(); i++) {
            ChartData data = dList.get(i);
            if (!data.getParameters().isSelected()) continue;
            if (!(data instanceof PointData)) continue;
            
            PointData pData = (PointData)data;
            int index = getCurrentPointIndex(pData);
            if (index >= 0) {
                pData.removePoint(index);
                pData.fireChangedEvent();
                break;
            }
        }
    }

    /**
     * Opens SetPointDialog for the first selected series that has a point under the click, passing
     * that point's index.
     */
    private void setPoint() {
        if (plot == null || location == null) return;
        
        ArrayList<ChartData> dList = plot.getData();
        for (int i = 0; i < dList.size(); i++) {
            ChartData data = dList.get(i);
            if (!data.getParameters().isSelected()) continue;
            if (!(data instanceof PointData)) continue;
            
            PointData pData = (PointData)data;
            int index = getCurrentPointIndex(pData);
            if (index >= 0) {
                SetPointDialog dialog = new SetPointDialog(this, pData, index);
                dialog.setVisible(true);
                break;
            }
        }
    }

    /**
     * Adds a reflected copy of the clicked point at negated x, keeping the same y.
     */
    private void mirrorPoint() {
        if (plot == null || location == null) return;
        
        ArrayList<ChartData> dList = plot.getData();
        for (int i = 0; i < dList.size(); i++) {
            ChartData data = dList.get(i);
            if (!data.getParameters().isSelected()) continue;
            if (!(data instanceof PointData)) continue;
            
            PointData pData = (PointData)data;
            int index = getCurrentPointIndex(pData);
            if (index >= 0) {
                Point3d p = pData.getPoint(index);
                Point2d c1 = new Point2d();
                Point2d c2 = new Point2d();
                pData.getControlPoints(index, c1, c2);
                
                // The returned ChartPoint's x is used below as the anchor for the reflected
                // control points.
                ChartPoint cP = pData.insertPoint(-p.getX(), p.getY());
                
                Point2d cM1 = new Point2d(c1);
                Point2d cM2 = new Point2d(c2);
                // Control points swap roles and their horizontal offsets flip sign. For example,
                // with p=(3,5), c1=(2,4), c2=(4,6) and cP.x=-3, the new c1 is (-4,6) and the new
                // c2 is (-2,4), a mirror image of the original curve handles.
                cM1.x = cP.x + (p.getX() - c2.x);
                cM1.y = c2.y;
                cM2.x = cP.x + (p.getX() - c1.x);
                cM2.y = c1.y;
                
                cP.getParameters().setC1(cM1);
                cP.getParameters().setC2(cM2);
                
                // Re-sorts the series once the new point and its control points are in place, then
                // notifies listeners.
                pData.sort();
                pData.fireChangedEvent();
                break;
            }
        }
    }

    /**
     * Hit test: returns the index of the first drawable point inside a box around the click, or -1
     * when no point is in it.
     */
    private int getCurrentPointIndex(PointData data) {
        if (data == null || location == null) return -1;
        
        int pointSize = data.getParameters().getPointSize();
        Rectangle area = getArea();
        Point2D value = ConversionCalculator.pixelToValue(location.x, location.y, plot, area);
        // The tolerance is half the point size in pixels, turned into value units by converting a
        // second, offset pixel. For example, a point size of 8 gives a 4-pixel offset, and if 4
        // pixels span 0.2 x-units then dx is 0.2. Integer division means a size of 7 also gives 3
        // pixels.
        Point2D maxValue = ConversionCalculator.pixelToValue(location.x + pointSize / 2, location.y + pointSize / 2, plot, area);
        double dx = Math.abs(maxValue.getX() - value.getX());
        double dy = Math.abs(maxValue.getY() - value.getY());
        
        double x = value.getX();
        double y = value.getY();
        
        ArrayList<Point3d> points = data.getDrawablePoints();
        for (int i = 0; i < points.size(); i++) {
            Point3d p = points.get(i);
            // The box check is inclusive on all four edges, so a point lying exactly on the
            // tolerance boundary counts as a hit.
            if (x - dx <= p.getX() && p.getX() <= x + dx && y - dy <= p.getY() && p.getY() <= y + dy) return i;
        }
        
        return -1;
    }

    /**
     * Computes the plot area in the parent's own coordinates.
     */
    private Rectangle getArea() {
        Component c = parent;
        Rectangle bounds = c.getBounds();
        // Component.getBounds returns a new Rectangle, so moving it to the origin does not change
        // the parent; the zeroing makes the area match the local click coordinates.
        bounds.x = 0;
        bounds.y = 0;

        Rectangle area = Painter.getAreaBounds(plot, bounds);
        return area;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == addPointItem) {
            addPoint();
        }
        else if (evt.getSource() == removePointItem) {
            removePoint();
        }
        else if (evt.getSource() == setPointItem) {
            setPoint();
        }
        else if (evt.getSource() == mirrorPointItem) {
            mirrorPoint();
        }
        else if (evt.getSource() == lockAxesItem) {
            if (plot == null) return;
            // Both axes take the opposite of the X lock state, so mixed states collapse. For
            // example, with X locked and Y unlocked, both become unlocked.
            boolean lock = !plot.getParameters().isLockX();
            plot.getParameters().setLockX(lock);
            plot.getParameters().setLockY(lock);
            plot.getParameters().update();
        }
        else if (evt.getSource() == toolBarItem) {
            if (plot == null) return;
            plot.getParameters().setShowToolbar(!plot.getParameters().isShowToolbar());
            plot.getParameters().update();
        }
        else if (evt.getSource() == saveImageItem) {
            if (plot == null) return;
            ImageFileChooser chooser = new ImageFileChooser();
            String filename = chooser.getSaveFilename();
            // A cancelled chooser or an empty name aborts the save.
            if (filename == null || filename.isEmpty()) return;
            
            SaveImageCommand command = new SaveImageCommand();
            command.execute(plot, filename);
        }
        else if (evt.getSource() == saveAsciiItem) {
            if (plot == null) return;
            IrasFileChooser chooser = new IrasFileChooser();
            String filename = chooser.getSaveFilename();
            // The ASCII save goes ahead only when IrasFile.overwrite returns true for the chosen
            // name.
            if (!IrasFile.overwrite(this, filename)) return;
            
            SaveAsciiCommand command = new SaveAsciiCommand();
            command.execute(plot, filename);
        }
        else if (evt.getSource() == propertiesItem) {
            // One shared dialog instance is positioned next to the parent component and pointed at
            // this chart before it is shown.
            ChartParametersDialog.instance().setLocationRelativeTo(parent);
            ChartParametersDialog.instance().setPlot(plot);
            ChartParametersDialog.instance().setVisible(true);
        }
        else if (evt.getSource() == crosshairsItem) {
            if (plot == null) return;
            // Like the other toggles, this flips one parameter flag and calls update so the change
            // takes effect.
            plot.getParameters().setShowCrosshairs(!plot.getParameters().isShowCrosshairs());
            plot.getParameters().update();
        }
        else if (evt.getSource() == coordinatesItem) {
            if (plot == null) return;
            plot.getParameters().setShowCoordinates(!plot.getParameters().isShowCoordinates());
            plot.getParameters().update();
        }
    }
}
