package iras.astronomy;

import iras.misc.Range;
import iras.units.SI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Creates a single beam line that is comprised of a continuum of 
 * spectral bins.
 * 
 * @see iras.astronomy.Band
 */
public class Beam implements Serializable {
    private static final long serialVersionUID = 1L;
 
    /**
     * Use equal wavelength spaced bands.
     */
    public static final int EQUALM = 0;
    
    /**
     * Use equal frequency spaced bands.
     */
    public static final int EQUALHZ = 1;
    
    
    /**
     * Sets the wavelength band spacing type for all Beam objects that use it.
     *
     *  @param  aType  EQUALM or EQUALHZ.
     */
    public static void setType(int aType) {
        // This is static and is read only when bands are created, so already built beams keep
        // their spacing.
        type = aType;
    }
    
    /**
     * Gets the wavelength band spacing type being used.
     *
     *  @return EQUALM or EQUALHZ.
     */
     public static int getType() {
        return type;
    }
    
    
    /**
     * Both create paths leave the bands sorted by increasing center wavelength. getBandIndex,
     * getBands and getRange rely on that order. Null means there are no bands.
     */
    private Band []     bands       = null;
    
    
    /**
     * Origin and direction are kept as floats, so set values are rounded, and equals compares the
     * rounded values.
     */
    private float         x;
    private float         y;
    private float         z;
    private float         dx;
    private float         dy;
    private float         dz;
    private Color3f       color     = new Color3f();
    /**
     * The solid angle defaults to 1 sr.
     */
    private float         str       = 1.0f;
    private static int    type      = EQUALM;
    
    
    
    
    
    /*
     * Initialize the Beam from a beginning and ending wavelength.
     * The range between these two values is equally spaced and
     * divided into bands.
     *
     *  @param  l0  starting wavelength. 
     *  @param  l1  ending wavelength. 
     *  @param  n   number of wavelength bands
     */
    public Beam(final Point3d o, final Vector3d dir, double l0, double l1, int n) {
        // setDirection normalizes the caller's vector in place.
        setOrigin(o);
        setDirection(dir);
        
        create(l0, l1, n);
    }
    
    /**
     * create copies the bands, origin and direction. copy then takes the color values.
     */
    public Beam(final Beam b) {
        create(b);
        copy(b);
    }
    
    protected Beam() {
    }
    
    public void dispose() {
        if(bands == null) return;
        for(int i=0; i < bands.length; i++) {
            bands[i].dispose();
        }
        bands = null;
    }
    
    /**
     * Get the average TAU
     * @param wl0
     * @param wl1
     * @return Average TAU in the wavelength range
     */
    public double getTau(double wl0, double wl1) {
        double sum = 0.0;
        ArrayList<Band> bList = getBands(wl0, wl1);
        if(bList.size() <= 0) return sum;
        for(int i=0; i < bList.size(); i++) {
            Band band = (Band)bList.get(i);
            sum = sum + band.getTau();
        }
        // This is an unweighted mean over every band that overlaps the range, including partial
        // overlaps.
        sum = sum / (double)bList.size();
        return sum;
    }
    
    /**
     * Get the range average TAU 
     * @return TAU
     */
    public double getTau() {
        Range range = getRange();
        if(range == null) return 0.0;
        return getTau(range.xMin(), range.xMax());
    }
    
    /**
     * Sets the bands in this beam.  A null or empty array
     * clears the bands.
     *
     * @param aBands  array of bands that will comprise the beam.
     */
    public void setBands(Band [] aBands) {
        // Stores the array itself without copying it. It must be sorted by wavelength for lookups
        // to work.
        if(aBands == null || aBands.length < 1) bands = null;
        else bands = aBands;
    }
    

    
    
    /**
     * Sets the solid angle subtended by this beam.
     * 
     * @param s  solid angle in steradians.
     */
    public void setSolidAngle(double s) {
        str = (float)s;
    }
    
    /**
     * Returns the solid angle subtended by this beam.
     * 
     * @return solid angle in steradians.
     */
    public double getSolidAngle() {
        return str;
    }
    
