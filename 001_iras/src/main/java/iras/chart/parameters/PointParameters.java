/*
 * Holds per-point display data: a label, x and y error values, a selection flag, a size and color,
 * two control points and a z value. The constructor creates the control points and setDefault
 * resets the other fields; copy moves another instance's values in, writing control point
 * coordinates into this object's own points, and readResolve recreates those points if
 * deserialization leaves them null.
 */
package iras.chart.parameters;

import iras.parameters.Parameters;

import java.awt.Color;
import java.io.Serializable;

import javax.vecmath.Point2d;

public class PointParameters extends Parameters implements Serializable {

    private static final long serialVersionUID = 1L;
    // labels
    private String label;
    // error
    private double yError;
    private double xError;
    private boolean selected;
    private int size;
    private Color color;
    //control points
    public static final int CONTROL_1 = 0;
    public static final int CONTROL_2 = 1;
    private Point2d c1;
    private Point2d c2;
    private double z;

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    public PointParameters() {
        // setDefault below repeats these assignments except for c1 and c2, which only the
        // constructor creates.
        label = "";
        size = -1;
        yError = 0;
        xError = 0;
        color = null;
        c1 = new Point2d();
        c2 = new Point2d();
        z = 0;
        setDefault();
    }

    // </editor-fold> 
    // <editor-fold defaultstate="collapsed" desc="Methods">
    @Override
    public final void setDefault() {
        // Final because the constructor calls it. The control points keep their coordinates; only
        // label, errors, selection, size, z and color go back to their defaults, with size -1 and
        // color null.
        setLabel("");
        setxError(0);
        setyError(0);
        setSelected(false);
        setSize(-1);
        z = 0;
        setColor(null);
    }

    /**
     * Does nothing unless p is a PointParameters. c1 and c2 take the source coordinates through
     * Point2d.set, so this object keeps its own point objects, and both instances must hold
     * non-null control points.
     */
    @Override
    public void copy(Parameters p) {
        if (!(p instanceof PointParameters))
            return;
        PointParameters c = (PointParameters) p;
        setLabel(c.getLabel());
        setxError(c.getxError());
        setyError(c.getyError());
        setSelected(c.isSelected());
        setSize(c.getSize());
        setColor(c.getColor());
        c2.set(c.getC2());
        c1.set(c.getC1());
        z = c.z;
    }

    /**
     * Restores missing control points as (0, 0) so that copy and users of getC1 or getC2 do not
     * meet null; all other fields stay as read.
     */
    @Override
    protected Object readResolve() {
        if (c1 == null)
            c1 = new Point2d();
        if (c2 == null)
            c2 = new Point2d();
        return this;
    }
    // </editor-fold> 

    // <editor-fold defaultstate="collapsed" desc="Getter / Setter">
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public double getyError() {
        return yError;
    }

    public void setyError(double yError) {
        this.yError = yError;
    }

    public double getxError() {
        return xError;
    }

    public void setxError(double xError) {
        this.xError = xError;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Point2d getC1() {
        return c1;
    }

    /**
     * Stores the given object itself, so later edits to that Point2d show up here, and a later
     * copy writes into it.
     */
    public void setC1(Point2d c1) {
        this.c1 = c1;
    }

    public Point2d getC2() {
        return c2;
    }

    public void setC2(Point2d c2) {
        this.c2 = c2;
    }

    public double getZ() {
        return z;
    }

    public void setZ(double z) {
        this.z = z;
    }
    // </editor-fold> 
}
