package iras.particlesystem;

import java.io.Serializable;

import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * Particles of a ParticleSystem held in flat arrays (the form older saved systems use):
 * three floats each for position, velocity and colour, and one density.
 */
public class ParticleArray implements Serializable
{
   private static final long serialVersionUID = 1L;

   public int numParticles;

   private float[] positions;
   private float[] velocities;
   private float[] colors;
   private double[] densities;

   /**
    * Each float array holds three values per particle, starting at index 3 * i. The system
    * argument is not kept.
    */
   public ParticleArray(int numParticles, ParticleSystem system)
   {
      this.numParticles = numParticles;
      positions = new float[3 * numParticles];
      velocities = new float[3 * numParticles];
      colors = new float[3 * numParticles];
      densities = new double[numParticles];
   }

   public void getPosition(int i, Point3f p)
   {
      // Particle 2 reads positions[6], [7] and [8]. i must be below numParticles.
      p.set(positions[3 * i], positions[3 * i + 1], positions[3 * i + 2]);
   }

   public void getVelocity(int i, Vector3f v)
   {
      v.set(velocities[3 * i], velocities[3 * i + 1], velocities[3 * i + 2]);
   }

   public void getColor(int i, Color3f c)
   {
      c.set(colors[3 * i], colors[3 * i + 1], colors[3 * i + 2]);
   }

   public double getDensity(int i)
   {
      return densities[i];
   }
}
