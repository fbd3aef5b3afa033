/*
 * Lays out the legend horizontally: title above, color canvas in the middle and tick labels below.
 * The canvas is narrower than the pane by deltaProperty on each side. draw fills the canvas column
 * by column, from the map's minimum at the left to its maximum at the right. It then draws a tick
 * line and places a label at each step, the step being the range divided by the tick count.
 */
package vellelor.components.colorbar;

import javafx.scene.Group;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Label;
import javafx.scene.image.PixelWriter;
import javafx.scene.layout.AnchorPane;
import javafx.scene.paint.Color;

import vellelor.text.KoText;
import vellelor.util.KoCSS;

public class KoHorizontalColorBar extends KoColorBar {
	private static final long serialVersionUID = 1L;
	
	public KoHorizontalColorBar() {
		initialize();
	}
	
	private void initialize() {
		setTop(titlePane);
		setCenter(canvas);
		setBottom(labelPane);
	
		canvas.heightProperty().bind(barWidthProperty());
		canvas.widthProperty().bind(widthProperty().subtract(deltaProperty.multiply(2)));
		
		Group g = new Group();
		titleLabel.setPrefHeight(titleLabel.getFont().getSize() * 2);
		g.getChildren().add(titleLabel);
		
		titlePane.setCenter(g);
		
		labelPane.setPrefHeight(50);
		labelPane.setMaxWidth(Double.MAX_VALUE);
	}
	
	@Override
	public void draw() {
		if (map == null) return;
		
		double vMin = map.minProperty().get();
		double vMax = map.maxProperty().get();
		
		// An empty range is widened so the divisions below never divide by zero: 0 and 0 become 0
		// to 1, and 5 and 5 (or -5 and -5) become -5 to 5.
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
		
		for (double i = 0; i < canvas.getWidth(); i += 1.0) {
			// Column i maps linearly to a value: with width 200 and range 0 to 100, column 50 gets
			// 25.
			double value = (double) (vMin + (i * (vMax - vMin) / canvas.getWidth()));
			Color color = map.get(value);
			for (double j = 0; j <=canvas.getHeight(); j += 1.0)
				w.setColor((int) i, (int) j, color);
		}
		
		double dV = Math.abs(vMax - vMin) / (double) numTicksProperty.get();
		if (dV == 0) dV = 1.0;
				
		gc.setFill(textColorProperty.get());
		
		titleLabel.setStyle("-fx-text-fill: " + KoCSS.getColor(textColorProperty.get()));
		
		int i = 0;
		// Half a step of slack lets the last tick at vMax survive rounding in the repeated
		// additions. For 0 to 100 with ten ticks, v runs 0, 10, ..., 100 and stops at 110.
		for (double v = vMin; v <= vMax + (dV / 2.0); v += dV) {
			double index = (v - vMin) * canvas.getWidth() / (vMax - vMin);
			
			for (double j = 0; j < canvas.getHeight(); j += 1.0) {
				w.setColor((int) (index), (int) j, (Color) tickColorProperty().get());
			}

			String lString = format.format(v);
			double textWidth = KoText.getWidth(lString);
			double dx = 0;
			// Ticks past the number of labels get a line but no label. Adding delta lines the
			// label pane up with the inset canvas. The first label starts at its tick, the last
			// ends there, and the rest are centered on theirs.
			if (i < labels.size()) {				
				if (i == 0) {
					dx = index + deltaProperty.get();
				} else if (i == labels.getSize() - 1) {
					dx = index + deltaProperty.get() - textWidth;
				} else {
					dx = index + deltaProperty.get() - (textWidth / 2.0);
				}
			
				Label label = labels.get(i++);
				label.setText(lString);
				label.setTranslateX(dx);
				label.setStyle("-fx-text-fill: " + KoCSS.getColor(textColorProperty.get()));
				AnchorPane.setTopAnchor(label, 10.0);
				AnchorPane.setBottomAnchor(label, 10.0);
			}
		}
	}
}
