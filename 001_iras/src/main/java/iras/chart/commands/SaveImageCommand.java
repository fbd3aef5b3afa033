/*
 * Renders a chart off screen into an RGB image and saves it to a file. The three execute overloads
 * chain together. The one without a filename asks the user for a name and size through a dialog.
 * The two-argument one derives the size from the chart. The last paints with a new ChartPainter
 * and writes the image.
 */
package iras.chart.commands;

import iras.chart.Chart;
import iras.chart.dialogs.SaveImageDialog;
import iras.chart.painters.ChartPainter;
import iras.imaging.old.ImageOp;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class SaveImageCommand extends ChartCommand {

	private static final long serialVersionUID = 1L;
	
	
	
	public SaveImageCommand() {
		initialize();
	}
	
	private void initialize () {
		
	}
	
	
	@Override
	public void dispose() {
		super.dispose();
	}
	
	
	public void execute (Chart plot) {
		if (plot == null) {
			return;
		}
		
		SaveImageDialog dialog = new SaveImageDialog(null, true);
		dialog.setVisible(true);
		
		String filename = dialog.getFilename();
		// An empty filename stops here without saving anything.
		if (filename.isEmpty()) {
			return;
		}
		Dimension size = dialog.getDimensions();
		
		execute(plot, filename, size);
	}
	
	public void execute (Chart plot, String filename) {
		if (plot == null) {
			return;
		}
		
		Dimension size;
		if (plot.getParameters().isFixed()) {
			// A fixed-size chart is saved at its fixed plot size plus margins; for example, fixed
			// width 400 with left margin 50 and right margin 20 gives 470 pixels. Otherwise the
			// container's current on-screen size is used.
			size = new Dimension(plot.getParameters().getFixedWidth() + plot.getParameters().getMargines().left + plot.getParameters().getMargines().right,
								 plot.getParameters().getFixedHeight() + plot.getParameters().getMargines().top + plot.getParameters().getMargines().bottom);
		} else {
			size = plot.getContainer().getSize();
		}
		
		execute(plot, filename, size);
	}
	
	public void execute (Chart plot, String filename, Dimension size) {
		if (plot == null) {
			return;
		}
		
		// TYPE_INT_RGB has no alpha channel, so any pixel the painter leaves untouched stays
		// black.
		BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
		Rectangle bounds = new Rectangle (0, 0, image.getWidth(), image.getHeight());
		
		ChartPainter painter = new ChartPainter();
		painter.paint(image.createGraphics(), plot, bounds);
		
		ImageOp.saveImage(filename, image);
	}

}
