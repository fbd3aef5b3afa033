/*
 * Writes chart point data to a text file, one tab-separated point per line. The chart overload
 * writes a header with both axis labels. It then writes each visible point series as a "# Data:"
 * line with its name, followed by its drawable points. The single-series overload writes only that
 * series, with no header and no visibility check. The helpers wrap checked errors in
 * RuntimeException so they reach the catch in execute, which reports them and returns false.
 */
package iras.chart.commands;

import iras.chart.Chart;
import iras.chart.data.ChartData;
import iras.chart.data.PointData;
import iras.error.ErrorHandler;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.ArrayList;

import javax.vecmath.Point3d;

public class SaveAsciiCommand extends ChartCommand {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * When true, each line gets a third column holding z; set it before calling execute.
	 */
	private boolean writeZ = false;

	
	
	public SaveAsciiCommand() {
		initialize();
	}
	
	private void initialize () {
		
	}

	
	@Override
	public void dispose() {
		super.dispose();
	}
	
	
	public boolean execute (Chart plot, String filename) {
		if (plot == null) {
			return false;
		}
		
		// Try-with-resources closes, and so flushes, the writer on both success and failure.
		try (BufferedWriter out = new BufferedWriter(new FileWriter(filename))) {
			writeHeader(plot, out);
			
			ArrayList<ChartData> dList = plot.getData();
			for (int i = 0; i < dList.size(); i++) {
				ChartData data = dList.get(i);
				if (data.getParameters().isVisible()) {
					if (data instanceof PointData) {
						writeData((PointData) data, out);
					}
				}
			}
		} catch (Exception e) {
			ErrorHandler.display(e);
			return false;
		}
		return true;
	}
	
	public boolean execute (ChartData data, String filename) {
		// Any series that is not point data, null included, returns false without opening a file.
		if (!(data instanceof PointData)) {
			return false;
		}
		
		try (BufferedWriter out = new BufferedWriter(new FileWriter(filename))) {
			PointData pData = (PointData) data;
			writeData(pData, out);
		} catch (Exception e) {
			ErrorHandler.display(e);
			return false;
		}
		return true;
	}
	
	
	private void writeHeader (Chart plot, BufferedWriter writer) {
		try {
			writer.write("# Axes: [ " + plot.getParameters().getxAxisLabel() + " ] \t [ " + plot.getParameters().getyAxisLabel() + " ]");
			writer.newLine();
			writer.write("#");
			writer.newLine();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	private void writeData (PointData data, BufferedWriter writer) {
		try {
			writer.write("# Data: " + data.getParameters().getName());
			writer.newLine();
			
			ArrayList<Point3d> points = data.getDrawablePoints();
			for (int i = 0; i < points.size(); i++) {
				writePoint(points.get(i), writer);
			}
		} catch (Exception e) {
			throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
		}
	}
	
	private void writePoint (Point3d point, BufferedWriter writer) {
		try {
			// A point (1.5, 2.0, 0.0) gives "1.5\t2.0", or "1.5\t2.0\t0.0" when writeZ is set.
			String s = "" + point.getX() + "\t" + point.getY();
			if (writeZ) {
				s += "\t" + point.getZ();
			}
			
			writer.write(s);
			writer.newLine();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public void setWriteZ(boolean writeZ) {
		this.writeZ = writeZ;
	}
}
