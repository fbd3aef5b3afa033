package iras.chart.commands;

import iras.chart.Chart;
import iras.chart.data.ChartData;
import iras.chart.data.PointData;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.ArrayList;

import javax.vecmath.Point3d;

public class SaveAsciiCommand extends ChartCommand {
	
	private static final long serialVersionUID = 1L;
	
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
	
	
	public void execute (Chart plot, String filename) {
		if (plot == null) {
			return;
		}
		
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter(filename));
			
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
			
			out.close();
		} catch (Exception e) {
			
		}
	}
	
	public void execute (ChartData data, String filename) {
		if (!(data instanceof PointData)) {
			return;
		}
		
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter(filename));
			
			PointData pData = (PointData) data;
			writeData(pData, out);
			
			out.close();
		} catch (Exception e) {
			
		}
	}
	
	
	private void writeHeader (Chart plot, BufferedWriter writer) {
		try {
			writer.write("# Axes: [ " + plot.getParameters().getxAxisLabel() + " ] \t [ " + plot.getParameters().getyAxisLabel() + " ]");
			writer.newLine();
			writer.write("#");
			writer.newLine();
		} catch (Exception e) {
			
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
			
		}
	}
	
	private void writePoint (Point3d point, BufferedWriter writer) {
		try {
			String s = "" + point.getX() + "\t" + point.getY();
			if (writeZ) {
				s += "\t" + point.getZ();
			}
			
			writer.write(s);
			writer.newLine();
		} catch (Exception e) {
			
		}
	}
	
	public void setWriteZ(boolean writeZ) {
		this.writeZ = writeZ;
	}
}
