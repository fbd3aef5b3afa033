/*
 * Keeps one shared, lazily created project made of a chart and two data sets added to it: an image
 * layer and a selected, blue point layer. save writes the three objects with Java serialization in
 * the order chart, image data, point data, and open reads them back in that same order. open reads
 * into locals and only then disposes and replaces the current objects. dispose nulls all three
 * fields, so the getters return null until clear or a successful open assigns new ones. filename
 * records the last file given to save or opened successfully.
 */
package teldarel;

import iras.chart.Chart;
import iras.chart.data.ImageData;
import iras.chart.data.PointData;
import iras.error.ErrorHandler;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Project implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The shared instance; null until the first call to instance(), which creates it and returns
     * that same object on every later call.
     */
    private static Project ref = null;

    private Chart chart = null;
    private ImageData imageData = null;
    private PointData pointData = null;

    private String filename = "";

    private Project() {
        initialize();
    }

    public static Project instance() {
        if (ref == null) {
            ref = new Project();
        }
        return ref;
    }

    private void initialize() {
        // Create the chart
        chart = new Chart();

        // Create the image data
        imageData = new ImageData();
        imageData.getParameters().setName("Image");
        imageData.setTransparency(0);

        // Create the point data
        pointData = new PointData();
        pointData.getParameters().setColor(Color.blue);
        pointData.getParameters().setName("Data");

        // Add to the chart
        chart.getParameters().setShowToolbar(false);
        chart.addData(imageData);
        chart.addData(pointData);

        // Select the point data but not the image data
        pointData.getParameters().setSelected(true);
        imageData.getParameters().setSelected(false);
    }

    // Release memory. Project is unusable from this point onwards
    public void dispose() {
        // Clear contents
        chart.dispose();
        imageData.dispose();
        pointData.dispose();

        // Delete object references
        chart = null;
        imageData = null;
        pointData = null;

        filename = "";
    }

    // Revert project to defaults
    public void clear() {
        dispose();
        initialize();
    }

    public void save(String filename) {
        try {
            // The name is stored before writing, so it changes even when the write fails and the
            // error goes to ErrorHandler.writeError.
            this.filename = filename;
            ObjectOutputStream output = new ObjectOutputStream(new FileOutputStream(filename));
            // This write order must match the read order and casts in open().
            output.writeObject(chart);
            output.writeObject(imageData);
            output.writeObject(pointData);
            output.close();
        } catch (Exception e) {
            ErrorHandler.writeError(e);
        }
    }

    public void open(String filename) {
        try {
            ObjectInputStream input = new ObjectInputStream(new FileInputStream(filename));
            // The filter accepts classes under the listed package patterns and the trailing "!*"
            // rejects any other class, so such a file fails to read and the error is displayed
            // below.
            input.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
                    "java.**;javax.**;iras.**;vellelor.**;digiget.**;!*"));
            // Reading into locals means a failure at any of these three reads, or a failed cast
            // when objects are out of order, leaves the current chart and data untouched.
            Chart newChart = (Chart) input.readObject();
            ImageData newImageData = (ImageData) input.readObject();
            PointData newPointData = (PointData) input.readObject();
            input.close();

            // Refresh the loaded image data
            newImageData.update();

            // Release the previous contents and replace them
            dispose();
            chart = newChart;
            imageData = newImageData;
            pointData = newPointData;

            // Set only after all three objects are read and installed.
            this.filename = filename;
        } catch (Exception e) {
            ErrorHandler.display(e);
        }
    }

    public Chart getChart() {
        return chart;
    }

    public ImageData getImageData() {
        return imageData;
    }

    public PointData getPointData() {
        return pointData;
    }

    public String getFilename() {
        return filename;
    }
}
