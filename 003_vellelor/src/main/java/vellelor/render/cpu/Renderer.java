package vellelor.render.cpu;

import java.io.Serializable;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import vellelor.render.cameras.RenderCamera;

public abstract class Renderer implements Serializable {

    private static final long serialVersionUID = 1L;

    private RenderCamera camera = new RenderCamera();

    /**
     * The volume occupies the cube [-1,1] on each axis, which matches the 0.5*v+0.5 mapping used
     * in cast and Ray.map.
     */
    private static final Point3d boxMin = new Point3d(-1.0, -1.0, -1.0);
    private static final Point3d boxMax = new Point3d(1.0, 1.0, 1.0);

    private boolean useRange = false;
    private Point3d minRange = new Point3d();
    private Point3d maxRange = new Point3d();
    private boolean average = false;


    public void dispose() {
        // Empty
    }


    /**
     * Calculates, generates and returns the Ray object
     * corresponding to the cursor position on screen.
     *
     * @param x
     * @param y
     * @param imageSize
     * @return Ray Object of the generated ray
     */
    private Ray getRay(
            int x,
            int y,
            int imageSize) {

        float[] matrix = getCamera().getViewMatrix();
        boolean ortho = getCamera().isOrtho();

        Point3d origin = new Point3d();
        Vector3d dir = new Vector3d();

        // Pixel to [-1,1]: x=0 gives -1, and x=imageSize/2 gives 0.
        double u = (x / (double) imageSize) * 2.0 - 1.0;
        double v = (y / (double) imageSize) * 2.0 - 1.0;

        // Elements 3, 7 and 11 are read as the translation column of a row-major 4x4 matrix.
        origin.set(matrix[3], matrix[7], matrix[11]);

        Vector3d temp = new Vector3d(u, v, 2.0);

        dir.x = temp.dot(new Vector3d(matrix[0], matrix[1], matrix[2]));
        dir.y = temp.dot(new Vector3d(matrix[4], matrix[5], matrix[6]));
        dir.z = temp.dot(new Vector3d(matrix[8], matrix[9], matrix[10]));

        // After the subtraction dir equals 2*(m2,m6,m10) for every pixel, so rays are parallel.
        // Instead, each pixel's origin is shifted by its offset.
        if (ortho) {
            origin.x = origin.x + dir.x;
            origin.y = origin.y + dir.y;
            origin.z = origin.z + dir.z;

            dir.x =
                    dir.x - (u * matrix[0] + v * matrix[1]);
            dir.y =
                    dir.y - (u * matrix[4] + v * matrix[5]);
            dir.z =
                    dir.z - (u * matrix[8] + v * matrix[9]);
        }

        dir.normalize();

        Ray ray = new Ray(origin, dir);
        return ray;

    }


    /**
     * Casts a ray through the pixel (x, y) and accumulates
     * the values sampled along it. <br>
     *
     * @param x
     * @param y
     * @param imageSize
     * @param n
     * @return the accumulated value along the ray
     */
    public double cast(int x, int y, int imageSize, int n) {
        double value = 0.0;

        if (x >= imageSize && y >= imageSize)
            return value;

        Ray ray = getRay(x, y, imageSize);

        //Setup ray box intersections
        boolean hit = intersectBox(ray);

        if (!hit) return value;

        //Setup stepper
        double t = ray.getTfar();
        // Sampling runs from tfar back toward tNear, i.e. from the far side of the box to the near
        // side.
        double tNear = ray.getTnear();
        double scale = 1.0;
        //tstep is computed considering the gridsize 'n' of the volume data
        double tstep = scale / (double) n;
        // A negative n would give a negative step, and t would never fall below tNear.
        if (tstep <= 0) return value;

        //Raycast happening on the range [ 0 ; 1 ]
        double x0 = 0.5 * ray.getOrigin().x + 0.5;
        double y0 = 0.5 * ray.getOrigin().y + 0.5;
        double z0 = 0.5 * ray.getOrigin().z + 0.5;

        // The direction is halved so that x0+t*dX matches the same [0,1] mapping as the origin.
        double dX = ray.getDirection().x * 0.5;
        double dY = ray.getDirection().y * 0.5;
        double dZ = ray.getDirection().z * 0.5;

        int gm1 = n - 1;

        double xD = 0, yD = 0, zD = 0;
        while (t >= tNear) {

            // The coordinates are in unrounded grid units, from 0 to n-1 inside the box.
            xD = (x0 + t * dX) * gm1;
            yD = (y0 + t * dY) * gm1;
            zD = (z0 + t * dZ) * gm1;

            // t is decremented before the range test, so the continue below still advances the
            // loop.
            t -= tstep;

            //Range display
            if (useRange) {


                // Range bounds are in grid units and inclusive on both ends.
                if (!((minRange.x <= xD && xD <= maxRange.x) && (minRange.y <= yD && yD <= maxRange.y)
                        && (minRange.z <= zD && zD <= maxRange.z)))
                    continue;
            }

            value += get(xD, yD, zD);
        }

        // The sum is divided by the segment length in t, not by the number of samples.
        if (average)
            value /= Math.abs(ray.getTfar() - tNear);

        return value;
    }


