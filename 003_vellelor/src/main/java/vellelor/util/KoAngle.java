package vellelor.util;

public class KoAngle {
    // Private Members

    private static final long serialVersionUID = 1L;

    /**
     * Maps any angle in degrees into [0, 360). For example, -30 becomes 330 and 725 becomes 5.
     */
    public static double clamp(double angle){
        angle %= 360.0;//mod remainder
        angle = (angle + 360) % 360;//one more time to bring it down to actual value
        
        return angle;
    }
    
    
}
