/*
 * 3D point tagged with the coordinate system its x, y and z are in, Cartesian by default. get
 * returns values converted to another system and leaves the point alone, while convert rewrites
 * the values and the tag together.
 */
package vellelor.property;

import vellelor.math.util.KoPoint3D;
import vellelor.units.CoordinateSystem;

public class KoCoordinate extends KoPoint3D {

    private static final long serialVersionUID = 1L;

    private CoordinateSystem units = CoordinateSystem.CARTESIAN;

    public KoCoordinate() {
    }

    public KoCoordinate(CoordinateSystem units) {
        this();
        this.units=units;
    }
    public KoCoordinate(KoCoordinate c) {
        super(c);
        this.units=c.units;
    }

    /**
     * Leaves units Cartesian, so these numbers are taken as Cartesian.
     */
    public KoCoordinate(double x, double y, double z) {
        super(x, y, z);
    }

    public void dispose() {
        super.dispose();

    }

    public void setUnits(CoordinateSystem units) {
        this.units=units;
    }

    public CoordinateSystem getUnits() {
        return units;
    }

    public double[] get(CoordinateSystem toUnits) {
        double v[] = CoordinateSystem.convert(new double[]{x, y, z}, units, toUnits);
        return v;
    }

    public void convert(CoordinateSystem toUnits) {
        double p[] = CoordinateSystem.convert(new double[]{x, y, z}, units, toUnits);
        set(p[0], p[1], p[2]);
        // Updating the tag makes later get and convert calls start from the new system.
        units=toUnits;
    }

    public KoCoordinate copy() {
        return new KoCoordinate(this);
    }

}
