package iras.events;

import iras.particlesystem.ParticleSystem;

/**
 * Fired when the particles or the settings of a ParticleSystem change.
 */
public class ParticleSystemChangedEvent extends Event<ParticleSystemChangedListener>
{
	private static final long serialVersionUID = 1L;

	// the system that changed
	private transient ParticleSystem system = null;

	public ParticleSystemChangedEvent()
	{
	}

	public ParticleSystem getSystem()
	{
		return system;
	}

	public void fireEvent(ParticleSystem system)
	{
		// Set before the listeners run so they read it through getSystem; it stays set afterwards.
		this.system = system;
		update();
	}

	protected void update(ParticleSystemChangedListener l)
	{
		l.particleSystemChanged(this);
	}
}
