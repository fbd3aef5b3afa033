package iras.astronomy.radiation.input;

import iras.chemistry.elements.Element;
import iras.units.SI;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class handles a data structure for holding the line data 
 * obtained from a number of atomic transitions. It is a collection
 * of atomic transitions <code>L</code> that extend
 * <code>AtomicLine</code>. Additionally, the data structure
 * includes, as a member, an <code>Element</code> object that allows
 * us to keep track of the chemical element or ion species which is
 * the source of the emission lines at hand.
 */
public class LineData<L extends AtomicLine> implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The array of atomic lines.
     */
    private ArrayList<L> transitions = new ArrayList<L>();
    /**
     * The list of Energy levels for these lines.
     */
    private ArrayList<EnergyLevel> energyLevels = new ArrayList<EnergyLevel>();
    /**
     * The element associated with the electron emission.
     */
    private Element element = null;
    /**
     * Flag for keeping track of whether these are in local 
     * thermodynamic equilibrium (LTE) or not-LTE (NLTE).
     */
    private boolean LTE = true;
    /**
     * Keeps track of whether an approximation was used when doing
     * the Omegas.
     */
    private boolean approx = false;
    /**
     * The planck constant in units of SI.
     */
    private static final double h = SI.h;
    /**
     * The speed of light in units of SI.
     */
    private static final double c = SI.c;
    /**
     * The mass of the electron in kilograms.
     */
    private static final double me = SI.me;
    /**
     * The electron charge in Coulombs.
     */
    private static final double e = SI.ec;
    /**
     * The Rydberg energy.
     */
    private static final double IH = SI.ryd;
    /**
     * Useful quantity for calculating collision strengths.
     */
    private static final double t1 = me * c * IH / (Math.sqrt(3.0)
	    * Math.PI * e * e);
    
    /**
     * The empty constructor.
     */
    public LineData() {
	
    }
    
    /**
     * Method for disposing of data. Must be called to free up memory
     * when <code>LineData</code> objects are discarded during the
     * lifetime of the host program.
     */
    public void dispose() {
	if (this.transitions != null) {
	    this.transitions.clear();
	}
	if (this.energyLevels != null) {
	    this.getEnergyLevels().clear();
	}
	// After dispose the element is null, so setElement must be called again before addTransition.
	this.element = null;
    }

    /**
     * Clear transitions data and energy levels to reuse object.
     */
    public void clear() {
	// Unlike dispose, this keeps the element and the LTE and approx flags, so the object can be
	// refilled at once.
	this.transitions.clear();
	this.energyLevels.clear();
    }
    
    /**
     * This method retrieves the omega (collision strength) for a
     * given atomic transition.
     *
     * @param transition the atomic transition of interest.
     * @param T the temperature of interest (not used).
     *
     * @return the collision strength for the transition given as an
     * argument.
     */
    public double getOmegas(L transition, double T) {
        // T is ignored; the result depends only on Aki, the upper level's g and the wavelength.
        double omega,          /*we return this value*/
	       aki = transition.getAki(),     /*prob. of transition in s-1*/
	       gk = transition.getkLevel().getG(),              /*no units*/
	       w = transition.getW(),            /*transition wavelength*/
	       eik; /*Energy of transition,*/
        /*get the energy of the transition....*/
        eik = h * c / w;
        // With eik = h*c/w this equals t1*Aki*gk*w^3/(h*c), so doubling w multiplies omega by 8.
        omega=t1*aki*gk*(w*w)/eik;
        return omega;
    }
    
    /**
     * Get the number of transitions for this element.
     * 
     * @return the number of atomic transitions with
     * which this <code>LineData</code> object is associated.
     */
    public int numTransitions() {
	return this.transitions.size();
    }
    
    /**
     * Get the atomic transition at index.
     * @return the atomic transition at index if the transitions exist
     * or null.
     */
    public L getTransition(int index) {
	// Only an index at or past the size returns null; a negative index reaches ArrayList.get and
	// throws IndexOutOfBoundsException.
	if (this.transitions.isEmpty()) {
	    return null;
	} else if (index < this.transitions.size()) {
	    return this.transitions.get(index);
	} else {
	    return null;
	}
    }
    
    /**
     * Add an atomic transition to the list of known atomic 
     * transitions for the element, together with its energy levels.
     * The atomic transition object can be any object as long as it
     * extends <code>AtomicLine</code>.
     * Remember that we can perform the addition of 
     * <code>AtomicLine</code> objects to this structure en masse by
     * using the method see 
     * {@link LineData#add(LineData) here}.
     * 
     * @param transition the atomic transition to be added to the 
     * list stored by this data structure wrapper.
     */
    public void addTransition(L transition) {
        // setElement must come first. With a null element the next line throws after the
        // transition is already in the list and before its levels are recorded.
        this.transitions.add(transition);
        // This overwrites any species the transition already carried.
        transition.setSpecies(this.element.getRomanName());
        EnergyLevel
                ei = transition.getiLevel(),
                ek = transition.getkLevel();
        /*The branches make sure we are not adding a level twice!*/
        if (!this.energyLevels.contains(ei)) {
    	    // Duplicates are judged by EnergyLevel.equals, since contains uses it.
    	    this.getEnergyLevels().add(ei);
        }
        if (!this.energyLevels.contains(ek)) {
            this.getEnergyLevels().add(ek);
        }
    }
    
    /**
     * Add a data structure wrapper, <code>LineData</code>, to the 
     * current data structure <code>LineData</code>. This is a handy
     * manner in which to combine multiple emitters into a single list
     * of transitions, and energy levels.
     * 
     * @param data another collection of atomic transitions which 
     * will be added to those within this wrapper <code>LineData</code>
     * object.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void add(LineData data) {
	// References are copied as they are. Unlike addTransition, species is not set and levels
	// already present are not skipped, so the merged level list can repeat a level.
	for (int i = 0; i < data.transitions.size(); i++) {
	    // The cast is unchecked; a wrong line type shows up later as a ClassCastException where
	    // the line is used.
	    this.transitions.add((L) data.transitions.get(i));
	}
	for (int i = 0; i < data.energyLevels.size(); i++) {
	    this.energyLevels.add((EnergyLevel) data.energyLevels.get(i));
	}
    }
    
    /**
     * Get the element that is the source of the transmissions 
     * included in this data structure.
     * @return the element that produced the emission lines.
     */
    public Element getElement() {
	// Null until setElement is called, and again after dispose.
	return element;
    }

    
    /**
     * Set the element that is the source of the transmissions 
     * included in this data structure.
     */
    public void setElement(Element element) {
	this.element = element;
    }

    /**
     * Determine whether the energy levels represent LTE or not.
     * @return true if lines are in LTE.
     */
    public boolean isLTE() {
        return this.LTE;
    }

    /**
     * Set whether to represent LTE or not.
     */
    public void setLTE(boolean lTE) {
        this.LTE = lTE;
    }
    
    /**
     * Gets the approximation flag.
     * 
     * @return true if the approximation was used.
     */
    public boolean isApprox() {
	return approx;
    }

    
    /**
     * Sets the approximation flag.
     * 
     * @param approx the value to be written into the flag approx.
     */
    public void setApprox(boolean approx) {
	this.approx = approx;
    }

    /**
     * Get the list of energy levels.
     * @return the energyLevels
     */
    public ArrayList<EnergyLevel> getEnergyLevels() {
        // Returns the live list, so changes made by callers alter this object.
        return this.energyLevels;
    }
}
