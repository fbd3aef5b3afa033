package vellelor.math.interpolation;

import vellelor.property.KoPoint2DProperty;

/**
 * Implement the interpolator interface using a cubic interpolator
 *
 *
 */
public class CubicInterpolator extends KoInterpolator {

	private static final long serialVersionUID = 1L;

        /**
         * Initialize cubic interpolator
         *
         */
        public CubicInterpolator() {
            initialize();
        }

        private void initialize() {

        }

        /**
         * Return a cubic interpolation
         * @param x double
         * @return double
         */
        @Override
        public double interpolate(double x) {
          //the points before and after the interpolation value
          KoPoint2DProperty p0, p1, p2, p3;
          //the index of p1
          int p1Index = -1;

          /*
           * find the index of p1 so that
           * p1 < x <= p2
           */
          for (int i = 0; i < points.size(); i++) {
                KoPoint2DProperty   p = (KoPoint2DProperty) points.get(i);
                // Points must be sorted ascending by x. p1Index ends at the last point with x
                // strictly below the target.
                if (p.getX() >= x) {
                  break;
                }
                p1Index = i;

         }

          // Needs one point before p1 and two after it. Otherwise it returns 0 rather than
          // throwing, which covers the first and last intervals and anything outside the data.
          if(p1Index < 1 || p1Index + 2 >= points.size()) return 0;

          p0 = (KoPoint2DProperty) points.get(p1Index - 1);
          p1 = (KoPoint2DProperty) points.get(p1Index);
          p2 = (KoPoint2DProperty) points.get(p1Index + 1);
          p3 = (KoPoint2DProperty) points.get(p1Index + 2);
        
          //calculate mu within the interval length
          double mu = (x - p1.getX()) / (p2.getX() - p1.getX());
          double a0, a1, a2, a3;

          double mu2 = mu * mu;
          // At mu = 0 the cubic gives p1.y; at mu = 1 it gives a0 + a1 + a2 + a3 = p2.y.
          a0 = p3.getY() - p2.getY() - p0.getY() + p1.getY();
          a1 = p0.getY() - p1.getY() - a0;
          a2 = p2.getY() - p0.getY();
          a3 = p1.getY();

          double y = a0 * mu * mu2 + a1 * mu2 + a2 * mu + a3;

          return y;
       }

}
