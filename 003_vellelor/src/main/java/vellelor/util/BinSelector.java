/*
 * Picks a histogram bin count for a sample and counts samples into equal-width bins.
 * optimalBinSize and minimumBinSize sort the input in place and score each candidate bin count
 * from 0 to n-1 with costFunction, spreading the candidates across a KoForkPool. They wait for
 * every score, then return the count with the lowest score. bin fills caller-supplied x and y
 * arrays in one walk over the sorted data.
 */
package vellelor.util;

import java.util.Arrays;

import vellelor.parallel.KoFork;
import vellelor.parallel.KoForkPool;

/**
 * Class BinSelector
 *
 *
 */
public class BinSelector {
    // Private Members

    private static final long serialVersionUID = 1L;

    /**
     * Constructor BinSelector
     *
     */
    public BinSelector() {
        initialize();
    }

    private void initialize() {
    }

    public void dispose() {
    }

    /**
     * Returns the bin count with the lowest cost, or -1 when all values are equal. The input must
     * be non-empty and is left sorted.
     */
    public static int optimalBinSize(double[] data) {
        Arrays.sort(data);
        double min = data[0];
        double max = data[data.length - 1];
        double cMin = Double.MAX_VALUE;
        double minN = 0;
        if (max == min)
            return -1;
        // One slot per candidate count N = 0..n-1, and each index is written only by the execute
        // call that covers it.
        double[] cArray = new double[data.length];

        // Evaluates the cost function for every candidate bin count in parallel
        class CostFork extends KoFork {
            @Override
            public CostFork newInstance() {
                return new CostFork();
            }

            @Override
            public void execute(int start, int end) {
                for (int i = start; i < end; i++) {
                    double c = costFunction(data, i, min, max);
                    cArray[i] = c;
                }
            }
        }

        // Blocks until every candidate is scored, so the scan below reads a fully filled array.
        KoForkPool.createAndRun(new CostFork(), data.length, -1).waitUntilDone();
        for (int i = 0; i < cArray.length; i++) {
            double c = cArray[i];
            // The strict comparison keeps the smallest N among equal costs. N = 0 scores positive
            // infinity, which never passes this test.
            if (c < cMin) {
                minN = i;
                cMin = c;
            }
        }
        System.out.println("N: " + minN);
        return (int) minN;

    }

    /**
     * Scores N equal-width bins over [min, max] as (2 * mean count - variance of counts) divided
     * by the squared width, and needs sorted data. Example: data {0,1,2,3} with N = 2 gives mean
     * 2, width 1.5, counts 2 and 2, variance 0, and cost 4 / 2.25 ≈ 1.78.
     */
    private static double costFunction(double[] data, double N, double min, double max) {
        if (N == 0)
            return Double.POSITIVE_INFINITY;
        double Kbar = data.length / N;
        double bin = (max - min) / N;
        // The squared deviation of an empty bin, added once for each bin that a value skips over.
        double v0 = Math.pow(0 - Kbar, 2);
        double k = 0;
        double V = 0;
        int index = 0;
        double maxV = min + bin;

        for (int i = 0; i < data.length; i++) {
            double value = data[i];
            // A value equal to an upper edge stays in the lower bin, because the test is strict.
            while (value > maxV) {
                if (index + 1 == N) {
                    k += 1;
                    break;
                }
                if (k == 0)
                    V += v0;
                else
                    V += Math.pow(k - Kbar, 2);
                k = 0;
                index += 1;
                maxV = min + bin * (index + 1);
            }
            k += 1;
        }

        // The last open bin is never closed inside the loop, so its term is added here.
        V += Math.pow(k - Kbar, 2);
        V /= N;
        double c = (2 * Kbar - V) / (bin * bin);
        return c;

    }

    public static int minimumBinSize(double[] data, double freq) {
        Arrays.sort(data);
        double min = data[0];
        double max = data[data.length - 1];
        double cMin = Double.MAX_VALUE;
        double minN = 0;
        if (max == min)
            return -1;
        double[] cArray = new double[data.length];

        class CostFork extends KoFork {
            @Override
            public CostFork newInstance() {
                return new CostFork();
            }

            @Override
            public void execute(int start, int end) {
                for (int i = start; i < end; i++) {
                    double c = costFunction(data, i, min, max);
                    cArray[i] = c;
                }
            }
        }

        KoForkPool.createAndRun(new CostFork(), data.length, -1).waitUntilDone();
        for (int i = 0; i < cArray.length; i++) {
            double c = cArray[i];
            if (c < cMin) {
                minN = i;
                cMin = c;
            }
        }
        System.out.println("N: " + minN);
        return (int) minN;

    }

    /**
     * Bins the data just like a histogram with equally sized bins
     *
     * @param oData The data to bin
     * @param xData The binned x values, this length determines the number of bins
     * @param yData The binned y values
     */

    public static void bin(double[] oData, double[] xData, double[] yData) {
        Arrays.sort(oData);
        double min = oData[0];
        double max = oData[oData.length - 1];
        int binSize = xData.length;
        int index = 0;
        double dx = (max - min) / (binSize - 1);
        for (int i = 0; i < binSize; i++) {
            xData[i] = min + i * dx;
        }
        // Pinning the last point to max keeps index inside the array, because every sorted value
        // is at most max.
        xData[binSize - 1] = max;
        for (int i = 0; i < oData.length; i++) {
            double x = oData[i];
            double x1 = xData[index];
            // Advances to the first grid point not below x and retries the same value, so each
            // count lands at the point that closes its interval. yData is added to, not cleared.
            if (x > x1) {
                index += 1;
                i--;
                continue;
            }

            yData[index] += 1;

        }
    }



}
