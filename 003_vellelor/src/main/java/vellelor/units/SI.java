package vellelor.units;

import java.io.Serializable;

import vellelor.math.parser.Variable;
import vellelor.property.KoList;

/**
 * SI constants. They are static but not final, and the derived values are computed once at class
 * initialization.
 */
public class SI implements Serializable
{
	//current,length,mass,temperature,time
	public static double e0 = 8.854187817E-12	; //  Farad/meter	, permittivity of free space
	public static double sigma = 5.6704E-8		; //	W m^-2 K^-4		, stefan boltzmann constant
	public static double h = 6.6260755E-34		; //	m^2 kg /s		, planck's constant
	public static double hbar = h / (2 * Math.PI)	;
	public static double k = 1.380658E-23		; //	J/K				, boltzmann constant
	public static double c = 299792458			; //	m /s			, speed of light in vacuum
	public static double e = 1.60217646E-19 	; //  Coulombs		, charge on an electron
	public static double faraday = 96485.3415	; //	Coulombs/mol	, faraday constant
	/**
	 * ec squared equals e squared over 4 pi e0, so a Coulomb energy can be written as ec squared
	 * over r, in joules.
	 */
	public static double ec = e / Math.sqrt(4 * Math.PI * e0)	;
	public static double me = 9.10938188E-31	; //  kg				, mass of an electron
	public static double mp = 1.67262158E-27	; //  kg				, mass of a proton
	public static double mn = 1.674927351E-27	; //	kg				, neutron mass
	public static double amu = 1.66053886E-27	; //  kg				, atomic mass unit
	public static double eV = 1.60217646E-19	; //  J				, energy of an electron volt
	public static double alpha = 7.2973525376E-3; // []			, fine structure constant
	public static double MeV	= 1.602302515100651E-13;
	public static double mH = 1.6737236E-27		; //  kg				, mass of a hydrogen atom
	public static double ryd = 13.6056923 * eV	;
	/**
	 * Gives about 3.29E15 s^-1 from the values above.
	 */
	public static double rH = ryd / h			; //	s^-1			Rydberg constant
	public static double a0 = 5.2917720859E-11	; //	m				Bohr radius
	public static double lSun = 3.839E26 		; //  J / s			, solar luminosity
	public static double mSun = 1.988E30		; //  kg				, solar mass
	public static double ath = 6.6524586E-29	; //  m^2 			, thompson cross section
	public static double avo = 6.022E23			; //	Mol^-1			, avagadro's number
	public static double rg = 8.3144621			; //	J / (mol * K)	, universal gas constant
	public static double G = 6.673E-11			; //	m^3 kg^-1 s^-2	, universal gravitational constant
	public static double LUSun= 1.860E25		;
	public static double LBSun= 4.670E25		;
	public static double LVSun= 4.640E25		;
	public static double LRSun= 6.940E25		;
	public static double LISun= 4.710E25		;
	/**
	 * Exposes only mH and c. Each call builds a new list holding the current values.
	 */
	public static KoList<Variable> getConstants()
	{
		KoList<Variable> list = new KoList<>();
		list.add(new Variable("mH",mH));
		list.add(new Variable("c",c));
		return list;
	}
}