    /**
     * Get the direction as a string.
     */
    public String toString() {
        return getDirection().toString();
    }
    
    /**
     * Get the total number of Bands in this beam.
     * @return number of Bands.
     */
    public int numBands() {
        if(bands == null) return 0;
        return bands.length;
    }
    
    /**
     * Gets the width of an individual Band. (m)
     */
     public double getBandWidth() {
        if(bands == null) return 0.0;
        // Returns the width of the first band only. Under EQUALHZ the widths differ from band to
        // band.
        return bands[0].getWidth();
    }
    
    /**
     * Gets the frequency width of the Beam (Hz)
     */
    public double getFreqWidth() {
        Range range = getRange();
        // Example: a range of 1 to 2 um gives c * (1e6 - 5e5), about 1.5e14 Hz.
        double dnu = SI.c * (1.0/range.xMin() - 1.0/range.xMax() );
        return dnu;
    }

    /**
     * Gets the wavelength width of the Beam (m)
     */
    public double getWidth() {
        Range range = getRange();
        return range.getWidth();
    }
    
    private void create(double l0, double l1, int n) {
        if(n <= 0) {
            bands = null;
            return;
        }
        
        // Any other type value leaves the bands as they were.
        if(getType() == EQUALM) {
            createM(l0, l1, n);
        }else if(getType() == EQUALHZ) {
            createHz(l0, l1, n);
        }
    }
    
    private void createM(double l0, double l1, int n) {
        if(n <= 0) {
            bands = null;
            return;
        }
        
        // Example: l0 = 1 um, l1 = 2 um and n = 4 give a width of 0.25 um and centers at 1.125,
        // 1.375, 1.625 and 1.875 um.
        double width = (l1 - l0) / n;
        bands = new Band[n];
        
        for(int i=0; i<n; i++) {
            double cLambda = l0 + i*width + width/2.0;
            Band band = new Band(cLambda, width);
            bands[i] = band;
        }
    }
    
    private void createHz(double l0, double l1, int n) {
        if(n <= 0) {
            bands = null;
            return;
        }
        double minV = SI.c / l1;
        double maxV = SI.c / l0;
        // The steps are equal in frequency, so wavelength widths grow with wavelength. Example:
        // 1..2 um with n = 2 spans 1.5e14..3e14 Hz in steps of 0.75e14. That gives bands of
        // 1..1.333 um and 1.333..2 um.
        double widthV = Math.abs((maxV - minV) / n);
        bands = new Band[n];
        for(int i=0; i < n; i++) {
            double cV = minV + i*widthV + widthV/2.0;
            double v0 = cV - widthV/2.0;
            double v1 = cV + widthV/2.0;
            double lW = Math.abs((SI.c/v0) - (SI.c/v1));
            double lMin = SI.c / v1;
            double lMax = SI.c / (v0);
            // The center is the midpoint of the wavelength edges, not c / cV, so contains and
            // getMin/getMax match the frequency edges.
            double cLambda = (lMax+lMin)/2.0;
            // stored in reverse so the bands run in increasing wavelength
            Band band = new Band(cLambda, lW);
            // The loop runs upward in frequency, and the reversed index keeps the array in
            // increasing wavelength.
            bands[n-1-i] = band;
        }
    }
    
    protected final void create(final Beam beam) {
        Band [] tBands = beam.getBands();
        // When the source has no bands this returns before origin and direction are copied, and
        // they keep their current values.
        if(tBands == null || tBands.length <= 0) return;
        bands = new Band[tBands.length];
        for(int i=0; i<tBands.length; i++) {
            bands[i] = tBands[i].copy();
        }
        setOrigin(beam.getOrigin());
        setDirection(beam.getDirection());
    }
    
        
    /**
     * Get the origin of the Beam as a Point3d.
     * @return Origin of Beam
     */
    public Point3d getOrigin() {
        // A new object is returned on each call, so changing it does not move the beam.
        return new Point3d((double)x, (double)y, (double)z);
    }
    
