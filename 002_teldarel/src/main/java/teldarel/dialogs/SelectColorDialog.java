/*
 * Shows the picked colour and the chart-value region used for the search. apply scans every image
 * pixel, converts each exact match to chart values with the chart's log-axis flags, skips any
 * outside the region, adds the rest to the PointData and then fires one change event. The caller
 * must set the pixel, data, image data and chart through the setters before calling apply. The
 * buttons either clear the region or hide the dialog.
 */
package teldarel.dialogs;

import iras.chart.Chart;
import iras.chart.data.ImageData;
import iras.chart.data.PointData;
import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;
import iras.misc.Range;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Shows the picked colour and the region searched; apply() adds one point per
 * image pixel of that colour (inside the region, if one is set).
 */
public class SelectColorDialog extends JDialog implements ActionListener {

    /**
     * The colour to match; apply compares all three channels for exact equality.
     */
    private Pixel pixel = null;
    private PointData data = null;
    private ImageData iData = null;
    private Chart chart = null;
    /**
     * Bounds in chart values, not pixels; null means the whole image is searched.
     */
    private Range range = null;

    private JLabel colorLabel = new JLabel();
    private JLabel rgbLabel = new JLabel();
    private JLabel regionLabel = new JLabel();
    private JButton clearRegionButton = new JButton("Clear region");
    private JButton closeButton = new JButton("Close");

    public SelectColorDialog(JComponent parent, boolean modal) {
        super(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Select Color",
                modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
        colorLabel.setOpaque(true);
        colorLabel.setPreferredSize(new Dimension(40, 20));
        JPanel fields = new JPanel(new GridLayout(3, 2, 5, 5));
        fields.add(new JLabel("Color:"));
        fields.add(colorLabel);
        fields.add(new JLabel("RGB:"));
        fields.add(rgbLabel);
        fields.add(new JLabel("Region:"));
        fields.add(regionLabel);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(clearRegionButton);
        buttons.add(closeButton);
        clearRegionButton.addActionListener(this);
        closeButton.addActionListener(this);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Called with null so the region label reads "whole image" from the start.
        setRange(null);
        pack();
        setLocationRelativeTo(parent);
    }

    public void setPixel(Pixel pixel) {
        this.pixel = pixel;
        if (pixel != null) {
            // Channels are cut to int; java.awt.Color throws IllegalArgumentException for any
            // value outside 0–255.
            colorLabel.setBackground(new Color((int) pixel.r(), (int) pixel.g(), (int) pixel.b()));
            rgbLabel.setText((int) pixel.r() + ", " + (int) pixel.g() + ", " + (int) pixel.b());
        }
    }

    public void setData(PointData data) {
        this.data = data;
    }

    public void setImageData(ImageData iData) {
        this.iData = iData;
    }

    public void setChart(Chart chart) {
        this.chart = chart;
    }

    /**
     * Limits the search to a range of chart values (null: the whole image)
     */
    public void setRange(Range range) {
        this.range = range;
        // %.4g prints each bound to four significant digits, so 0.123456 shows as 0.1235.
        regionLabel.setText(range == null ? "whole image"
                : String.format("x %.4g..%.4g, y %.4g..%.4g", range.xMin(), range.xMax(), range.yMin(), range.yMax()));
    }

    /**
     * Adds a point at each image pixel of the picked colour
     */
    public void apply() {
        // Nothing happens without a picked colour, a target, image data and an image; the chart is
        // not in this check but is read for every match.
        if (pixel == null || data == null || iData == null || iData.getImage() == null) {
            return;
        }
        PrecisionImage image = iData.getImage();
        Pixel p = new Pixel();
        // Column by column: points are added in x order, and by y within each column.
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // Pixels the image cannot supply (get returns false) and pixels of any other
                // colour are skipped.
                if (!image.get(x, y, p) || p.r() != pixel.r() || p.g() != pixel.g() || p.b() != pixel.b()) {
                    continue;
                }
                // The conversion uses the chart's log flags, so on log axes the stored values
                // follow the log scale.
                Point2D v = iData.pixelToValue(x, y, chart.getParameters().isxAxisLOG(),
                        chart.getParameters().isyAxisLOG());
                // The region is tested in chart values after the conversion.
                if (range != null && !range.inRange(v.getX(), v.getY())) {
                    continue;
                }
                data.addPoint(v.getX(), v.getY());
            }
        }
        // One change event for the whole scan, fired even when no pixel matched.
        data.fireChangedEvent();
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Clear region only resets the range; any other source, here Close, hides the dialog
        // without disposing it, so its settings stay for the next use.
        if (evt.getSource() == clearRegionButton) {
            setRange(null);
        } else {
            setVisible(false);
        }
    }
}
