package vellelor.io;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.ObservableList;
import javafx.embed.swing.SwingFXUtils;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.SnapshotParameters;
import javafx.scene.image.Image;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.BorderPane;
import javafx.scene.paint.Color;

import javax.imageio.ImageIO;

import vellelor.error.KoError;
import vellelor.program.Program;

/**
 * Provides a generic way of reading and writing images within applications.
 */
public class KoImageIO {

    private static final long serialVersionUID = 1L;

    public KoImageIO() {
        initialize();
    }

    /**
     * Get the buffered image
     *
     * @param node Node whose content will be written to the image.
     * If markup such as cross hairs has to be drawn, then use the drawFunction
     */
    public static BufferedImage getBufferedImage(Node node, Runnable drawFunction, double width, double height, ObservableList<String> styleSheets) {

        //Here, I take the node and if isn't already in a scene, I quickly attach
        //it to one to get the node to draw itself
        BorderPane container = new BorderPane();
        // Pref, min and max are all pinned so layout can neither grow nor shrink the container,
        // and the snapshot comes out exactly width by height.
        container.setPrefSize(width, height);
        container.setMinSize(width, height);
        container.setMaxSize(width, height);

        //new scene
        Node drawNode;
        // Only a parentless node is moved into the container. A node that already has a parent is
        // captured where it is, and the width, height and style sheets are then ignored.
        if (node.getParent() == null) {

            //create a new scene and add our node to it
            container.setCenter(node);
            // Style sheets only take effect through a scene, so the container gets one even though
            // it is never shown.
            Scene snapshotScene = new Scene(container);

            //add any style sheets to the scene
            if (styleSheets != null) {
                snapshotScene.getStylesheets().addAll(styleSheets);
            }

            //set the draw node so we take a snap of the the new scene
            drawNode = container;

        } else {
            drawNode = node;
        }

        //draw anything extra
        if (drawFunction != null) {
            // Runs after the node is placed and before the snapshot, so anything it draws appears
            // in the image.
            drawFunction.run();
        }

        //taking the snap
        WritableImage image;
        SnapshotParameters params = new SnapshotParameters();
        // Transparent areas are filled white instead of taking the default snapshot fill.
        params.setFill(Color.WHITE);
        // Unlike the six-argument writeImage, the container is not emptied afterwards, so the node
        // keeps the container as its parent after this returns.
        image = drawNode.snapshot(params, null);

        //convert to a buffered image
        return SwingFXUtils.fromFXImage(image, null);
    }

    /**
     * Writes the image to file
     *
     * @param node Node whose content will be written to the image.
     * @param file The image file
     */
    public static void writeImage(Node node, File file) {

        //convert to a buffered image
        SimpleObjectProperty<BufferedImage> imageProperty = new SimpleObjectProperty<>();

        //taking the snap
        WritableImage image;
        SnapshotParameters params = new SnapshotParameters();
        params.setFill(Color.WHITE);
        // No temporary scene or size is used here; the node is captured at its current bounds.
        image = node.snapshot(params, null);
        imageProperty.set(SwingFXUtils.fromFXImage(image, null));

        //write the image to the file
        writeImage(imageProperty.get(), file);

    }

    /**
     * Writes the image to file
     *
     * @param node Node whose content will be written to the image.
     * @param file The image file
     * @param styleSheets Style sheets to be applied to the temporary scene,
     * or null if none are applied.
     * @param drawFunction If markup such as cross hairs have to be drawn.
     * @param width Width of the temporary container holding the node.
     * @param height Height of the temporary container holding the node.
     */
    public static void writeImage(Node node, File file, Runnable drawFunction, double width, double height, ObservableList<String> styleSheets) {

        //Here, I take the node and if isn't already in a scene, I quickly attach
        //it to one to get the node to draw itself
        BorderPane container = new BorderPane();
        // Pinned so layout cannot resize the container; the snapshot is exactly width by height.
        container.setPrefSize(width, height);
        container.setMinSize(width, height);
        container.setMaxSize(width, height);

        //new scene
        Node drawNode;
        if (node.getParent() == null) {

            //create a new scene and add our node to it
            container.setCenter(node);
            Scene snapshotScene = new Scene(container);

            //add any style sheets to the scene
            if (styleSheets != null) {
                snapshotScene.getStylesheets().addAll(styleSheets);
            }

            //set the draw node so we take a snap of the the new scene
            drawNode = container;

        } else {
            drawNode = node;
        }

        //draw anything extra
        if (drawFunction != null) {
            drawFunction.run();
        }

        //convert to a buffered image
        SimpleObjectProperty<BufferedImage> imageProperty = new SimpleObjectProperty<>();

        //taking the snap
        WritableImage image;
        SnapshotParameters params = new SnapshotParameters();
        params.setFill(Color.WHITE);
        image = drawNode.snapshot(params, null);

        imageProperty.set(SwingFXUtils.fromFXImage(image, null));

        //write the image to the file
        writeImage(imageProperty.get(), file);

        //remove the node from the temporary scene
        container.getChildren().clear();

    }

