/*
 * Lays out the legend vertically: tick labels on the left, color canvas in the centre and a title
 * on the right, rotated by 90 degrees. The canvas is barWidth wide and shorter than the pane by
 * deltaProperty at top and bottom. draw fills it row by row, with the minimum at the bottom and
 * the maximum at the top. It then draws tick lines and positions labels as the horizontal bar
 * does, with y measured up from the canvas bottom.
 */
package vellelor.components.colorbar;

import javafx.geometry.Pos;
import javafx.scene.Group;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Label;
import javafx.scene.image.PixelWriter;
import javafx.scene.layout.AnchorPane;
import javafx.scene.paint.Color;

import vellelor.text.KoText;
import vellelor.util.KoCSS;

public class KoVerticalColorBar extends KoColorBar {
	private static final long serialVersionUID = 1L;

	public KoVerticalColorBar() {
		initialize();
	}
	
	private void initialize() {
		setRight(titlePane);
		setLeft(labelPane);
		
		canvas.widthProperty().bind(barWidthProperty());
		canvas.heightProperty().bind(heightProperty().subtract(deltaProperty.multiply(2)));
		
		Group g = new Group();
		
		g.getChildren().add(titleLabel);
		
		titlePane.setCenter(g);
		
		// Width of the rotated title column: one text line plus padding
		double textHeight = KoText.getHeight("test") + 10.0;
		titlePane.setMaxWidth(textHeight);
		titlePane.setPrefWidth(textHeight);
		titlePane.setMinWidth(textHeight);
		g.setRotate(90.0);
		
		// -1 is Region.USE_COMPUTED_SIZE, so the label column takes the width its labels need.
		labelPane.setPrefWidth(-1.0);
	}
	
	@Override
	public void draw() {
		if (map == null) return;
		
		double vMin = map.minProperty().get();
		double vMax = map.maxProperty().get();
		
		// Same widening as the horizontal bar: 0 and 0 become 0 to 1, and any other equal pair v
		// and v becomes -|v| to |v|.
		if (vMin == vMax) {
			if (vMin ==  0.0) {
				vMax = 1.0;
			} else {
				vMin = -Math.abs(vMin);
				vMax =  Math.abs(vMin);
			}
		}
		
		GraphicsContext gc = canvas.getGraphicsContext2D();
		gc.clearRect(0, 0, canvas.getWidth(), canvas.getHeight());
		PixelWriter w = gc.getPixelWriter();
		
		for (double i = 0; i < canvas.getHeight(); i += 1.0) {
			double value = (double) (vMin + (i * (vMax - vMin) / canvas.getHeight()));
			Color color = map.get(value);
			// Rows are written at canvas height minus i, so value grows upward.
			for (double j = 0; j <=canvas.getWidth(); j += 1.0)
				w.setColor((int) j, (int) (canvas.getHeight() - i), color);
		}
						
		double dV = Math.abs(vMax - vMin) / numTicksProperty.get();
		if (dV == 0) dV = 1.0;
		
		gc.setFill(textColorProperty.get());
		
		titleLabel.setStyle("-fx-text-fill: " + KoCSS.getColor(textColorProperty.get()));
		
		int i = 0;
		for (double v = vMin; v <= vMax + (dV / 2.0); v += dV) {
			double index = (v - vMin) * canvas.getHeight() / (vMax - vMin);

			for (double j = 0; j < canvas.getWidth(); j += 1.0)
				w.setColor((int) j, (int) (canvas.getHeight() - index), (Color) tickColorProperty().get());

			String lString = format.format(v);
			double textHeight = KoText.getHeight(lString);

			// Labels are right-aligned between left and right anchors, so their text ends toward
			// the bar. The first label's offset is 0, the last is shifted by its full text height,
			// and the others by half. With height 300, a tick at index 150 and text height 14,
			// translateY is 300 minus (150 minus 7), or 157.
			if (i < labels.size()) {
				double dx = 0.0;
				if (i == 0) dx = 0.0;
				else if (i == labels.size() - 1) dx = -textHeight;
				else dx = -textHeight / 2.0;
				
				Label label = labels.get(i);
				label.setText(lString);
				label.setAlignment(Pos.CENTER_RIGHT);
				i++;
				dx += index;
				label.setTranslateY(canvas.getHeight() - dx);
				label.setStyle("-fx-text-fill: " + KoCSS.getColor(textColorProperty.get()));
				AnchorPane.setRightAnchor(label, 10.0);
				AnchorPane.setLeftAnchor(label, 10.0);
			}
		}
	}
}
