/*
 * Holds a rectangular matrix in a double[][] and offers arithmetic on it. add, subtract,
 * multiply(KoMatrix) and transpose build new matrices and leave their operands untouched, while
 * multiply(double), swap and writes through get() change this one in place.
 */
package vellelor.math.matrix;

import java.io.Serializable;

/**
 * Description: This class represents a matrix and gives all the necessary
 * methods.
 *
 */
public class KoMatrix implements Serializable {

    private static final long serialVersionUID = 1L;
    private double[][] array;

    /**
     * Keeps the given array itself, so later changes to it are seen by this matrix and the
     * reverse.
     */
    public KoMatrix(double[][] array) {
        this.array = array;
        initialize();
    }

    public KoMatrix(int x, int y) {
        this.array = new double[x][y];
        initialize();
    }

    private void initialize() {
    }

    public void dispose() {
    }


    public void set(double[][] v) {
        array = v;
    }

    /**
     * Returns the live array; the methods below fill their results by writing through it.
     */
    public double[][] get() {
        return array;
    }

    public int numRows() {
        return array.length;
    }

    /**
     * Reads the length of row 0, so rows are taken to be equal in length and an array with no rows
     * throws.
     */
    public int numColumns() {
        return array[0].length;
    }

    /**
     * Multiplies an m x l matrix by an l x n one into a new m x n result, e.g. 2x3 times 3x4 gives
     * 2x4, each entry being a row-column dot product.
     */
    public KoMatrix multiply(KoMatrix b) throws Exception {
        
        KoMatrix a = this;
        int m = a.numRows();
        int n = b.numColumns();
        int l = a.numColumns();

        if (l != b.numRows()) {
            throw new Exception("l != b.length");
        }

        KoMatrix r = new KoMatrix(m, n);
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                double sum = 0.0;
                for (int k = 0; k < l; k++) {
                    sum += a.get()[i][k] * b.get()[k][j];
                }
                r.get()[i][j] = sum;
            }
        }
        return r;
    }

    public void multiply(double f) {
        for (int i = 0; i < numRows(); i++) {
            for (int j = 0; j < numColumns(); j++) {
                this.array[i][j] = this.array[i][j] * f;
            }
        }

    }

    public KoMatrix transpose() {
        KoMatrix a = this;
        int m = a.numRows();
        int n = a.numColumns();

        KoMatrix r = new KoMatrix(n, m);
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                r.get()[j][i] = a.get()[i][j];
            }
        }
        return r;
    }

    public final static KoMatrix identity(int n) {
        KoMatrix r = new KoMatrix(n, n);
        for (int i = 0; i < n; i++) {
            r.get()[i][i] = 1.0;
        }
        return r;
    }

    /**
     * Exchanges entry (i, j) with entry (k, l).
     */
    public void swap(int i, int j, int k, int l) {
        double t = get()[i][j];
        get()[i][j] = get()[k][l];
        get()[k][l] = t;
    }

    /**
     * Returns this minus b entry by entry; the dimensions must match exactly or an exception is
     * thrown.
     */
    public KoMatrix subtract(KoMatrix b) throws Exception {
        KoMatrix a = this;
        int m = a.numRows();
        int n = a.numColumns();

        if (a.numRows() != b.numRows() || a.numColumns() != b.numColumns()) {
            throw new Exception("a.length != b.length || a[0].length != b[0].length");
        }

        KoMatrix c = new KoMatrix(m, n);

        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                c.get()[i][j] = a.get()[i][j] - b.get()[i][j];
            }
        }

        return c;
    }

    /**
     * Returns this plus b entry by entry, with the same dimension check as subtract.
     */
    public KoMatrix add(KoMatrix b) throws Exception {
        KoMatrix a = this;
        int m = a.numRows();
        int n = a.numColumns();

        if (a.numRows() != b.numRows() || a.numColumns() != b.numColumns()) {
            throw new Exception("a.length != b.length || a[0].length != b[0].length");
        }

        KoMatrix c = new KoMatrix(m, n);

        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                c.get()[i][j] = a.get()[i][j] + b.get()[i][j];
            }
        }

        return c;
    }
}
