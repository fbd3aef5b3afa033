package vellelor.util;

import java.lang.reflect.Field;

import javafx.scene.paint.Color;

import vellelor.error.KoError;
import vellelor.property.KoList;

public class KoColor {
    
    /**
     * Filled once at class load with every public Color constant.
     */
    public static final KoList<Color> ALL_COLORS = new KoList<>();
    
    // collects every public Color constant declared in javafx.scene.paint.Color
    static{
        try{
            Class clazz = Class.forName("javafx.scene.paint.Color");
            if(clazz != null){
                Field[] field = clazz.getFields();
                for (int i = 0; i < field.length; i++) {
                    Field f = field[i];
                    // Reads each static field. Fields whose value is not a Color are skipped. A
                    // failure is logged and leaves the list partly filled.
                    Object obj = f.get(null);
                    if(obj instanceof Color){
                        ALL_COLORS.add((Color)obj);
                    }
                }
            }
        }
        catch(Exception e){
            KoError.writeError(e);
        }
    }
    
    private KoColor(){
        
    }
    
    /**
     * Create a new color instance.
     * @param values array of size 3. 
     * @return new color
     */
    public static Color create(double[] values){
        // Scales the components to unit length so none exceeds 1. For example, (3, 4, 0) becomes
        // (0.6, 0.8, 0). Negative components make the Color constructor throw.
        double norm = Math.sqrt(values[0]*values[0]+values[1]*values[1]+values[2]*values[2]);
        Color c = new Color(values[0]/norm,values[1]/norm,values[2]/norm,1);
        return c;
    }
    
    /**
     * Create a semi transparent color object.
     * @param cIn input color
     * @param transparency The transparency 0:1
     * @return New color instance with the transparency.
     */
    public static Color create(Color cIn, double transparency){
        // transparency is the opacity; values outside 0 to 1 make the Color constructor throw.
        return new Color(cIn.getRed(),cIn.getGreen(),cIn.getBlue(),transparency);
    }
    
    /**
     * Converts an AWT color to a JavaFX color.
     * @param cIn AWT color
     * @return JavaFX color, white if the input is null
     */
    public  static  Color  convert(java.awt.Color cIn){
        if(cIn == null)return Color.WHITE;
        double r = cIn.getRed();
        double g = cIn.getGreen();
        double b = cIn.getBlue();
        // The alpha of the AWT color is ignored; the result is always opaque.
        return Color.color(r/255, g/255, b/255);
    }
    
    /**
     * Converts a JavaFX color to an AWT color.
     * @param cIn JavaFX color
     * @return AWT color
     */
    public  static  java.awt.Color  convert(Color cIn){
        double r = cIn.getRed();
        double g = cIn.getGreen();
        double b = cIn.getBlue();
        // Truncates rather than rounds, so 0.999 becomes 254. Opacity is dropped.
        int nR = (int)(r*255);
        int nG = (int)(g*255);
        int nB = (int)(b*255);
        return new java.awt.Color(nR,nG, nB);
    }
    
    
}
