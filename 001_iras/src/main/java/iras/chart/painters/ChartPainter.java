/*
 * Draws a whole chart on a Graphics2D in a fixed order. Both backgrounds come first, then every
 * visible data clipped to the plotting area, then the frame, grid, ticks, labels and title outside
 * the clip. Each kind of data goes to its own method, and all of them map values to pixels through
 * ConversionCalculator within the area from getAreaBounds. getTicks supplies the values used for
 * grid lines, tick marks and tick labels alike. Stroke, composite, clip and transform changes are
 * undone after use; colour and font are left as last set.
 */
package iras.chart.painters;

import iras.chart.Chart;
import iras.chart.ConversionCalculator;
import iras.chart.data.AnalyticFunctionData;
import iras.chart.data.ChartData;
import iras.chart.data.ImageData;
import iras.chart.data.PointData;
import iras.chart.data.PointFunctionData;
import iras.chart.parameters.ChartParameters;
import iras.chart.parameters.DataParameters;
import iras.chart.parameters.PointParameters;
import iras.mathparser.functions.Function;
import iras.mathparser.functions.FunctionPoint;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.vecmath.Point3d;

/**
 * Paints a whole chart: background, the data (images, points and function
 * curves), the axes with ticks, labels and grid, and the title.
 */
public class ChartPainter extends Painter {

	private static final long serialVersionUID = 1L;

	@Override
	public void paint(Graphics2D g, Chart plot, Rectangle bounds) {
		// With no chart, nothing is drawn, not even the background.
		if (plot == null) {
			return;
		}
		ChartParameters p = plot.getParameters();
		Rectangle area = getAreaBounds(plot, bounds);

		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setColor(p.getBackgroundColor());
		g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
		g.setColor(p.getAreaBackgroundColor());
		g.fillRect(area.x, area.y, area.width, area.height);

		Shape oldClip = g.getClip();
		// The clip is one pixel wider and taller than the area, so lines on the right and bottom
		// edges are not cut off.
		g.clipRect(area.x, area.y, area.width + 1, area.height + 1);
		ArrayList<ChartData> dList = plot.getData();
		// List order is drawing order, so later data paints over earlier data. Data of any kind
		// not tested below is skipped.
		for (int i = 0; i < dList.size(); i++) {
			ChartData data = dList.get(i);
			if (!data.getParameters().isVisible()) {
				continue;
			}
			if (data instanceof ImageData) {
				paintImage(g, plot, area, (ImageData) data);
			} else if (data instanceof PointData) {
				paintPoints(g, plot, area, (PointData) data);
			} else if (data instanceof AnalyticFunctionData) {
				paintFunction(g, plot, area, ((AnalyticFunctionData) data).getFunction(), data.getParameters());
			} else if (data instanceof PointFunctionData) {
				paintPointFunction(g, plot, area, (PointFunctionData) data);
			}
		}
		// The clip is restored before the axes, so labels outside the area stay visible.
		g.setClip(oldClip);

		paintAxes(g, plot, area);
	}

	// ---------------------------------------------------------------------
	// data

	private void paintImage(Graphics2D g, Chart plot, Rectangle area, ImageData data) {
		BufferedImage image = data.getBufferedImage();
		if (image == null) {
			return;
		}
		// The image is stretched so that its first pixel row and column land at (min x, max y) and
		// its last ones at (max x, min y).
		Point p0 = ConversionCalculator.valueToPixel(data.getMin().x, data.getMax().y, plot, area);
		Point p1 = ConversionCalculator.valueToPixel(data.getMax().x, data.getMin().y, plot, area);
		Composite old = g.getComposite();
		// Transparency 0 is opaque; 0.25 gives alpha 0.75. AlphaComposite.getInstance rejects any
		// alpha outside 0 to 1.
		float alpha = (float) (1.0 - data.getTransparency());
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		g.drawImage(image, p0.x, p0.y, p1.x, p1.y, 0, 0, image.getWidth(), image.getHeight(), null);
		g.setComposite(old);
	}

