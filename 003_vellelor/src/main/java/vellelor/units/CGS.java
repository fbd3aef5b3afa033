/*
 * Physical constants in CGS units, held as mutable static fields. hbar, ryd and rH are computed
 * once from h and eV when the class is initialised, so later changes to h or eV do not reach them.
 */
package vellelor.units;

import java.io.Serializable;

public class CGS implements Serializable
{
	public static double sigma = 5.67051E-05; // erg/(cm2 s K4)
	public static double h = 6.6260755E-27; // erg sec 
	public static double hbar = h / (2 * Math.PI);
	public static double k = 1.380658E-16; // erg / K
	public static double c = 2.99792458E10; // cm/s
	public static double e = 4.8032068E-10; // esu 
	public static double me = 9.10938188E-28; // grams
	public static double mp = 1.67262158E-24; // grams
	public static double amu = 1.66053886E-24; // grams
	public static double eV = 1.60217646E-12; // erg
	public static double ryd =  13.6056923 * eV;
	public static double rH = ryd / h;
	public static double a0 = 5.2917720859E-9; // cm
	public static double avo = 6.022045E23;
}
