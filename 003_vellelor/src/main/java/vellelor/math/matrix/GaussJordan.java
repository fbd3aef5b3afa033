package vellelor.math.matrix;

/**
 * The solving method used is the Gauss-Jordan-Elimination, a modification of
 * Gauss-Elimination, with total pivoting, which additionally skips the
 *     backsubstitution step. Gauss-Jordan solves a system of linear
 *     equations AX = B, where B contains the constant terms for each equation.
 *
 *
 */
public class GaussJordan {

    /**
     * Works in place: a (n x n) is replaced by its inverse, and b (n rows, m columns) by the
     * solution.
     */
    public static void solve(KoMatrix a, KoMatrix b) throws Exception
    {
        int icol = 0, irow = 0;
        int n = a.numRows();
        int m = b.numColumns();

        int[] indxc = new int[n];
        int[] indxr = new int[n];
        int[] ipiv = new int[n];

        for (int j = 0; j < n; j++)
        {
            ipiv[j] = 0;
        }

        //    This is the main loop over the columns to be reduced.
        for (int i = 0; i < n; i++)
        {
            double big = 0.0;
      /*   This is the outer loop of the search for a pivot element. */
            for (int j = 0; j < n; j++)
            {
                // ipiv marks columns already used as pivots. Each pivot is moved onto the
                // diagonal, so the same index also marks rows that are done.
                if (ipiv[j] != 1)
                {
                    for (int k = 0; k < n; k++)
                    {
                        if (ipiv[k] == 0)
                        {
                            // Because the test is >=, a zero pivot is still chosen when nothing
                            // larger remains; the singularity check below catches it.
                            if (Math.abs(a.get()[j][k]) >= big)
                            {
                                big = Math.abs(a.get()[j][k]);
                                irow = j;
                                icol = k;
                            }
                        }
                    }
                }
            }

            ipiv[icol] = ipiv[icol] + 1;
            /*    We now have the pivot element, so we interchange rows, if needed. */
            if (irow != icol)
            {
                // Swaps rows so the pivot lands on the diagonal at (icol, icol).
                for (int l = 0; l < n; l++)
                {
                    a.swap(irow, l, icol, l);
                }
                for (int l = 0; l < m; l++)
                {
                    b.swap(irow, l, icol, l);
                }
            }
            // Records the interchange so the columns of the inverse can be unscrambled at the end.
            indxr[i] = irow; /* We are now ready to divide the pivot row by the */
            indxc[i] = icol; /* pivot element, located at irow and icol.    */
            // Only an exact zero is rejected; a tiny pivot passes.
            if (a.get()[icol][icol] == 0.0)
            {
                throw new Exception("Singular Matrix in Gauss-Jordan");
            }
            double pivinv = 1.0 / a.get()[icol][icol];
            // Set to 1 before scaling so the diagonal ends up holding pivinv, the inverse's entry.
            a.get()[icol][icol] = 1.0;
            for (int l = 0; l < n; l++)
            {
                a.get()[icol][l] = a.get()[icol][l] * pivinv;
            }
            for (int l = 0; l < m; l++)
            {
                b.get()[icol][l] = b.get()[icol][l] * pivinv;
            }
            for (int ll = 0; ll < n; ll++) /* next, we reduce the rows except for the pivot one. */
            {
                if (ll != icol)
                {
                    double dum = a.get()[ll][icol];
                    // Set to 0 so the subtraction leaves -dum*pivinv, which builds the inverse
                    // column in place.
                    a.get()[ll][icol] = 0.0;
                    for (int l = 0; l < n; l++)
                    {
                        a.get()[ll][l] = a.get()[ll][l] - a.get()[icol][l] * dum;
                    }
                    for (int l = 0; l < m; l++)
                    {
                        b.get()[ll][l] = b.get()[ll][l] - b.get()[icol][l] * dum;
                    }
                }
            }
        }

        // Column swaps are undone in reverse order. Only a needs this, because row swaps do not
        // reorder the solution in b.
        for (int l = n - 1; l >= 0; l--)
        {
            if (indxr[l] != indxc[l])
            {
                for (int k = 0; k < n; k++)
                {
                    a.swap(k, indxr[l], k, indxc[l]);
                }
            }
        }
    }

}
