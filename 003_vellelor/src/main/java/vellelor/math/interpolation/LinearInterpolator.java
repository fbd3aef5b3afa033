package vellelor.math.interpolation;

import vellelor.property.KoPoint2DProperty;

/**
 * Implement the interpolator interface using a linear interpolator
 *
 */
public class LinearInterpolator extends KoInterpolator {

	private static final long serialVersionUID = 1L;

        public LinearInterpolator() {
            initialize();
        }

        private void initialize() {

        }

        /**
         * Metodo per l'interpolazione lineare
         * @param x double
         * @return double
         */
        @Override
        public double interpolate(double x) {
          //dichiaro i punti p0 e p1 tra i quali è inclusa la x di interpolazione
          KoPoint2DProperty p0 = null, p1 = null;


          /*
           * inizializza p0 e p1 in modo che
           * p0 < x <= p1
           */
          for (int i = 0; i < points.size(); i++) {
                KoPoint2DProperty   p = (KoPoint2DProperty) points.get(i);
                // Points must be sorted ascending by x; p0 ends as the last point with x below the
                // target.
                if (p.getX() >= x) {
                  p1 = p;
                  break;
                }
                else
                  p0 = p;

         }

         // An exact hit is returned directly. This also covers the first point, where p0 is still
         // null.
         if (p1 != null && p1.getX() == x) return p1.getY();
         // Targets outside the data range give 0.
         if (p1 == null || p0 == null) return 0;

         //calcolo la y per il punto P
         double y = p0.getY() + (p1.getY() - p0.getY()) * ((x - p0.getX()) / (p1.getX() - p0.getX()));

         return y;
       }

}
