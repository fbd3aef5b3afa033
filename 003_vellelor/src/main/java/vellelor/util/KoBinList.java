/*
 * A list of adjacent bins of one width, where each object is added to the bin whose interval holds
 * its value.
 */
package vellelor.util;

import java.util.Collections;

import vellelor.property.KoList;

public class KoBinList<T> extends KoList<KoBin<T>> {
    private static final long serialVersionUID = 1L;

    public KoBinList(double min, double max, double binWidth) {
        // A new bin starts at each step while the start is at most max, so the last bin can reach
        // past max. For example, min 0, max 1 and width 0.5 yield [0,0.5), [0.5,1) and [1,1.5).
        for (double v = min; v <= max; v += binWidth) {
            KoBin<T> bin = new KoBin<T>(v, v + binWidth);
            this.add(bin);
        }
    }

    public void add(T object, double value) {
        KoBin bin = new KoBin<T>(value, value);
        int index = Collections.binarySearch(this, bin, (o1, o2) -> {
            KoBin bin1 = (KoBin) o1;
            KoBin bin2 = (KoBin) o2;
            if (bin1.getMax() < bin2.getMax()) {
                return -1;
            }
            if (bin1.getMax() > bin2.getMax()) {
                return 1;
            }
            return 0;
        });
        // The search compares upper edges only. A miss gives the first bin whose max exceeds
        // value, and an exact hit on a max moves on to the next bin because max is exclusive.
        // Values outside every bin are dropped.
        if (index < 0)
            index = -(index + 1);
        else
            index++;
        if (index >= this.size())
            return;
        bin = this.get(index);
        if (value < bin.getMin())
            return;
        bin.add(object);
    }



}
