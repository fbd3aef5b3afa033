/*
 * Holds a particle system's display settings: color, visibility, path drawing, line width,
 * particle size, the percentage of particles shown, and a list of particle modifiers. Size and
 * percentage are observable double properties whose listeners call update(), and the setters for
 * visibility, line width and path also call update(), while setColor and setModifiers do not. copy
 * takes another instance's values, with a fresh copy() of each modifier. setDefault restores the
 * starting values but leaves the modifier list alone, and readResolve rebuilds the properties and
 * their listeners after deserialization.
 */
package iras.particlesystem;

import iras.modifiers.ParticleModifierList;
import iras.modifiers.particlemodifiers.ParticleModifier;
import iras.parameters.Parameters;

import java.awt.Color;
import java.io.ObjectStreamException;
import java.io.Serializable;

import vellelor.property.KoDoubleProperty;

public class ParticleSystemParameters extends Parameters implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These plain fields are read only in readResolve, as the source for a property that the
	 * stream did not supply.
	 */
	private double particleSize;	
	private double percentParticles;
	
	private KoDoubleProperty particleSizeProperty = new KoDoubleProperty(1);
	private KoDoubleProperty percentParticlesProperty = new KoDoubleProperty(100);

	private Color color = new Color(255,255,255);
	
	private boolean visible = true;
	private boolean showPath = false;
	private int lineWidth = 1;
	
	private ParticleModifierList modifiers = new ParticleModifierList();

	public ParticleSystemParameters() {
		initializeTransient();
	}
	
	/**
	 * Called from both the constructor and readResolve, so that any change to either property
	 * leads to update().
	 */
	private void initializeTransient() {
		particleSizeProperty.addListener((o,ov,nv)-> update());
		percentParticlesProperty.addListener((o,ov,nv)-> update());
	
	}
	@Override
	public void setDefault() {
		setColor(new Color(255,255,255));
		// Setting the properties fires their listeners, so update() runs here for size and
		// percentage as well as through the setters below.
		particleSizeProperty.set(1);
		percentParticlesProperty.set(100);
		setVisible(true);
		setLineWidth(1);
		setShowPath(false);
	}

	@Override
	public void copy(Parameters p) {
		if(!(p instanceof ParticleSystemParameters)) {
			return;
		}

		ParticleSystemParameters c = (ParticleSystemParameters) p;
		// The single-int Color constructor builds an opaque color, so this instance gets its own
		// Color object with the source's red, green and blue.
		setColor(new Color(c.getColor().getRGB()));
		particleSizeProperty.copy(c.particleSizeProperty);
		percentParticlesProperty.copy(c.percentParticlesProperty);
		setVisible(c.isVisible());
		setLineWidth(c.getLineWidth());
		setShowPath(c.isShowPath());
		// The list is cleared and then refilled with each source modifier's copy(), so afterwards
		// it matches the source in count and order; the cast throws ClassCastException if a copy()
		// returns some other type.
		modifiers.clear();
		for (int i = 0; i < c.modifiers.size(); i++) {
			modifiers.addModifier(
					(ParticleModifier) c.modifiers.get(i).copy());
		}
		// The setters above have already called update(); this extra call also covers the color
		// and the rebuilt modifier list, which trigger nothing themselves.
		update();
	}
	
	@Override
	protected Object readResolve() throws ObjectStreamException {
	    super.readResolve();
	    // older serialized forms stored plain values instead of properties
	    if (this.particleSizeProperty == null) {
	      this.particleSizeProperty = new KoDoubleProperty(this.particleSize);
	    }
	    if (this.percentParticlesProperty == null) {
	      // The stored value is multiplied by 100, so a stored 0.25 becomes a property value of
	      // 25, on the same scale as the default of 100.
	      this.percentParticlesProperty = new KoDoubleProperty(this.percentParticles*100.0);
	    }
	    // A stream without a modifier list would otherwise leave the field null for getModifiers
	    // and copy.
	    if(this.modifiers==null) {
	    	this.modifiers = new ParticleModifierList();
	    }
	    initializeTransient();
	    return this;
	}
	
	public Color getColor() {
		return color;
	}

	/**
	 * Unlike the other setters, this one does not call update().
	 */
	public void setColor(Color color) {
		this.color = color;
	}
	
	public boolean isVisible() {
		return this.visible;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
		update();
	}
	
	public int getLineWidth() {
		return this.lineWidth;
	}
	
	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
		update();
	}

	public boolean isShowPath() {
		return showPath;
	}

	public void setShowPath(boolean showPath) {
		this.showPath = showPath;
		update();
	}
	
	public ParticleModifierList getModifiers() {
		return this.modifiers;
	}
	
	/**
	 * The list is replaced as is, without calling update().
	 */
	public void setModifiers(ParticleModifierList modifiers) {
		this.modifiers = modifiers;
	}
	
	public KoDoubleProperty particleSizeProperty() {
		return this.particleSizeProperty;
	}

	public KoDoubleProperty percentParticlesProperty() {
		return this.percentParticlesProperty;
	}
	

}
