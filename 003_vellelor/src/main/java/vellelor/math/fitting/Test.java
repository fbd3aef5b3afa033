/*
 * Tests a Levenberg-Marquardt fit of a Student t function to binned data. run builds synthetic
 * bins by integrating a t function with known parameters over each bin, restarts the fit from
 * other values and prints original against fitted parameters. run2 fits x,y pairs read by
 * readFile, starting from fixed values. Both report chi-squared from a BinnedErrorFunction over
 * the same arrays.
 */
package vellelor.math.fitting;

import java.io.File;

import javafx.geometry.Point2D;

import vellelor.error.KoError;
import vellelor.io.KoFileReader;
import vellelor.math.fitting.error.BinnedErrorFunction;
import vellelor.math.integrators.AdaptiveQuadrature;
import vellelor.property.KoList;
import vellelor.util.KoRandom;

/**
 * Test of Student t-distribution using binned data.
 *
 */
public class Test {
	
	/**
	 * Returns a two-row array: row 0 holds the x values and row 1 the y values, in file order.
	 */
	public double[][] readFile(String filename, String separator) {
		KoList<Point2D> points = new KoList<Point2D>();
		try {
			KoFileReader reader = new KoFileReader();
			reader.open(new File(filename));
			while(true) {
				String buffer = reader.readLine();
				if(buffer == null) break;
				// Only the first two fields are used. A line with fewer fields, or one that does
				// not parse, throws and stops reading, but points already read are kept.
				String[] strings = buffer.split(separator);
				double x = Double.valueOf(strings[0]); // x value
				double y = Double.valueOf(strings[1]); // y value
				points.add(new Point2D(x, y));
			}
		} catch(Exception e) {
		}
		// With no lines read, both rows have length zero.
		double[] xArray = new double[points.size()];
		double[] yArray = new double[points.size()];
		for(int i = 0; i < points.size(); i += 1) {
			Point2D p = points.get(i);
			xArray[i] = p.getX();
			yArray[i] = p.getY(); 
		}
		return new double[][]{xArray,yArray};
	}
	
	public void run2() {
		double[][] array = readFile("C:\\Users\\user\\Desktop\\google_binned_returns.txt", ",");
		double[] xValues = array[0];
		double[] yValues = array[1];
		
		// Student t-dist
		StudentTFunction function = new StudentTFunction(2.0);
		// Indices 0 to 2 of the generated guess are overwritten, so the array needs at least three
		// entries.
		double[] guess = function.generateGuess(xValues,yValues);
		guess[0] = 6.274529015496324;
		guess[1] = 0.0007658299819564881;
		guess[2] = -0.0000064058922439596475;
		System.out.println("GUESS: " + guess[0] + ", " + guess[1]);
		function.setFitParameters(guess);
		
		BinnedErrorFunction errorF = new BinnedErrorFunction(xValues,yValues,null);
		
		final LMFitter fitter = new LMFitter(function, xValues, yValues, null, 1.e-15, errorF);
		
		System.out.println("----------------------------------------------------------");
		// Taken before fit changes the function's parameters, so this is the chi-squared at the
		// starting values.
		double guessChi2 = errorF.getChi2(function);
		System.out.println("----------------------------------------------------------");
		try {
			final double chi2 = fitter.fit();
			System.out.println("Guess X^2 = " + guessChi2);
			System.out.println("Solution X^2 = " + chi2);
			System.out.println("Parameters ---------");
			System.out.println();
			for(int i = 0; i < guess.length; i++) {
				System.out.println("G: " + guess[i] + ", N: " + function.getFitParameters()[i]);
			}
			System.out.println();
		} catch(Exception e) {
			KoError.writeError(e);
		}
		
	}
	
	
	public void run() {
		StudentTFunction function = new StudentTFunction(2.5);
		
		double[] origParams = function.getFitParameters();
		origParams[0] = 3.6;
		origParams[1] = 0.008;
		origParams[2] = 0.0;
		function.setFitParameters(origParams);
		
		double dx = 0.001; // Bin size
		double xMin = -0.04; // Start of x range
		double xMax = +0.04; // End of x range
		
		// The range of 0.08 in steps of 0.001 gives 80 bins, and ceil rounds a fractional quotient
		// up.
		int size = (int)Math.ceil((xMax - xMin) / dx);
		double[] xValues = new double[size];
		double[] yValues = new double[size];
		
		int index = 0;
		new KoRandom();
		
		// The loop stops on index rather than x, so rounding drift in x cannot change the number
		// of bins.
		for(double x = xMin; index < size; x += dx) {
			double binStart = x;
			double binEnd = x + dx;
			// Each bin is labelled by its right edge; the first bin, -0.04 to -0.039, is stored at
			// -0.039.
			xValues[index] = binEnd;
			// Integrate over current bin
			double integral = AdaptiveQuadrature.integrate(function, binStart, binEnd, 0.00001);
			yValues[index] = integral;
			
			// Printed as "x,y", the layout readFile parses when given a comma separator.
			System.out.println("" + xValues[index] + "," + yValues[index]);
			index += 1;
		}
		System.out.println();
		
		// Restarting away from 3.6, 0.008 and 0 makes the fit recover those values itself.
		function.setFitParameters(new double[]{2,0.01,0});
		
		final LMFitter fitter = new LMFitter(function, xValues, yValues, null, 1.e-15, 
				new BinnedErrorFunction(xValues,yValues,null));
		
		try {
			final double chi2 = fitter.fit();
			System.out.println("CHI2 = " + chi2);
			System.out.println("Parameters ---------");
			System.out.println();
			for(int i = 0; i < origParams.length; i++) {
				System.out.println("O: " + origParams[i] + ", N: " + function.getFitParameters()[i]);
			}
			System.out.println();
		} catch(Exception e) {
			KoError.writeError(e);
		}
		
		
	}
	
	public static void main(String[] args) {
		new Test().run();
	}

}
