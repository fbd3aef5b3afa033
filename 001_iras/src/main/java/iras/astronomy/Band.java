package iras.astronomy;

import iras.misc.Range;
import iras.units.SI;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One spectral bin, given by a center wavelength and a width in meters. It holds a total intensity
 * in W/sr, an optional list of per-source contributors and an optical depth tau.
 */
public class Band implements Serializable {
    private static final long serialVersionUID = 1L;
 
    
    
    /**
     * Photon units W / sr / m
     */
    public static final String perMeter = "W/sr/m";
    
    /**
     * Photon units W / sr / Hz
     */
    public static final String perHz = "W/sr/Hz";
    
    /**
     * Photon units W / sr / Hz / m^2
     */
    public static final String perHzm2 = "W/sr/Hz/m^2";
    
    /**
     * Photon units W / sr
     */
    public static final String perBand = "W/sr";
    
    /**
     * Photon units W / sr / keV
     */
    public static final String perkeV = "W/sr/keV";
    

    
    /**
     * Jansky units (10^-26 W / m^2 / Hz)
     */
    public static final String JANSKY = "Jansky";

    
    /**
     * Brightness temperature units (Kelvin, Rayleigh - Jeans approx.)
     */
    public static final String TMB = "Tmb";

    private double             width     = 0.0;
    private double             cLambda   = 0.0;
    private double             intensity = 0.0;
    /**
     * Stays null until the first addContributor. Every lookup treats null as having no
     * contributors.
     */
    private ArrayList<Contributor> contributors = null;
    private double tau = 0.0;
    
    public Band(double cLambda, double width) {
        this.cLambda = cLambda;
        this.width = width;
    }
    
    public void dispose() {
        if(contributors != null) {
            contributors.clear();
        }
        contributors = null;
    }
    
    public void setTau(double v) {
        this.tau = v;
    }
    
    public void addTau(double v) {
        this.tau += v;
    }
    
    public double getTau() {
        return this.tau;
    }
    
    /**
     * Velocity of the band center with reference to rest Wavelength
     * @param refWavelength
     * @return velocity in km/s
     */
    public double getVelocity(double refWavelength) {
        // this is the inverse Doppler equation
        double vel = AstronomyCalculator.inverseDopplerShift(
                                             refWavelength, getWavelength());
        // The Doppler result is divided by 1000 to give km/s, so it is taken to be in m/s.
        vel = vel / 1000.0;
        return vel;
    }
    
    /**
     * Velocity width with reference to rest Wavelength
     * @param refWavelength
     * @return velocity width in km /s
     */
    public double getVelocityWidth(double refWavelength) {
        double l0 = getMin();
        double l1 = getMax();
        double v0 = AstronomyCalculator.inverseDopplerShift(
                                        refWavelength, l0);
        double v1 = AstronomyCalculator.inverseDopplerShift(
                                        refWavelength, l1);
        // The absolute value keeps the width positive whichever band edge maps to the larger
        // velocity.
        double dV = Math.abs(v1-v0);
        // to km /s
        dV = dV / 1000.0;
        return dV;
    }
    
    /**
     * 
     * @param refWavelength
     * @return Range in km/s
     */
    public Range getVelocityRange(double refWavelength) {
        double l0 = getMin();
        double l1 = getMax();
        double v0 = AstronomyCalculator.inverseDopplerShift(
                                        refWavelength, l0);
        double v1 = AstronomyCalculator.inverseDopplerShift(
                                        refWavelength, l1);
        // to km /s
        Range range = new Range(v0/1000.0, v1/1000.0);
        return range;
    }
    
    /**
     * get the velocity fraction defined by two velocities 
     */
    public double getVelocityFraction(double refWavelength, double minV, double maxV) {
        Range range = getVelocityRange(refWavelength);
        double v0 = range.xMin();
        double v1 = range.xMax();
        double dV = v1 - v0;
        if(v1 < minV) {
            return 0.0;
        }
        if(v0 > maxV) {
            return 0.0;
        }
        if(v0 >= minV && v1 <= maxV) {
            return 1.0;
        }
        v0 = Math.max(v0, minV);
        v1 = Math.min(v1, maxV);
        double value = (v1-v0) / dV;
        return value;
    }
    
    /**
     * Collect all the implemented types
     * @return ArrayList of type strings
     */
    public static ArrayList<String> getUnitTypes() {
        ArrayList<String> names = new ArrayList<String>();
        names.add(perMeter);
        names.add(perHz);
        names.add(perHzm2);
        names.add(perBand);
        names.add(perkeV);
        names.add(JANSKY);
        names.add(TMB);
        return names;
    }
    
