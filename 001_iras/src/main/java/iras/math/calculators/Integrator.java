package iras.math.calculators;

import iras.mathparser.functions.Function;

import org.apache.commons.math3.analysis.integration.gauss.GaussIntegratorFactory;

public class Integrator
{
   private static final GaussIntegratorFactory factory = new GaussIntegratorFactory();

   /**
    * Integrates f from a to b with n-point Gauss-Legendre quadrature.
    */
   public static double gaussQuad(final Function f, double a, double b, int n)
   {
      // An n-point rule is exact for polynomials up to degree 2n-1, e.g. n = 3 integrates x^5
      // exactly.
      return factory.legendre(n, a, b).integrate(x -> f.getY(x));
   }
}