	private void paintPoints(Graphics2D g, Chart plot, Rectangle area, PointData data) {
		DataParameters param = data.getParameters();
		ArrayList<Point3d> points = data.getDrawablePoints();
		String type = param.getType();
		Stroke oldStroke = g.getStroke();
		g.setStroke(new BasicStroke(param.getLineWidth()));

		// Connected and Combined draw one polyline through the points in list order; Combined also
		// gets markers below.
		if (DataParameters.CONNECTED.equals(type) || DataParameters.COMBINED.equals(type)) {
			Path2D.Double path = new Path2D.Double();
			for (int i = 0; i < points.size(); i++) {
				Point3d v = points.get(i);
				Point px = ConversionCalculator.valueToPixel(v.x, v.y, plot, area);
				// The first point starts the path. An empty list draws an empty path.
				if (i == 0) {
					path.moveTo(px.x, px.y);
				} else {
					path.lineTo(px.x, px.y);
				}
			}
			g.setColor(param.getColor());
			g.draw(path);
		}
		// Every type except Connected gets markers, including Scatter, Combined and any
		// unrecognised type.
		if (!DataParameters.CONNECTED.equals(type)) {
			for (int i = 0; i < points.size(); i++) {
				Point3d v = points.get(i);
				PointParameters pp = data.getPointParameters(i);
				// A per-point colour overrides the data colour, and selection overrides both.
				Color color = pp.getColor() != null ? pp.getColor() : param.getColor();
				if (pp.isSelected()) {
					color = PointData.selectedColor;
				}
				// A per-point size is used only when it is positive; otherwise the data's point
				// size applies.
				int size = pp.getSize() > 0 ? pp.getSize() : param.getPointSize();
				Point px = ConversionCalculator.valueToPixel(v.x, v.y, plot, area);
				paintShape(g, param.getShape(), px, size, color);
				if (pp.isSelected()) {
					// The selection box sits 2 px outside the marker: for size 8 it starts 6 px
					// left of and above the point and is 12 px square.
					g.drawRect(px.x - size / 2 - 2, px.y - size / 2 - 2, size + 4, size + 4);
				}
			}
		}
		g.setStroke(oldStroke);
	}

	/**
	 * The shape lives in a unit box around the origin and is scaled, then moved to the pixel. The
	 * default circle of diameter 1 at size 8 becomes an 8 px circle centred on px.
	 */
	private void paintShape(Graphics2D g, Shape shape, Point px, int size, Color color) {
		AffineTransform t = new AffineTransform();
		t.translate(px.x, px.y);
		t.scale(size, size);
		Shape s = t.createTransformedShape(shape);
		g.setColor(color);
		g.fill(s);
		// Filling and then outlining with the current stroke gives each marker a border of the
		// data's line width.
		g.draw(s);
	}

	private void paintFunction(Graphics2D g, Chart plot, Rectangle area, Function f, DataParameters param) {
		if (f == null) {
			return;
		}
		Stroke oldStroke = g.getStroke();
		g.setStroke(new BasicStroke(param.getLineWidth()));
		g.setColor(param.getColor());
		Path2D.Double path = new Path2D.Double();
		boolean started = false;
		// The function is sampled once per pixel column, edges included, so an area 400 px wide
		// yields 401 samples.
		for (int x = area.x; x <= area.x + area.width; x++) {
			// Only x is taken from the converted pixel; the pixel y of 0 does not matter.
			double vx = ConversionCalculator.pixelToValue(x, 0, plot, area).x;
			double vy = f.getY(vx);
			// A NaN or infinite value ends the current subpath, and the next finite value starts a
			// new one, leaving a gap rather than a line across it.
			if (Double.isNaN(vy) || Double.isInfinite(vy)) {
				started = false;
				continue;
			}
			Point px = ConversionCalculator.valueToPixel(vx, vy, plot, area);
			if (started) {
				path.lineTo(px.x, px.y);
			} else {
				path.moveTo(px.x, px.y);
				started = true;
			}
		}
		g.draw(path);
		g.setStroke(oldStroke);
	}

	private void paintPointFunction(Graphics2D g, Chart plot, Rectangle area, PointFunctionData data) {
		DataParameters param = data.getParameters();
		// Every type except Scatter draws the curve, and every type except Connected draws the
		// defining points, so Combined gets both.
		if (!DataParameters.SCATTER.equals(param.getType())) {
			paintFunction(g, plot, area, data.getFunction(), param);
		}
		if (!DataParameters.CONNECTED.equals(param.getType())) {
			// These markers use only the data's colour and size; there are no per-point settings
			// here.
			ArrayList<FunctionPoint> points = data.getFunction().getPoints();
			for (int i = 0; i < points.size(); i++) {
				FunctionPoint v = points.get(i);
				Point px = ConversionCalculator.valueToPixel(v.x, v.y, plot, area);
				paintShape(g, param.getShape(), px, param.getPointSize(), param.getColor());
			}
		}
	}