    /**
     * Get the intensity in W / sr
     * @return Intensity
     */
    public double getIntensity() {
        return intensity;
    }
    
    /**
     * Get the intensity in W / sr
     * @return Intensity
     */
    public double getIntensity(Object c) {
        if(contributors == null) {
            return 0.0;
        }
        for(int i=0; i < contributors.size(); i++) {
            Contributor tC = contributors.get(i);
            // Matching uses Contributor.equals against the given object, and the first match wins.
            if( tC.equals(c) ) {   
                return tC.getValue();
            }
        }
        return 0.0;
    }
    
    /**
     * Gets the intensity
     * @param c
     * @param unitType
     * @param area
     * @return Intensity in units of unitType
     */
    public double getIntensity(Object c, String unitType, double area) {
        if(contributors == null) {
            return 0.0;
        }
        for(int i=0; i < contributors.size(); i++) {
            Contributor tC = contributors.get(i);
            if( tC.equals(c) ) {   
                return getIntensity(tC.getValue(), unitType, area);
            }
        }
        return 0.0;
    }
    
    /**
     * 
     * @param unitType
     *         see the static properties
     * @return
     *         Intensity in units of unitType
     */
    public double getIntensity(String unitType, double area) {
        double value = getIntensity();
        return getIntensity(value, unitType, area);
    }

    /**
     * Converts a W/sr value into unitType. A null or unrecognised unit, including perBand, returns
     * the value unchanged. A zero frequency width or zero area gives an infinite or NaN result.
     */
    private double getIntensity(double value, String unitType, double area) {
        if(unitType != null) {
            if(unitType.equalsIgnoreCase(perHz)) {
                value = value / getFreqWidth();
            }else if(unitType.equalsIgnoreCase(perHzm2)) {
                value = value / getFreqWidth();
                value = value / area;
            }else if(unitType.equalsIgnoreCase(perMeter)) {
                value = value / getWidth();
            }else if(unitType.equalsIgnoreCase(JANSKY)) {
                // One Jansky is 1e-26 W/m^2/Hz, so the value is rescaled and then divided by the
                // Hz width and the area.
                value = value / 1.0e-26;
                double fwidth = getFreqWidth();
                value = value / fwidth / area;
            }else if(unitType.equalsIgnoreCase(perkeV) ){
                // Turns the frequency width into an energy width with E = h nu, divided by the
                // joules in one keV. Example: 1e18 Hz gives about 4.14 keV.
                double kevWidth = getFreqWidth() * (SI.h / (SI.e * 1.0e3));
                value = value / (kevWidth);
            }else if(unitType.equalsIgnoreCase(TMB)) {
                double nu = getFrequency();
                // Uses the center frequency from getFrequency, squared, together with the
                // frequency width and the area.
                value = (3.25934e39) * value / (nu * nu * getFreqWidth() * area);
            }
        }
        return value;
 
    }
    
    /**
     * Get the wavelength width in meters.
     * @return wavelength width
     */
    public double getWidth() {
        return width;
    }
    
    /**
     * Get the frequency width in Hz
     * @return frequency width
     */
    public double getFreqWidth() {
        double l0 = getMin();
        double l1 = getMax();
        // The longer wavelength edge gives the lower frequency, and the absolute value keeps the
        // width positive. Example: edges of 1 and 2 um give about 1.5e14 Hz.
        double f0 = SI.c / l1;
        double f1 = SI.c / l0;
        return Math.abs(f1-f0);
    }
    
    /**
     * Get the center wavelength in meters
     * @return center wavelength 
     */
    public double getWavelength() {
        return cLambda;
    }
    
    /**
     * Get the center Frequency in Hz
     * @return center Frequency
     */
    public double getFrequency() {
        // This is the midpoint of the edge frequencies, not c / cLambda. Example: edges of 1 and 2
        // um give 2.25e14 Hz, while c / 1.5 um is 2.0e14 Hz.
        double l0 = getMin();
        double l1 = getMax();
        double f0 = SI.c / l1;
        double f1 = SI.c / l0;
        double vc = (f1 + f0) / 2.0;
        return vc;
    }
    
    
    /**
     * Sets intensity in W / sr 
     * @param value
     */
    public void setIntensity(double value) {
        // Intensity is clamped at zero here and in the add, subtract and scale methods, so a
        // negative value is never stored.
        intensity = value;
        if(intensity < 0.0) {
            intensity = 0.0;
        }
    }
    