    /**
     * This receives continuous grid coordinates. Any interpolation is up to the subclass.
     */
    public abstract double get(double x, double y, double z);


    /**
     * Intersect box.
     *
     * @param ray the ray
     * @return true, if successful
     */
    final protected boolean intersectBox(Ray ray) {
        Point3d origin = ray.getOrigin();
        Vector3d dir = ray.getDirection();

        // compute intersection of ray with all six bbox planes
        Vector3f invR = new Vector3f(1.0f, 1.0f, 1.0f);

        // A zero direction component gives an infinite float inverse rather than an exception.
        invR.x = (float) (invR.x / dir.x);
        invR.y = (float) (invR.y / dir.y);
        invR.z = (float) (invR.z / dir.z);

        Vector3d tbot = new Vector3d();
        tbot.x = invR.x * (boxMin.x - origin.x);
        tbot.y = invR.y * (boxMin.y - origin.y);
        tbot.z = invR.z * (boxMin.z - origin.z);

        Vector3d ttop = new Vector3d();
        ttop.x = invR.x * (boxMax.x - origin.x);
        ttop.y = invR.y * (boxMax.y - origin.y);
        ttop.z = invR.z * (boxMax.z - origin.z);

        // re-order intersections to find smallest and largest on each axis
        Vector3d tmin = min(ttop, tbot);
        Vector3d tmax = max(ttop, tbot);

        // find the largest tmin and the smallest tmax
        double largest_tmin =
                Math.max(
                        Math.max(
                                tmin.x,
                                tmin.y),
                        Math.max(
                                tmin.x,
                                tmin.z));

        double smallest_tmax =
                Math.min(
                        Math.min(
                                tmax.x,
                                tmax.y),
                        Math.min(
                                tmax.x,
                                tmax.z));

        // tnear and tfar are stored even when the ray misses.
        ray.setTnear(largest_tmin);
        ray.setTfar(smallest_tmax);

        // A ray that only touches the box, with equal entry and exit, counts as a miss.
        return smallest_tmax > largest_tmin;
    }

    /**
     * Min.
     *
     * @param a the a
     * @param b the b
     * @return the vector3d
     */
    private Vector3d min(Vector3d a, Vector3d b) {
        Vector3d r = new Vector3d();
        r.x = Math.min(a.x, b.x);
        r.y = Math.min(a.y, b.y);
        r.z = Math.min(a.z, b.z);

        return r;
    }

    /**
     * Max.
     *
     * @param a the a
     * @param b the b
     * @return the vector3d
     */
    private Vector3d max(Vector3d a, Vector3d b) {
        Vector3d r = new Vector3d();
        r.x = Math.max(a.x, b.x);
        r.y = Math.max(a.y, b.y);
        r.z = Math.max(a.z, b.z);

        return r;
    }


    public RenderCamera getCamera() {
        return camera;
    }



    public boolean isUseRange() {
        return useRange;
    }

    public void setUseRange(boolean useRange) {
        this.useRange = useRange;
    }


    public Point3d getMinRange() {
        return minRange;
    }

    public void setMinRange(Point3d minRange) {
        this.minRange = minRange;
    }

    public Point3d getMaxRange() {
        return maxRange;
    }

    public void setMaxRange(Point3d maxRange) {
        this.maxRange = maxRange;
    }


    public boolean isAverage() {
        return average;
    }


    public void setAverage(boolean average) {
        this.average = average;
    }


}