    /**
     * Writes the image to file, using the style sheets of the current program if there is one
     *
     * @param node Node whose content will be written to the image.
     * @param file The image file
     * @param drawFunction If markup such as cross hairs have to be drawn.
     * @param width Width of the temporary container holding the node.
     * @param height Height of the temporary container holding the node.
     */
    public static void writeImage(Node node, File file, Runnable drawFunction, double width, double height) {

        ObservableList<String> styleSheets = null;
        if (Program.getCurrentProgram() != null) {
            styleSheets = Program.getCurrentProgram().getStyleSheets();
        }

        writeImage(node,file, drawFunction, width, height, styleSheets);

    }

    /**
     * Writes the image to file
     *
     * @param node Node whose content will be written to the image.
     * @param file The image file
     * @param width Width of the temporary container holding the node.
     * @param height Height of the temporary container holding the node.
     */
    public static void writeImage(Node node, File file, double width, double height) {
        writeImage(node,file,null,width,height);
    }

    /**
     * Writes the image to file
     *
     * @param image The image to write to file
     * @param file The image file
     */
    public static void writeImage(Image image, File file) {
        try {

            //create a buffered image and a graphics object
            BufferedImage bImage = SwingFXUtils.fromFXImage(image, null);
            // Copying onto a TYPE_INT_RGB image drops the alpha channel, since some ImageIO
            // writers refuse images with alpha. Transparent pixels land on the new image's initial
            // black.
            BufferedImage imageRGB = new BufferedImage(bImage.getWidth(), bImage.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = imageRGB.createGraphics();
            graphics.drawImage(bImage, 0, 0, null);
            graphics.dispose();
            writeImage(imageRGB, file);
        } catch (Exception e) {
            KoError.writeError(e);
        }
    }

    /**
     * Writes the image to the file specified
     *
     * @param image The image to persist
     * @param file The file to write the image to
     */
    public static void writeImage(BufferedImage image, File file) {
        try {
            // The file extension is used as the ImageIO format name, so "plot.png" asks for "png".
            // write returns false rather than throwing when no writer knows that name.
            if (!ImageIO.write(image, getExtension(file), file)) {
                KoError.writeError("No image writer available to write: " + file.toString());
            }
        } catch (Exception e) {
            KoError.writeError(e);
        }
    }

    /**
     * Extension of this file as indicated by the characters after the
     * last period in the file name
     */
    private static String getExtension(File file) {
        try {
            // Splits on a literal period. "a.b.png" gives ["a", "b", "png"] and returns "png".
            // "image" and "image." both give a single element, because trailing empty strings are
            // dropped, so both fall back to "png".
            String[] s = file.getName().split("\\.");
            if (s.length < 2) {
                throw new IllegalArgumentException(file.getName());
            }
            return s[s.length - 1];
        } catch (Exception e) {
            KoError.writeError("Unable to determine image file extension from: " + file.toString() + ".  Defaulting to PNG");
            return "png";
        }
    }

    /**
     * Reads an image from file
     *
     * @param filename The filename of the image to be read
     */
    public static Image readImage(String filename) {
        try {
            File file = new File(filename);
            // Image takes a URL string rather than a path, so the file is turned into a file: URL
            // first.
            String localUrl = file.toURI().toURL().toString();
            Image image = new Image(localUrl);
            return image;
        } catch (Exception e) {
            KoError.writeError(e);
            return null;
        }
    }

    private void initialize() {
    }

    public void dispose() {
    }

}
