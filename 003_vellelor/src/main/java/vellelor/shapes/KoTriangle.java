/*
 * Builds a JavaFX polygon shaped as an isosceles triangle centred on the origin, whose three
 * vertices are rebuilt from the width and height properties each time either changes.
 */
package vellelor.shapes;

import javafx.scene.shape.Polygon;

import vellelor.property.KoDoubleProperty;

public class KoTriangle extends Polygon {

    private static final long serialVersionUID = 1L;

    // ********** Instance fields **********
    /** Width of the shape. */
    protected KoDoubleProperty widthProperty = new KoDoubleProperty(10d);
    /** Height of the shape. */
    protected KoDoubleProperty heightProperty = new KoDoubleProperty(10d);

    // ********** Constructors **********
    public KoTriangle() {
        initialize();
        // initialize only registers listeners, so the first point set has to be built here.
        create();
    }

    // ********** Initialization **********
    private void initialize() {
        widthProperty.addListener((observable, oldValue, newValue) -> {
            create();
        });

        heightProperty.addListener((observable, oldValue, newValue) -> {
            create();
        });
    }

    public void dispose() {

    }

    // ********** Object Content **********
    private void create() {
        // Cleared first so each rebuild replaces, rather than extends, the vertex list.
        getPoints().clear();
        final double h = heightProperty.get();
        final double w = widthProperty.get() / 2d;
        // The apex is at -h/2, which is upward on JavaFX's downward y axis; the default 10 by 10
        // gives (-5,5), (0,-5), (5,5).
        getPoints().addAll(new Double[] { //
                -w, h / 2d, //
                        0d, -h / 2d, //
                        w, h / 2d });
    }

    // ********** Getters and Setters **********
    /**
     * @return Width of the shape.
     */
    public KoDoubleProperty widthProperty() {
        return widthProperty;
    }

    /**
     * @return Height of the shape.
     */
    public KoDoubleProperty heightProperty() {
        return heightProperty;
    }
}