	// ---------------------------------------------------------------------
	// axes

	/**
	 * Tick values between min and max: nice numbers, even steps, or decades
	 * on a log axis
	 */
	static ArrayList<Double> getTicks(double min, double max, int num, boolean nice, boolean log) {
		ArrayList<Double> ticks = new ArrayList<Double>();
		// min and max may arrive in either order.
		double lo = Math.min(min, max), hi = Math.max(min, max);
		if (log && lo > 0) {
			// On a log axis there is one tick per whole decade. The 1e-9 tolerance keeps exact
			// powers at the ends despite rounding; for example, 0.5..2000 gives e = 0..3, that is
			// 1, 10, 100 and 1000.
			for (double e = Math.ceil(Math.log10(lo) - 1e-9); e <= Math.log10(hi) + 1e-9; e++) {
				ticks.add(Math.pow(10, e));
			}
			// Fewer than two decades, or a range reaching zero or below, falls through to linear
			// ticks.
			if (ticks.size() >= 2) {
				return ticks;
			}
			ticks.clear();
		}
		// Forcing at least one step avoids division by zero below.
		num = Math.max(1, num);
		// An empty or reversed span gives the single tick lo.
		if (hi <= lo) {
			ticks.add(lo);
			return ticks;
		}
		if (!nice) {
			// Without nice numbers there are num+1 even ticks, both ends included; 0..1 with num 4
			// gives 0, 0.25, 0.5, 0.75 and 1.
			for (int i = 0; i <= num; i++) {
				ticks.add(lo + i * (hi - lo) / num);
			}
			return ticks;
		}
		// The step is the span per tick rounded by niceNumber, and ticks fall on its multiples
		// within the range. For 0..7 with num 5, 1.4 becomes step 1, giving 0 through 7.
		double step = niceNumber((hi - lo) / num);
		for (double t = Math.ceil(lo / step) * step; t <= hi + step * 1e-9; t += step) {
			// Repeated addition can leave a tiny residue near zero, which is snapped to exactly 0
			// so the label does not print as a value like 1E-16.
			ticks.add(Math.abs(t) < step * 1e-9 ? 0.0 : t);
		}
		return ticks;
	}

	/**
	 * Rounds x to 1, 2, 5 or 10 times a power of ten; for example, 0.034 gives e = 0.01 and f =
	 * 3.4, so the result is 0.05. x must be positive, which getTicks ensures by calling this only
	 * with hi > lo.
	 */
	private static double niceNumber(double x) {
		double e = Math.pow(10, Math.floor(Math.log10(x)));
		double f = x / e;
		double n = f < 1.5 ? 1 : (f < 3 ? 2 : (f < 7 ? 5 : 10));
		return n * e;
	}