    /**
     * Adds value to the intensity in W / sr
     * @param value
     */
    public void addIntensity(double value) {
        intensity = intensity + value;
        if(intensity < 0.0) {
            intensity = 0.0;
        }
    }

    /**
     * Subtracts value to the intensity in W / sr
     * @param value
     */
    public void subtractIntensity(double value) {
        intensity = intensity - value;
        if(intensity < 0.0) {
            intensity = 0.0;
        }
    }    
    
    /**
     * Scales the intensity by a factor.
     */
    public void scaleIntensity(double value) {
        intensity = intensity * value;
        if(intensity < 0.0) {
            intensity = 0.0;
        }
    }
    
    /**
     * Check if the wavelength is contained in this band's Range.
     * 
     * @return Does the Band contain it?
     */
    public boolean contains(double lambda) {
        // Both edges are inclusive, so a wavelength on a shared boundary is contained in both
        // neighbouring bands.
        double min = cLambda - width/2.0;
        double max = cLambda + width/2.0;
        if(lambda < min) {
            return false;
        }
        if(lambda > max) {
            return false;
        }
        // Comparisons with NaN are all false, so without this check NaN would pass both tests
        // above.
        if(Double.isNaN(lambda)) {
            return false;
        }
        return true;
    }
    
    /**
     * Get the Range. Only useful for calculations or examining.
     * @return Range
     */
    public Range getRange() {
        Range range = new Range();
        range.set(getMin(), getMax());
        return range;
    }
        
    /**
     * Get the maximum wavelength in the band.
     * @return maximum wavelength
     */
    public double getMax() {
        return cLambda + width/2.0;
    }
    
    /**
     * Get the minimum wavelength in the band.
     * @return minimum wavelength
     */
    public double getMin() {
        return cLambda - width/2.0;
    }

    /**
     * Number of photons detected in a wavelength range.
     */
    public double numPhotons(double min, double max) {
        double c = SI.c;
        double h = SI.h;
        double l2 = Math.min(max, getMax());
        double l1 = Math.max(min, getMin());
        double v2 = c / l1;
        double v1 = c / l2;
        
        double value = intensity / h * (Math.log(v2) - Math.log(v1));
        return value;
    }
    
    public double numPhotons() {
        double value = numPhotons(getMin(), getMax());
        return value;
    }
    
    public void copy(Band band) {
        // Copies only when the center and width match exactly and silently does nothing otherwise.
        // Tau is not copied here. When the source has no contributors, this band keeps its own
        // list.
        if(band.getWavelength() != getWavelength()) return;
        if(band.getWidth() != getWidth()) return;
        setIntensity(band.getIntensity());
        if(band.contributors != null) {
            if(contributors == null) {
                contributors = new ArrayList<Contributor>();
            }
            contributors.clear();
            contributors.addAll(band.contributors);
        }
    }
    
    /**
     * Makes a new list, but the Contributor objects in it are shared with this band.
     */
    public Band copy() {
        Band band = new Band(cLambda, width);
        band.setIntensity(getIntensity());
        band.setTau(getTau());
        if(contributors != null) {
            band.contributors = new ArrayList<Contributor>();
            band.contributors.clear();
            band.contributors.addAll(contributors);
        }
        return band;
    }
    
     public String toString() {
         // Only the center wavelength is shown.
         return cLambda + "";
     }
     
    public void addContributor(Contributor o) {
        if(contributors == null) {
            contributors = new ArrayList<Contributor>();
        }
        // indexOf relies on Contributor.equals. For a duplicate, its value is added to the stored
        // entry and the passed object itself is not kept.
        int index = contributors.indexOf(o);
        if(index < 0) {
            contributors.add(o);
        }else {
            contributors.get(index).addValue(o.getValue());
        }
    }
    
    /**
     * Returns the live list or null. Changes to it change this band.
     */
    public ArrayList<Contributor> getContributors(){
        return contributors;
    }
    
    public Contributor getContributor(Object parent) {
        if(contributors == null) return null;
        for(int i=0; i < contributors.size(); i++) {
            // Matches by identity of getObject(), unlike getIntensity(Object), which uses equals.
            if(contributors.get(i).getObject() == parent) return contributors.get(i);
        }
        return null;
    }

     
}
