/*
 * Base class for radiation calculators. It gives subclasses short names for constants taken from
 * SI. It also computes the partition function from the energy levels of a line data.
 */
package iras.astronomy.radiation;

import iras.astronomy.radiation.input.EnergyLevel;
import iras.astronomy.radiation.input.LineData;
import iras.units.SI;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class RadiationCalculator implements Serializable {
  private static final long serialVersionUID = 1L;

  protected static final double h = SI.h;
  protected static final double hb = SI.hbar;
  protected static final double c = SI.c;
  protected static final double kB = SI.k;
  protected static final double me = SI.me;

  /**
   * Partition function: the sum of g exp(-E / kT) over the known levels.
   */
  public double getPartitionFunction(double T, LineData input) {
    ArrayList<EnergyLevel> levels = input.getEnergyLevels();
    double z = 0.0;
    for (int i = 0; i < levels.size(); i++) {
      EnergyLevel level = levels.get(i);
      // Energies are in joules, so dividing by kB*T in joules leaves the exponent dimensionless.
      // An empty level list gives z = 0.
      z += level.getG() * Math.exp( -level.getE() / (kB * T));
    }
    return z;
  }
}
