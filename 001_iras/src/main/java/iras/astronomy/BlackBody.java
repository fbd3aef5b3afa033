package iras.astronomy;

import iras.mathparser.functions.PlanckFunction;
import iras.mathparser.functions.WienFunction;

import java.io.Serializable;

/**
 * A blackbody at one temperature. Planck gives the values and Wien gives the peak wavelength.
 */
public class BlackBody implements Serializable {
    private static final long serialVersionUID = 1L;
 

    private double           temperature = 0.0;
    private PlanckFunction   pFunction   = new PlanckFunction();
    private WienFunction     wFunction   = new WienFunction();
    
    
    public BlackBody(double t) {
        setTemperature(t);
    }
    
    /**
     * Set the Temperature in Kelvin
     * @param Temperature (K)
     */
    public final void setTemperature(double t){
        temperature = t;
        // The Planck function needs the new temperature too. Otherwise getValue would still use
        // the old one.
        pFunction.setTemperature(temperature);
    }

    /**
     * Get the Temperature
     * @return Temperature (K)
     */
    public double getTemperature() {
        return temperature;
    }
    
    /**
     * Get the BB value. (W/sr/m)
     * @param lambda wavelength (m)
     * @return BlackBody Value
     */
    public double getValue(double lambda){
        return pFunction.getY(lambda);
    }
    
    /*
     * Get the wavelength of maximum BB value
     */
    public double getLambdaMax() {
        // Wien takes the temperature as its argument, so it holds no state.
        return wFunction.getY(temperature);
    }
    
    /**
     * Copies the BB.
     * @param BlackBody 
     */
    public void copy(final BlackBody b) {
        setTemperature(b.temperature);
    }
    
    
    /*
     * Sets the Band values to the BB values
     */
    public void set(Band [] bands) {
        if(bands == null) return; 
        for(int i=0; i < bands.length; i++) {
            // Uses the value at the center wavelength only, without integrating over the band.
            // This overwrites the existing intensity.
            bands[i].setIntensity( getValue(bands[i].getWavelength()) );
        }
    }
    
}
