package vellelor.util.scale;

import java.io.Serializable;

import vellelor.property.KoList;

/** This class is used to transform numerical values to a linear scale,
 * as well as to change back a linear scale value to a non-linear scale.
 *
 * Usage:
 *
 * double linearValue = scale.toLinear(someValue);
 * double someValue = scale.fromLinear(linearValue);
 *
 */
public abstract class KoScale implements Serializable{
    
    private static final long serialVersionUID = 1L;

    /** Access to available scale types.
     * 
     * @return
     */
    public static KoList<KoScale> getTypes() {

        KoList<KoScale> types = new KoList<KoScale>();

        types.add(new LinearScale());
        types.add(new Log10Scale());
        types.add(new LnScale());

        return types;

    }

    /** Transform a value into linear scale.
     * This method is overwritten by subclasses.
     *
     * @param value
     * @return
     */
    public abstract double toLinear(double value);

    /** Transform a linear scale value into the specific scale type.
     * This method is overwritten by subclasses.
     *
     * @param value
     * @return
     */
    public abstract double fromLinear(double value);

    public abstract String getName();

    @Override
    public String toString(){
        return this.getName();
    }

    /** Convert a value from one scale type to another.
     *
     * @param value
     * @param fromScale Scale for input value.
     * @param toScale Scale for output value.
     * @return Value in new scale.
     */
    public static double convert(double value, KoScale fromScale, KoScale toScale){

        double linear = fromScale.toLinear(value);
        
        double scaledValue = toScale.fromLinear(linear);
        
        return scaledValue;

    }

    @Override
    public boolean equals(Object o){

        // Check for null object

        if(o==null){
            return false;
        }

        // Compare based on class type

        return getClass() == o.getClass();

    }
}
