package iras.modifiers.particlemodifiers;

import iras.modifiers.Modifier;
import iras.particlesystem.Particle;

import java.io.Serializable;

/**
 * Modifier that changes a particle of a particle system.
 */
public abstract class ParticleModifier extends Modifier<Particle> implements Serializable
{
	private static final long serialVersionUID = 1L;

	public ParticleModifier()
	{
		// Sets the name that toString and getTypeName return for every particle modifier.
		setTypeName("Particle");
	}
}
