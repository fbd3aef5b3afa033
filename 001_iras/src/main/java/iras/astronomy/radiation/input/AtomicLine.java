package iras.astronomy.radiation.input;

import java.io.Serializable;

/**
 * This class holds the atomic line data of the upper and lower energy
 * levels, <em>i</em> and <em>k</em>, probability of transition 
 * (Aki), line strength (Oki), collisional rate of transition (Cki) 
 * and critical number density (Nc) for the given atomic transition.
 */

public class AtomicLine implements Serializable {

	/**
	 * Changing this value makes instances serialized under the old value unreadable.
	 */
	private static final long serialVersionUID = 4613642908075895939L;
	
	/**
	 * The lower energy level.
	 */
	private EnergyLevel iLevel = new EnergyLevel();

	/**
	 * The upper energy level.
	 */
	private EnergyLevel kLevel = new EnergyLevel();
	
	/**
	 * The species.
	 */
	private String species = "";
	
	/**
	 * The transition wavelength in microns.
	 */
	private double w = 0;
	
	/**
	 * The transition probability.
	 */
	private double aki = 0;
	
	/**
	 * log(gf)
	 */
	private double logGF = 0;

	/**
	 * Line strength.
	 */
	private double Oki = 0;
	
	/**
	 * Collisional rate of transition.
	 */
	private double cki = 0;
	
	/**
	 * Critical number density.
	 */
	private double nc = 0;	
	
	/**
	 * The term symbols for the lines.
	 */
	private String terms = "";

	
	/**
	 * Empty constructor
	 */
	public AtomicLine() {
		
	}

	/**
	 * Gets the probability of the atomic transition from i to k.
	 * @return Aij as a <code>double</code> in units of inverse seconds.
	 */
	public double getAki() {
		
		// Defaults to 0 until set; LineData.getOmegas returns 0 while this is 0.
		return aki;
	}
	
	/**
	 * Sets the probability of the atomic transition from i to k.
	 * @param aki the probability of the atomic transition taking 
	 * place from i to k as a <code>double</code> in units of 
	 * inverse seconds.
	 */
	public void setAki(double aki) {
	
		this.aki = aki;
	}
	
	/**
	 * Gets the logGF of the transitions.
	 * @return log(gf) of the bands.
	 */
	public double getLogGF() {
		
		return logGF;
	}
	
	/**
	 * Sets the logGF of the transitions.
	 * @param logGF the log(gf) of the band.
	 */
	public void setLogGF(double logGF) {
	
		this.logGF = logGF;
	}

	/**
	 * Gets the interaction strength or oscillator strength of the 
	 * transition.
	 * 
	 * @return the quantity Oik as a <code>double</code>.
	 */
	public double getOki() {
	
		return Oki;
	}
	
	/**
	 * Sets the interaction strength Oki of the transition from i to k
	 * 
	 * @param oki the interaction strength of the transition as a 
	 * <code>double</code>.
	 */
	public void setOki(double oki) {
	
		Oki = oki;
	}
	
	/**
	 * Gets the collisional rate of transition.
	 * 
	 * @return the collisional rate of transition as a 
	 * <code>double</code>.
	 */
	public double getCki() {
	
		return cki;
	}
	
	/**
	 * Sets the collisional rate of transition for the transition from
	 * level i to k.
	 * 
	 * @param cki the collisional rate of transition of this transition
	 * as type <code>double</code>.
	 */
	public void setCki(double cki) {
	
		this.cki = cki;
	}
	
	/**
	 * Gets the critical number density.
	 * 
	 * @return the critical number density associated with the atomic
	 * line as a <code>double</code> in units of inverse cubic meters.
	 */
	public double getNc() {
	
		return nc;
	}
	
	/**
	 * Sets the critical number density of the transitions.
	 * 
	 * @param nc the critical number density of the transitions as a
	 * <code>double</code>.
	 */
	public void setNc(double nc) {
	
		this.nc = nc;
	}
	
	/**
	 * Gets the wavelength associated with this atomic line.
	 *
	 * @return the wavelength of the transition as <code>double</code>
	 * in units of microns.
	 */
	public double getW() {
	
		// Defaults to 0; LineData.getOmegas divides by this value, and with 0 it still returns 0,
		// since eik becomes infinite.
		return w;
	}
	
	/**
	 * Sets the wavelength in microns of the transition.
	 * 
	 * @param w set the wavelength of the transition as a
	 * <code>double</code> in units of microns.
	 */
	public void setW(double w) {
	
		this.w = w;
	}

	/**
	 * Gets the lower energy level of this atomic line as an 
	 * <code>EnergyLevel</code>.
	 * 
	 * @return i the lower energy the atomic transition as an
	 * <code>EnergyLevel</code>.
	 */
	public EnergyLevel getiLevel() {
		// Returns the held level itself, and there is no setter. Callers fill the level by
		// changing this object, and LineData.addTransition stores this same object in its level
		// list.
		return iLevel;
	}

	/**
	 * Gets the upper energy level of this atomic line as an
	 * <code>EnergyLevel</code>
	 * 
	 * @return k the upper energy level of the atomic transition as an
	 * <code>EnergyLevel</code>
	 */
	public EnergyLevel getkLevel() {
		// Returns the held level itself, as getiLevel does, so changes made through it show in any
		// LineData that holds this line.
		return kLevel;
	}

	/**
	 * Get the term symbols for the lines.
	 * 
	 * @return the term symbols for the lines as a String.
	 */
	public String getTerms() {
		return terms;
	}

	/**
	 * Set the term symbols for the lines.
	 * 
	 * @param terms the String containing the complete set of term
	 * symbols for the set of lines.
	 */
	public void setTerms(String terms) {
		this.terms = terms;
	}

	public String getSpecies() {
	
		return species;
	}

	/**
	 * LineData.addTransition calls this and replaces any species set earlier with the element's
	 * roman name.
	 */
	public void setSpecies(String species) {
	
		this.species = species;
	}

}