    /**
     * Set the Origin of the beam.
     * @param o Origin
     */
    public final void setOrigin(final Point3d o) {
        x = (float)o.x;
        y = (float)o.y;
        z = (float)o.z;
    }
    
    /**
     * Get the direction of the beam as a Vector3d
     * @return
     */
    public Vector3d getDirection() {
        return new Vector3d((double)dx, (double)dy, (double)dz);
    }
    
    /**
     * Set the direction of this beam.  The direction vector will
     * be normalized when this is called.
     * @param dir
     */
    public final void setDirection(final Vector3d dir) {
        dir.normalize();
        dx = (float)dir.x;
        dy = (float)dir.y;
        dz = (float)dir.z;
    }
    
    
    
    /*
     * Get the total range intensity in W/sr
     */
    public double getIntensity() {
        // Passing equal bounds makes getIntensity use the whole beam.
        return getIntensity(0.0, 0.0, null);
    }
    
    /**
     * Scales the intensities.
     * @param f Scaling Factor.
     */
    public void scaleIntensity(double f) {
        if(bands == null) return;
        for(int i=0; i<bands.length; i++) {
            bands[i].scaleIntensity(f);
        }
    }
    
    
    
    /*
     * Get the band list
     */
    public Band [] getBands() {
        return bands;
    }
    
    /*
     * Get the Band containing the wavelength
     */
    public Band getBand(double wavelength) {
        int index = getBandIndex(wavelength);
        if(index < 0) return null;
        return bands[index];
    }
    
    /**
     * Get the index of the band containing the wavelength.
     * @param wavelength 
     * @return index of the Band, or -1
     */
    public int getBandIndex(double wavelength) {
        if(bands == null) return -1;
        // The probe's width is unused, because the comparator looks only at the center wavelength.
        Band sBand = new Band(wavelength, 1.0);
        int index;
        index = Arrays.binarySearch(bands, sBand, new BandComparator());
        if(index >= 0) {
            return index;
        }
        
        // insertion point; check its neighbours
        index = -(index+1);
        
        if(index-1 >= 0) {
            if(bands[index-1].contains(wavelength)) {
                return index-1;
            }
        }
        if(index < bands.length) {
            if(bands[index].contains(wavelength)) {
                return index;
            }
        }
        if(index+1 < bands.length) {
            if(bands[index+1].contains(wavelength)) {
                return index+1;
            }
        }
        return -1;
    }
    
    /**
     * Get the bands overlapping a wavelength range.
     * @param min 
     * @param max 
     * @return list of Bands
     */
    public ArrayList<Band> getBands(double min, double max) {
        Range range;
        ArrayList<Band> bList = new ArrayList<Band>();
        if(bands == null) return bList;
        if(bands.length <= 0) return bList;
        for(int i=0; i < bands.length; i++) {
            Band band = bands[i];
            range = band.getRange();
            double bMin = range.xMin();
            double bMax = range.xMax();
            // A band is included if it holds the whole range, or if its lower or upper edge falls
            // inside it. Edges that only touch count.
            if(bMin <= min && max <= bMax) {
                bList.add(bands[i]);
            }else if( (min <= bMin) && (bMin <= max) ) {
                bList.add(bands[i]);
            }else if( (min <= bMax) && (bMax <= max) ) {
                bList.add(bands[i]);    
            }
            // This stops early once a band starts beyond max. It is only correct while the bands
            // are in ascending order.
            if(bMin > max) break;
        }
        return bList;
    }
    
    
    
 
    /**
     * Get the intensity between wavelengths.
     * @param wl0
     * @param wl1
     * @return
     */
    public double getIntensity(double wl0, double wl1) {
        return getIntensity(wl0, wl1, null);
    }
    
