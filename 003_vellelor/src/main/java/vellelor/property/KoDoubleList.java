/*
 * List of Double values that can be filled from a primitive array, keeping array order.
 */
package vellelor.property;

public class KoDoubleList extends KoList<Double> {

    private static final long serialVersionUID = 1L;

    public KoDoubleList() {
    }

    public KoDoubleList(double array[]) {
        for (int i=0; i<array.length; i++) {
            add(array[i]);
        }
    }
}
