/*
 * Moves a particle along its velocity by a span of time. apply converts position and velocity to
 * kilometres and kilometres per second, adds seconds times velocity, converts the result back to
 * the configured position units, and writes it as floats. Changes to a Time set through setTime,
 * and calls to convert, each fire this modifier's own changed event. The two scratch vectors are
 * transient and are rebuilt in readResolve.
 */
package iras.particlesystem.modifiers;

import iras.events.TimeChangedEvent;
import iras.events.TimeChangedListener;
import iras.modifiers.particlemodifiers.ParticleModifier;
import iras.particlesystem.Particle;
import iras.units.distance.DistanceUnits;
import iras.units.distance.KiloMeters;
import iras.units.time.Seconds;
import iras.units.time.Time;
import iras.units.time.TimeUnits;
import iras.units.velocity.KiloMetersPerSecond;
import iras.units.velocity.VelocityUnits;

import java.io.ObjectStreamException;

import javax.swing.JPanel;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class TimeModifier extends ParticleModifier implements TimeChangedListener {

	/**
	 * Only a Time passed to setTime gets this modifier as a listener; the initial one has none.
	 */
	private Time time = new Time();

	private static final long serialVersionUID = 1L;

	// units used to specify the position of particles
	private DistanceUnits pUnits = new KiloMeters();

	// units used to specify the velocity of particles
	private VelocityUnits vUnits = new KiloMetersPerSecond();

	/**
	 * Scratch values reused on every apply call to avoid allocation; they are not serialized.
	 */
	private transient Vector3d tVec = new Vector3d();
	private transient Point3d tPos = new Point3d();


	public TimeModifier() {
		setTypeName("Time");
	}
	
	public void setDistanceUnits( DistanceUnits dUnits ) {
		this.pUnits = dUnits;
	}

	public void setVelocityUnits( VelocityUnits vUnits ) {
		this.vUnits = vUnits;
	}
	
	@Override
	public void apply(Particle p) {
		if(!isEnabled()) {
			return;
		}
		if( time == null ) {
			return;
		}
		
		DistanceUnits toPosUnits = new KiloMeters();
		VelocityUnits toVelUnits = new KiloMetersPerSecond();
		
		tPos.set( p.getPosition() );
		tVec.set( p.getVelocity() );
		tPos.x = DistanceUnits.convert( tPos.x, pUnits, toPosUnits);
		tPos.y = DistanceUnits.convert( tPos.y, pUnits, toPosUnits);
		tPos.z = DistanceUnits.convert( tPos.z, pUnits, toPosUnits);

		tVec.x = VelocityUnits.convert( tVec.x, vUnits, toVelUnits);
		tVec.y = VelocityUnits.convert( tVec.y, vUnits, toVelUnits);
		tVec.z = VelocityUnits.convert( tVec.z, vUnits, toVelUnits);
		
		// For example, a position of 2 km, a velocity of 0.5 km/s and 10 seconds give 2 + 10 × 0.5
		// = 7 km.
		double seconds = time.get(new Seconds());
		
		tPos.x = tPos.x + seconds*tVec.x;
		tPos.y = tPos.y + seconds*tVec.y;
		tPos.z = tPos.z + seconds*tVec.z;
		
		tPos.x = DistanceUnits.convert( tPos.x, toPosUnits, pUnits);
		tPos.y = DistanceUnits.convert( tPos.y, toPosUnits, pUnits);
		tPos.z = DistanceUnits.convert( tPos.z, toPosUnits, pUnits);
		
		// The result is narrowed to float before being stored.
		p.setPosition( (float)tPos.x, (float)tPos.y, (float)tPos.z );
		
	}

	/**
	 * Changes the unit the time is held in and then notifies the modifier's listeners.
	 */
	public void convert( TimeUnits toUnits ) {
		time.convert( toUnits );
		getChangedEvent().fireEvent(this);
	}

	/**
	 * A null t throws NullPointerException when the listener is added.
	 */
	protected void setTime( Time t ) {
		if( this.time != null ) {
			time.removeChangedListener(this);
		}
		this.time = t;
		time.addChangedListener(this);
	}
	
	public Time getTime() {
		return time;
	}

	@Override
	public JPanel createPanel() {
		return new JPanel();
	}

	@Override
	public void timeChanged(TimeChangedEvent evt) {
		getChangedEvent().fireEvent(this);
	}
	
	@Override
	protected Object readResolve() throws ObjectStreamException {
		super.readResolve();
		this.tVec = new Vector3d();
		this.tPos = new Point3d();
		return this;
	}
}