    /**
     * Get the intensity between wavelengths and (if process != null) by a 
     * specific processor.
     * @param wl0
     * @param wl1
     * @param process
     * @return Intensity
     */
    public double getIntensity(double wl0, double wl1, Object process) {
        ArrayList<Band> bList = null;
        // Equal bounds, including 0 and 0, mean the whole beam.
        if(wl0 == wl1) {
            wl0 = 0.0;
            wl1 = 1.0e80;
        }
        bList = getBands(wl0, wl1);
        double sum = 0.0;
        for(int i=0; i < bList.size(); i++) {
            Band band = (Band)bList.get(i);
            // With no process, band totals are summed. Otherwise only contributors whose object is
            // identical (==) to process are summed.
            if(process == null) {
                sum = sum + band.getIntensity();
            }else {
                ArrayList<Contributor> cList = band.getContributors(); 
                if(cList != null) {
                    for(int j=0; j < cList.size(); j++) {
                        Contributor c = cList.get(j);
                        if(c.getObject() == process) {
                            sum = sum + c.getValue();
                        }
                    }
                }
            }
        }
        return sum;
    }
    
        
    /**
     * Utility method that sort the Bands by wavelength. 
     */
    private class BandComparator implements Comparator {
        /**
         * Orders bands by center wavelength only. Two bands with the same center compare equal
         * whatever their widths.
         */
        public int compare(Object o1, Object o2) {
            Band b1 = (Band)o1;
            Band b2 = (Band)o2;
            if(b1.getWavelength() < b2.getWavelength()) {
                return -1;
            }else if(b1.getWavelength() > b2.getWavelength()) {
                return 1;
            }else {
                return 0;
            }
        }
    }
    
 
    /**
     * Get the Range. Only useful for calculations or examining.
     * @return Range
     */
    public Range getRange() {
        // Returns null without bands. It takes the first and last bands as the extremes, which
        // relies on the sorted order.
        if(bands == null) return null;
        int size = bands.length;
        Range range = bands[0].getRange();
        range.include(bands[size-1].getRange());
        return range;
    }
    
    /**
     * Clears the bands.
     */
    public void clear() {
        if(bands == null) return;
        for(int i=0; i < bands.length; i++) {
            bands[i].setIntensity(0.0);
        }
    }
    
    /**
     * Copies the band values and the color of another beam.
     *
     *  @param  beam  Beam whose values we want to use
     */
    public void copy(final Beam beam) {
        // Copies only when the band counts match. Each band copy also needs a matching center and
        // width. The color values are written into this beam's own Color3f.
        if(beam.numBands() != numBands()) return;
        Band [] tBands = beam.getBands();
        for(int i=0; i<bands.length; i++) {
            bands[i].copy(tBands[i]);
        }
        color.set(beam.getColor());
    }
    
    /**
     * Add another beam to this one.
     * @param Beam
     */
    public void add(final Beam beam) {
        if(beam == null) {
            return;
        }
        Band [] cBands = beam.getBands();
        if(cBands == null || bands == null) return;
        if(cBands.length != bands.length) return;
        for(int i=0; i < cBands.length; i++) {
            Band cBand = cBands[i];
            Band tBand = bands[i];
            // Bands are paired by index, so both beams must share the same layout, although only
            // the lengths are checked. Contributors are stored by reference, and an equal entry
            // already present has its value increased in place.
            tBand.addIntensity(cBand.getIntensity());
            ArrayList<Contributor> cList = cBand.getContributors();
            if(cList != null) {
                for(int j=0; j < cList.size(); j++) {
                    tBand.addContributor( cList.get(j) );
                }
            }
        }
    }

    /**
     * Subtract another beam from this one.
     * @param Beam
     */
    public void subtract(final Beam beam) {
        if(beam == null) {
            return;
        }
        Band [] cBands = beam.getBands();
        if(cBands == null || bands == null) {
            return;
        }
        if(cBands.length != bands.length) return;
        for(int i=0; i < cBands.length; i++) {
            Band cBand = cBands[i];
            Band tBand = bands[i];
            // Each band is clamped at zero. Contributors are left unchanged.
            tBand.subtractIntensity(cBand.getIntensity());
        }
    }
    
