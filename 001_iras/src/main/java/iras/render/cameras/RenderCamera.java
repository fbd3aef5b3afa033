/*
 * Keeps a rotation in degrees and a translation, and turns them into a 3x4 row-major view matrix.
 * Callers that change either must then call updateViewMatrix before getViewMatrix reflects the
 * change, and update to notify listeners; reset and zoom do both. The mouse handler and event
 * object are transient and are rebuilt by readResolve.
 */
package iras.render.cameras;

import iras.render.cameras.events.CameraEvent;
import iras.render.cameras.events.CameraListener;
import iras.render.cameras.mouse.CameraMouse;

import java.io.Serializable;

public class RenderCamera implements Serializable {

    /**
     * Degrees about X, Y and Z. The array is returned and stored by reference, so CameraMouse
     * edits it in place.
     */
    private double[] viewRotation = {0, 0, 0};
    /**
     * At zero rotation the default z of -5 becomes +5 in the matrix's translation column.
     */
    private double[] viewTranslation = {0, 0, -5};
    /**
     * Three rows of four entries each: rotation in columns 0 to 2, translation in column 3.
     * getViewMatrix returns this same array.
     */
    protected double[] inViewMatrix = new double[12];
    private boolean ortho = false;
    private transient CameraMouse mouse = new CameraMouse(this);
    private transient CameraEvent cameraEvent = new CameraEvent();

    public RenderCamera() {
        updateViewMatrix();
    }

    public void dispose() {
    }

    public double[] getViewMatrix() {
        return inViewMatrix;
    }

    /**
     * Checks rotation only, so a camera that has been moved but not rotated still counts as
     * identity.
     */
    public boolean isIdentity() {
        if (viewRotation[0] == 0 && viewRotation[1] == 0 && viewRotation[2] == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Negates angles and translation, so the matrix is the inverse of the camera's own placement.
     * In ortho mode z is fixed at -4, so zoom stops affecting the matrix.
     */
    public void updateViewMatrix() {
        double ax = -Math.toRadians(viewRotation[0]);
        double ay = -Math.toRadians(viewRotation[1]);
        double az = -Math.toRadians(viewRotation[2]);
        double x = -viewTranslation[0];
        double y = -viewTranslation[1];
        double z = -viewTranslation[2];
        if (ortho) {
            z = -4.0;
        }
        double sx = Math.sin(ax);
        double cx = Math.cos(ax);
        double sy = Math.sin(ay);
        double cy = Math.cos(ay);
        double sz = Math.sin(az);
        double cz = Math.cos(az);
        // combined rotation (X, Y, Z)
        double m11 = cy * cz;
        double m21 = sx * sy * cz + cx * sz;
        double m31 = -cx * sy * cz + sx * sz;
        double m12 = -cy * sz;
        double m22 = -sx * sy * sz + cx * cz;
        double m32 = cx * sy * sz + sx * cz;
        double m13 = sy;
        double m23 = -sx * cy;
        double m33 = cx * cy;
        // translation with rotation
        double m14 = m11 * x + m12 * y + m13 * z;
        double m24 = m21 * x + m22 * y + m23 * z;
        double m34 = m31 * x + m32 * y + m33 * z;
        // matrix
        inViewMatrix[0] = m11;
        inViewMatrix[1] = m12;
        inViewMatrix[2] = m13;
        inViewMatrix[3] = m14;
        inViewMatrix[4] = m21;
        inViewMatrix[5] = m22;
        inViewMatrix[6] = m23;
        inViewMatrix[7] = m24;
        inViewMatrix[8] = m31;
        inViewMatrix[9] = m32;
        inViewMatrix[10] = m33;
        inViewMatrix[11] = m34;
    }

    public void addCameraListener(CameraListener l) {
        cameraEvent.addEventListener(l);
    }

    public void removeCameraListener(CameraListener l) {
        cameraEvent.removeEventListener(l);
    }

    /**
     * Only notifies listeners; the matrix is not rebuilt here.
     */
    public void update() {
        cameraEvent.update();
    }

    /**
     * Installs fresh arrays, so arrays fetched earlier no longer move the camera. The ortho flag
     * is kept.
     */
    public void reset() {
        setViewRotation(new double[]{0.0, 0.0, 0.0});
        setViewTranslation(new double[]{0, 0, -5});
        updateViewMatrix();
        update();
    }

    /**
     * From the default, a delta of 1 takes the z translation from -5 to -4, which gives 4 in the
     * matrix outside ortho mode.
     */
    public void zoom(double delta) {
        getViewTranslation()[2] += delta;
        updateViewMatrix();
        update();
    }

    public double[] getViewRotation() {
        return viewRotation;
    }

    public void setViewRotation(double[] viewRotation) {
        this.viewRotation = viewRotation;
    }

    public double[] getViewTranslation() {
        return viewTranslation;
    }

    public void setViewTranslation(double[] viewTranslation) {
        this.viewTranslation = viewTranslation;
    }

    public CameraMouse getMouse() {
        return mouse;
    }

    /**
     * Transient fields are null after reading, so both are recreated here. Listeners registered
     * before serialization are not restored.
     */
    public Object readResolve() {
        mouse = new CameraMouse(this);
        cameraEvent = new CameraEvent();
        return this;
    }

    public boolean isOrtho() {
        return ortho;
    }

    /**
     * Neither rebuilds the matrix nor notifies listeners.
     */
    public void setOrtho(boolean ortho) {
        this.ortho = ortho;
    }
}
