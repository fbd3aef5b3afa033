/*
 * Runs apply of each modifier on one particle in index order, so later modifiers see the changes
 * made by earlier ones.
 */
package iras.modifiers;

import iras.modifiers.particlemodifiers.ParticleModifier;
import iras.particlesystem.Particle;

import java.io.Serializable;

/**
 * Particle modifiers applied in order to a particle.
 */
public class ParticleModifierList extends ModifierList<ParticleModifier> implements Serializable
{
	private static final long serialVersionUID = 1L;

	public void apply(Particle particle)
	{
		for (int i = 0; i < size(); i++)
			get(i).apply(particle);
	}
}
