/*
 * Holds the display settings of a chart: colors, margins, the visible data range, axis labels and
 * log flags, tick and grid settings, label font and format, and toolbar, crosshair and fixed-size
 * options. The constructor fills most settings through setDefault, and copy moves another
 * instance's settings into this one, writing margins and range into the existing Insets and
 * Point2D objects rather than sharing them. Both end by calling the inherited update. The name is
 * held in a KoStringProperty handed out by nameProperty, and readResolve rebuilds that property
 * after deserialization if it came back null.
 */
package iras.chart.parameters;

import iras.misc.ScientificFormat;
import iras.parameters.Parameters;

import java.awt.Color;
import java.awt.Insets;
import java.awt.geom.Point2D;
import java.io.ObjectStreamException;
import java.io.Serializable;

import vellelor.property.KoStringProperty;

public class ChartParameters extends Parameters implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Values for the x and y axis label locations; setDefault puts the x label at LABEL_TOP and
     * the y label at LABEL_RIGHT.
     */
    public static final String LABEL_TOP = "Top";
    public static final String LABEL_BOTTOM = "Bottom";
    public static final String LABEL_LEFT = "Left";
    public static final String LABEL_RIGHT = "Right";
    /**
     * Read only by intializeTransient to seed a rebuilt nameProperty; getName and setName go
     * through nameProperty and leave this field as it is.
     */
    private String name;
    /**
     * Created by the field initializer, so it already exists when the constructor body runs
     * setDefault, which calls setName.
     */
    private KoStringProperty nameProperty = new KoStringProperty();
    private Color backgroundColor;
    private Color areaBackgroundColor;
    private Color lineColor;
    private Insets margines;
    private boolean showToolbar;
    private boolean showCoordinates;
    private boolean showTitle;
    private boolean showCrosshairs;
    private Color crosshairsColor;
    private boolean fixed = false;
    /**
     * Default 256 by 256; setDefault restores these values and copy moves them over along with
     * fixed.
     */
    private int fixedWidth = 256;
    private int fixedHeight = 256;
    /**
     * Lower and upper corners of the visible range. setRange orders them so min is never above max
     * on either axis, and the getters return these live objects, so a caller that edits them
     * changes the range directly.
     */
    private Point2D min;
    private Point2D max;
    // renderer
    private String xAxisLabel;
    private String yAxisLabel;
    private String xAxisLabelLocation;
    private String yAxisLabelLocation;
    private boolean xAxisLOG = false;
    private boolean yAxisLOG = false;
    // controller
    private boolean lockX = false;
    private boolean lockY = false;
    // grid
    private int numTicks;
    private boolean niceNumbers;
    private int tickLength;
    private int tickWidth;
    private boolean showGrid;
    // labels
    private ScientificFormat labelFormat;
    private Color labelColor;
    private int labelSize;
    private String labelFont;

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    public ChartParameters() {
        // setDefault runs before intializeTransient; for a freshly built instance nameProperty
        // already exists, so the null check there finds nothing to do.
        setDefault();
        intializeTransient();
    }

    /**
     * Recreates nameProperty from the plain name field only when it is null, as can happen after
     * deserialization; the constructor and readResolve both call it.
     */
    private void intializeTransient() {
        if (nameProperty == null) {
            nameProperty = new KoStringProperty(name);
        }
    }

    /**
     * Final because the constructor calls it, so an override would run on a half-built subclass.
     * Fresh Insets and Point2D objects replace the old ones, so references taken earlier from
     * getMargines, getMin or getMax no longer track this instance. lockX and lockY are not reset
     * here.
     */
    @Override
    public final void setDefault() {
        // default properties
        setBackgroundColor(Color.WHITE);
        setMargines(new Insets(100, 100, 100, 100));
        setAreaBackgroundColor(Color.WHITE);
        setLineColor(Color.BLACK);
        setCrosshairsColor(Color.BLACK);
        // grid 
        setNumTicks(5);
        min = new Point2D.Double(-10, -10);
        max = new Point2D.Double(10, 10);
        setNiceNumbers(true);
        setTickLength(5);
        setTickWidth(1);
        // labels  
        setLabelFormat(new ScientificFormat("0.00"));
        setLabelColor(Color.BLACK);
        setLabelSize(15);
        setLabelFont("Arial");
        setxAxisLabel("X axis");
        setyAxisLabel("Y axis");
        setxAxisLabelLocation(LABEL_TOP);
        setyAxisLabelLocation(LABEL_RIGHT);
        setShowGrid(false);
        setName("");
        setShowToolbar(true);
        setShowCoordinates(true);
        setShowCrosshairs(true);
        // Set directly rather than through setters, with the same effect since those setters only
        // assign.
        yAxisLOG = false;
        xAxisLOG = false;
        showTitle = false;
        fixed = false;
        fixedHeight = 256;
        fixedWidth = 256;
        // Inherited; runs once after every default is in place.
        update();
    }

    /**
     * Does nothing when p is not a ChartParameters, including null, since instanceof is false for
     * null. Margins and range are copied by value into this object's own Insets and Point2D, which
     * must therefore not be null; colors and labelFormat are assigned by reference, so afterwards
     * both objects share one ScientificFormat. lockX and lockY are not moved over.
     */
    @Override
    public void copy(Parameters p) {
        if (!(p instanceof ChartParameters))
            return;
        ChartParameters c = (ChartParameters) p;
        // properties
        setBackgroundColor(c.getBackgroundColor());
        setAreaBackgroundColor(c.getAreaBackgroundColor());
        // Insets.set takes top, left, bottom, right in that order, matching the argument order
        // used here.
        getMargines().set(c.getMargines().top, c.getMargines().left, c.getMargines().bottom, c.getMargines().right);
        setLineColor(c.getLineColor());
        setCrosshairsColor(c.getCrosshairsColor());
        // grid
        setNumTicks(c.getNumTicks());
        getMin().setLocation(c.getMin());
        getMax().setLocation(c.getMax());
        setNiceNumbers(c.isNiceNumbers());
        setTickLength(c.getTickLength());
        setTickWidth(c.getTickWidth());
        // labels
        setLabelFormat(c.getLabelFormat());
        setLabelColor(c.getLabelColor());
        setLabelSize(c.getLabelSize());
        setLabelFont(c.getLabelFont());
        setxAxisLabel(c.getxAxisLabel());
        setyAxisLabel(c.getyAxisLabel());
        setxAxisLabelLocation(c.getxAxisLabelLocation());
        setyAxisLabelLocation(c.getyAxisLabelLocation());
        setShowGrid(c.isShowGrid());
        setName(c.getName());
        setShowCoordinates(c.isShowCoordinates());
        setShowToolbar(c.isShowToolbar());
        setShowCrosshairs(c.isShowCrosshairs());
        showTitle = c.showTitle;
        xAxisLOG = c.xAxisLOG;
        yAxisLOG = c.yAxisLOG;
        fixed = c.fixed;
        fixedHeight = c.fixedHeight;
        fixedWidth = c.fixedWidth;;
        update();
    }

    /**
     * Runs the inherited readResolve first, then rebuilds nameProperty if the stream left it null,
     * and returns this so the deserialized instance itself is kept.
     */
    @Override
    protected Object readResolve() throws ObjectStreamException {
        super.readResolve();
        intializeTransient();
        return this;
    }
    // </editor-fold> 

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Insets getMargines() {
        return margines;
    }

    public void setMargines(Insets margines) {
        this.margines = margines;
    }

    public Color getAreaBackgroundColor() {
        return areaBackgroundColor;
    }

    public void setAreaBackgroundColor(Color areaBackgroundColor) {
        this.areaBackgroundColor = areaBackgroundColor;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color lineColor) {
        this.lineColor = lineColor;
    }

    public int getNumTicks() {
        return numTicks;
    }

    public void setNumTicks(int numTicks) {
        this.numTicks = numTicks;
    }

    public Point2D getMin() {
        return min;
    }

    public Point2D getMax() {
        return max;
    }

    /**
     * Ignores a request whose two corners coincide, e.g. (2, 2, 2, 2). Corners may come in any
     * order: setRange(5, 3, -1, 3) gives min (-1, 3) and max (5, 3), a flat range that is accepted
     * because x differs. With lockX set and the default range, setRange(0, 0, 4, 4) keeps x at
     * -10..10 and yields min (-10, 0), max (10, 4).
     */
    public void setRange(double minX, double minY, double maxX, double maxY) {
        if (minX == maxX && minY == maxY)
            return;
        // The coincidence test above runs before these substitutions, so a request that is flat
        // only on a locked axis still gets through, and the locked values then replace it.
        if (lockX) {
            minX = min.getX();
            maxX = max.getX();
        }
        if (lockY) {
            minY = min.getY();
            maxY = max.getY();
        }
        // Both corners are rebuilt from min and max of each pair, which is what keeps min at or
        // below max whatever order the caller used.
        min.setLocation(Math.min(minX, maxX), Math.min(minY, maxY));
        max.setLocation(Math.max(minX, maxX), Math.max(minY, maxY));
    }

    public boolean isNiceNumbers() {
        return niceNumbers;
    }

    public void setNiceNumbers(boolean niceNumbers) {
        this.niceNumbers = niceNumbers;
    }

    public int getTickLength() {
        return tickLength;
    }

    public void setTickLength(int tickLength) {
        this.tickLength = tickLength;
    }

    public int getTickWidth() {
        return tickWidth;
    }

    public void setTickWidth(int tickWidth) {
        this.tickWidth = tickWidth;
    }

    public ScientificFormat getLabelFormat() {
        return labelFormat;
    }

    public void setLabelFormat(ScientificFormat labelFormat) {
        this.labelFormat = labelFormat;
    }

    public Color getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(Color labelColor) {
        this.labelColor = labelColor;
    }

    public int getLabelSize() {
        return labelSize;
    }

    public void setLabelSize(int labelSize) {
        this.labelSize = labelSize;
    }

    public String getLabelFont() {
        return labelFont;
    }

    public void setLabelFont(String labelFont) {
        this.labelFont = labelFont;
    }

    public String getxAxisLabel() {
        return xAxisLabel;
    }

    public void setxAxisLabel(String xAxisLabel) {
        this.xAxisLabel = xAxisLabel;
    }

    public String getyAxisLabel() {
        return yAxisLabel;
    }

    public void setyAxisLabel(String yAxisLabel) {
        this.yAxisLabel = yAxisLabel;
    }

    public String getxAxisLabelLocation() {
        return xAxisLabelLocation;
    }

    public void setxAxisLabelLocation(String xAxisLabelLocation) {
        this.xAxisLabelLocation = xAxisLabelLocation;
    }

    public String getyAxisLabelLocation() {
        return yAxisLabelLocation;
    }

    public void setyAxisLabelLocation(String yAxisLabelLocation) {
        this.yAxisLabelLocation = yAxisLabelLocation;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    /**
     * Reads through nameProperty, so a value set on the object returned by nameProperty is seen
     * here as well.
     */
    public String getName() {
        return nameProperty.get();
    }

    public void setName(String name) {
        nameProperty.set(name);
    }

    public boolean isShowToolbar() {
        return showToolbar;
    }

    public void setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    public boolean isShowCoordinates() {
        return showCoordinates;
    }

    public void setShowCoordinates(boolean showCoordinates) {
        this.showCoordinates = showCoordinates;
    }

    public boolean isShowCrosshairs() {
        return showCrosshairs;
    }

    public void setShowCrosshairs(boolean showCrosshairs) {
        this.showCrosshairs = showCrosshairs;
    }

    public Color getCrosshairsColor() {
        return crosshairsColor;
    }

    public void setCrosshairsColor(Color crosshairsColor) {
        this.crosshairsColor = crosshairsColor;
    }

    public boolean isxAxisLOG() {
        return xAxisLOG;
    }

    public void setxAxisLOG(boolean xAxisLOG) {
        this.xAxisLOG = xAxisLOG;
    }

    public boolean isyAxisLOG() {
        return yAxisLOG;
    }

    public void setyAxisLOG(boolean yAxisLOG) {
        this.yAxisLOG = yAxisLOG;
    }

    public boolean isLockX() {
        return lockX;
    }

    public void setLockX(boolean lockX) {
        this.lockX = lockX;
    }

    public boolean isLockY() {
        return lockY;
    }

    public void setLockY(boolean lockY) {
        this.lockY = lockY;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public int getFixedWidth() {
        return fixedWidth;
    }

    public void setFixedWidth(int fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    public int getFixedHeight() {
        return fixedHeight;
    }

    public void setFixedHeight(int fixedHeight) {
        this.fixedHeight = fixedHeight;
    }

    /**
     * Returns the live property object behind getName and setName, the same one readResolve may
     * rebuild.
     */
    public KoStringProperty nameProperty() {
        return nameProperty;
    }

}
