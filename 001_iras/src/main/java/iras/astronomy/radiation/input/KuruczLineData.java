package iras.astronomy.radiation.input;

/**
 * Line data read from Kurucz gf line lists.
 */
public class KuruczLineData extends LineData<AtomicLine> {

    private static final long serialVersionUID = 1L;

    /**
     * Adds nothing to LineData except fixing its lines to AtomicLine.
     */
    public KuruczLineData() {

    }
}
