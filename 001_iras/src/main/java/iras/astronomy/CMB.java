package iras.astronomy;

/**
 * Models the CMB.
 * 
 */
public class CMB {
    /**
     * Singleton that holds a 2.725 K blackbody. It is created on the first call to instance.
     */
    private static final long serialVersionUID = 1L;
 
    private BlackBody bb = null;
    
    
    private CMB() {
        bb = new BlackBody(2.725);
    }
    
    private static CMB ref = null;

    /**
     * Get the Singleton instance.
     *
     * @return CMB
     */
    public static CMB instance() {
        if (ref == null) {
            ref = new CMB();
        }
        return ref;
    }


    
    /**
     * Get the BB Object.
     * @return BB
     */
    public BlackBody getBB() {
        return bb;
    }
    
    /**
     * Adds the CMB Value to each band
     * @param beam
     */
    public void add(Beam beam) {
        if(beam == null) {
            return;
        }
        Band [] bands = beam.getBands();
        for(int i=0; i < bands.length; i++) {
            Band band = bands[i];
            // Adds the blackbody value at each band's center wavelength.
            double value = bb.getValue(band.getWavelength());
            band.addIntensity(value);
        }
    }

    /**
     * Subtracts the CMB Value to each band
     * @param beam
     */
    public void subtract(Beam beam) {
        if(beam == null) {
            return;
        }
        Band [] bands = beam.getBands();
        for(int i=0; i < bands.length; i++) {
            Band band = bands[i];
            double value = bb.getValue(band.getWavelength());
            // Subtraction clamps at zero, so add followed by subtract restores a band only if no
            // clamping occurred.
            band.subtractIntensity(value);
        }
    }
    
}
