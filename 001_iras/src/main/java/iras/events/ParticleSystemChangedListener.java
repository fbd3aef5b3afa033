/*
 * Listener interface called with a ParticleSystemChangedEvent when a particle system changes.
 */
package iras.events;

import java.util.EventListener;

public interface ParticleSystemChangedListener extends EventListener
{
	void particleSystemChanged(ParticleSystemChangedEvent evt);
}
