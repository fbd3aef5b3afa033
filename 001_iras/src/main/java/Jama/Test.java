/*
 * Builds a 3x3 linear system A and right-hand side B, solves A·X = B with Jama, and prints the
 * solution X.
 */
package Jama;

/** Jama = Java Matrix class.
**/
public class Test
{
    public static void main( String[] args )
    {
        Matrix A = new Matrix(3, 3);
        A.set(0, 0, 3);
        A.set(0, 1, 2);
        A.set(0, 2, -1);

        A.set(1, 0, 2);
        A.set(1, 1, -2);
        A.set(1, 2, 4);

        A.set(2, 0, -1);
        A.set(2, 1, 0.5);
        A.set(2, 2, -1);

        Matrix B = new Matrix(3, 1);
        B.set(0, 0, 1);
        B.set(1, 0, -2);
        B.set(2, 0, 0);

        Matrix X = A.solve( B );
        // print(5, 1) writes each entry five characters wide with one decimal.
        X.print(5, 1);
    }
}