    /**
     * Determines the shortest distance between arbitrary point and Beam.
     *
     *  @param  p  point
     *
     *  @return distance from the point to the beam line.
     */
    public double distance(final Point3d p) {
        Point3d p1 = getOrigin();
        Point3d p2 = new Point3d(p1);
        p2.add( getDirection() );
        Vector3d v1 = new Vector3d();
        Vector3d v2 = new Vector3d();
        v1.sub(p2, p1);
        v2.sub(p1, p);
        // |d x (p1 - p)| / |d| is the perpendicular distance from p to the infinite line through
        // the origin along the direction d.
        v2.cross(v1, v2);
        double l1 = v2.length();
        double l2 = v1.length();
        if(l1 == 0.0) return 0.0;
        double d = l1 / l2;
        return d;
    }
    
    
    /**
     * Are two beams equal?  Depends on direction and origin and range.
     * @param o Comparison Object
     * @return Equal?
     */
    public boolean equals(Object o) {
        // Origins are compared by distance to the line, so two beams with the same direction whose
        // origins lie on one line compare equal. All comparisons are exact.
        if(!(o instanceof Beam)) return false;
        Beam beam = (Beam)o;
        if(!beam.getDirection().equals(getDirection())) {
            return false;
        }
        if(beam.distance( getOrigin() ) != 0.0) {
            return false;
        }
        if(numBands() != beam.numBands()) {
            return false;
        }
        if(numBands() > 0 && !getRange().equals( beam.getRange() )) {
            return false;
        }
        return true;
    }
    
    public double numPhotons(double min, double max) {
        double num = 0.0;
        ArrayList<Band> bList = getBands(min, max);
        for(int i=0; i < bList.size(); i++) {
            // Each band clips min and max to its own edges.
            num = num + bList.get(i).numPhotons(min, max);
        }
        return num;
    }
    
    /**
     * Convolves the beam w/ a doppler velocity range
     * @param dV Doppler Range (m/s)
     */
    public void convolve(double dV) {
        // Replaces each band with the unweighted mean intensity of the bands overlapping its +/-
        // dV Doppler window. Reads come from the old array and writes go to nBands, so results do
        // not feed into each other.
        if(bands == null) return;
        if(bands.length <= 0) return;
        if(dV == 0.0) return;
        Band [] nBands = new Band[bands.length];
        for(int i=0; i < bands.length; i++) {
            Band band = bands[i];
            double l = band.getWavelength();
            double lMax = AstronomyCalculator.dopplerShift(l, dV);
            double lMin = AstronomyCalculator.dopplerShift(l, -dV);
            ArrayList<Band> list = getBands(lMin, lMax); 
            if(list.size() <= 0) {
                continue;
            }
            double sum = 0.0;
            for(int j=0; j < list.size(); j++) {
                sum = sum + list.get(j).getIntensity();
            }
            sum = sum / (double)list.size();
            nBands[i] = band.copy();
            nBands[i].setIntensity(sum);
        }
        bands = nBands;
    }
    
    
    /**
     * Get the color
     * @return color
     */
    public Color3f getColor() {
        return color;
    }
    
    /**
     * Sets the color
     * @param c Color
     */
    public void setColor(final Color3f c){
        // Stores the caller's object, so addColor changes it afterwards.
        color = c;
    }
    
    /**
     * Add to the color
     * @param d0
     * @param d1
     * @param d2
     */
    public void addColor(double d0, double d1, double d2) {
        color.x = (float)(color.x + d0);
        color.y = (float)(color.y + d1);
        color.z = (float)(color.z + d2);
    }
    
    
    /**
     * Returns the velocity (km/s) of the band
     * with the maximum intensity
     */
    public double getVelocity(double wl0) {
        // Starting at zero means an all-zero beam returns 0. On ties, the first band wins.
        double maxIntensity = 0.0;
        int maxIndex = -1;
        for(int i=0; i < bands.length; i++) {
            Band band = bands[i];
            double v = band.getIntensity();
            if(v > maxIntensity) {
                maxIntensity = v;
                maxIndex = i;
            }
        }
        if(maxIndex < 0) return 0.0;
        double vel = bands[maxIndex].getVelocity(wl0);
        return vel;
    }
    
}