	private void paintAxes(Graphics2D g, Chart plot, Rectangle area) {
		ChartParameters p = plot.getParameters();
		Font font = new Font(p.getLabelFont(), Font.PLAIN, p.getLabelSize());
		g.setFont(font);
		FontMetrics fm = g.getFontMetrics();
		Stroke oldStroke = g.getStroke();
		int tl = p.getTickLength();

		// Both axes share the same tick count and nice-number setting.
		ArrayList<Double> xTicks = getTicks(p.getMin().getX(), p.getMax().getX(), p.getNumTicks(), p.isNiceNumbers(), p.isxAxisLOG());
		ArrayList<Double> yTicks = getTicks(p.getMin().getY(), p.getMax().getY(), p.getNumTicks(), p.isNiceNumbers(), p.isyAxisLOG());

		if (p.isShowGrid()) {
			// The grid is drawn light grey and dashed, 2 px on and 4 px off.
			g.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 2f, 4f }, 0f));
			g.setColor(Color.LIGHT_GRAY);
			for (double v : xTicks) {
				// Only the pixel x is used here, and only the pixel y for horizontal lines below,
				// so the other coordinate passed does not matter.
				int x = ConversionCalculator.valueToPixel(v, 0, plot, area).x;
				g.drawLine(x, area.y, x, area.y + area.height);
			}
			for (double v : yTicks) {
				int y = ConversionCalculator.valueToPixel(p.getMin().getX(), v, plot, area).y;
				g.drawLine(area.x, y, area.x + area.width, y);
			}
		}

		g.setStroke(new BasicStroke(p.getTickWidth()));
		g.setColor(p.getLineColor());
		// The frame is drawn after the grid, so it lies over the grid's end points.
		g.drawRect(area.x, area.y, area.width, area.height);

		int bottom = area.y + area.height;
		int xLabelDepth = 0;
		for (double v : xTicks) {
			int x = ConversionCalculator.valueToPixel(v, p.getMin().getY(), plot, area).x;
			g.setColor(p.getLineColor());
			// Tick marks point inward from the bottom and top edges and are tl pixels long.
			g.drawLine(x, bottom, x, bottom - tl);
			g.drawLine(x, area.y, x, area.y + tl);
			String s = p.getLabelFormat().format(v);
			g.setColor(p.getLabelColor());
			// Each label is centred under its tick, with its baseline one ascent below the tick
			// length.
			g.drawString(s, x - fm.stringWidth(s) / 2, bottom + tl + fm.getAscent());
			// This holds the same value for every tick and stays 0 with no ticks. It places the
			// axis label below the tick labels.
			xLabelDepth = tl + fm.getHeight();
		}
		int yLabelWidth = 0;
		for (double v : yTicks) {
			int y = ConversionCalculator.valueToPixel(p.getMin().getX(), v, plot, area).y;
			g.setColor(p.getLineColor());
			g.drawLine(area.x, y, area.x + tl, y);
			g.drawLine(area.x + area.width, y, area.x + area.width - tl, y);
			String s = p.getLabelFormat().format(v);
			g.setColor(p.getLabelColor());
			// Labels are right-aligned 2 px left of the inner tick length and roughly centred
			// vertically by half the ascent.
			g.drawString(s, area.x - tl - 2 - fm.stringWidth(s), y + fm.getAscent() / 2);
			// The widest label decides how far left the y-axis label goes.
			yLabelWidth = Math.max(yLabelWidth, tl + 2 + fm.stringWidth(s));
		}

		// axis labels
		g.setColor(p.getLabelColor());
		String xl = p.getxAxisLabel();
		if (xl != null && !xl.isEmpty()) {
			int x = area.x + area.width / 2 - fm.stringWidth(xl) / 2;
			// LABEL_TOP draws the label above the area; any other location draws it below the tick
			// labels.
			if (ChartParameters.LABEL_TOP.equals(p.getxAxisLabelLocation())) {
				g.drawString(xl, x, area.y - fm.getDescent() - 4);
			} else {
				g.drawString(xl, x, bottom + xLabelDepth + fm.getAscent() + 4);
			}
		}
		String yl = p.getyAxisLabel();
		if (yl != null && !yl.isEmpty()) {
			AffineTransform old = g.getTransform();
			// The start point lies half the text width below the middle, so the text rotated to
			// read upward is centred.
			int y = area.y + area.height / 2 + fm.stringWidth(yl) / 2;
			// LABEL_RIGHT rotates the label +90° to the right of the area, reading downward.
			// Otherwise it is rotated -90° left of the widest y label, reading upward.
			if (ChartParameters.LABEL_RIGHT.equals(p.getyAxisLabelLocation())) {
				int x = area.x + area.width + fm.getAscent() + 4;
				g.rotate(Math.PI / 2, x, area.y + area.height / 2);
				g.drawString(yl, x - fm.stringWidth(yl) / 2, area.y + area.height / 2);
			} else {
				int x = area.x - yLabelWidth - fm.getDescent() - 4;
				g.rotate(-Math.PI / 2, x, y);
				g.drawString(yl, x, y);
			}
			// Restoring the transform keeps the title unrotated.
			g.setTransform(old);
		}

		if (p.isShowTitle() && p.getName() != null && !p.getName().isEmpty()) {
			Font tf = font.deriveFont(Font.BOLD, p.getLabelSize() + 4f);
			g.setFont(tf);
			FontMetrics tm = g.getFontMetrics();
			// The title is bold, 4 points larger than labels and in the label colour, with its
			// baseline a title height plus a label height above the area.
			g.drawString(p.getName(), area.x + area.width / 2 - tm.stringWidth(p.getName()) / 2,
					area.y - tm.getHeight() - fm.getHeight());
		}
		// Only the stroke is restored; the font and colour remain changed.
		g.setStroke(oldStroke);
	}
}
