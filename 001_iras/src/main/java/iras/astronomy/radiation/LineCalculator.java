/*
 * Computes line emission and absorption coefficients for an atomic transition and adds them into
 * wavelength-binned coefficient arrays, shaped by a Doppler profile. calc gets the upper and lower
 * level populations and passes them to calcBB, which scales the profile and accumulates into
 * jArray and kArray. Populations come from a Boltzmann distribution when the input is LTE and from
 * a two-level statistical equilibrium otherwise. Collision rates come from getCs, using collision
 * strengths supplied by the LineData.
 */
package iras.astronomy.radiation;

import iras.astronomy.Beam;
import iras.astronomy.radiation.input.AtomicLine;
import iras.astronomy.radiation.input.EnergyLevel;
import iras.astronomy.radiation.input.LineData;
import iras.cache.Cache;
import iras.mathparser.functions.DopplerFrequencyProfile;
import iras.mathparser.functions.DopplerProfile;
import iras.units.SI;

public class LineCalculator extends RadiationCalculator {
  private static final long serialVersionUID = 1L;

  //Cache, for quick retreival of Z and Se number populations
  //under the same conditions in successive calculations:
  private transient Cache zSaved = new Cache(10);
  private transient Cache sePopSaved = new Cache(10);

  /**
   * Constant factor in the downward collision rate in getCs, evaluated once from the inherited
   * constants hb, kB and me.
   */
  private static final double t1 = Math.sqrt(2 * Math.PI * hb * hb * hb * hb / (kB * me
      * me * me));

  public LineCalculator() {
  }

  public void clearCache() {
    this.zSaved.clear();
    this.sePopSaved.clear();
  }

  public void calcApprox(AtomicLine transition,
      double T,
      double n,
      double ne,
      LineData input,
      CoefficientArray jArray,
      CoefficientArray kArray) {

    double[] cs = getCs(transition, input, T);
    double cul = cs[0];
    double clu = cs[1];
    double aul = transition.getAki();
    double El = transition.getkLevel().getE();
    double w = transition.getW();
    double gl = transition.getiLevel().getG();
    double gu = transition.getkLevel().getG();

    // nc is the ratio of radiative to collisional downward rates, and n/nc in f weighs collisional
    // de-excitation; e.g. n equal to nc with a negligible exponential term gives f = 0.5.
    double nc = aul / cul;
    double f = 1 / (1 + n / nc * (1 - gu / gl * Math.exp(- (SI.h * SI.c / w) / (SI.k * T))));
    // Emissivity is the fraction f of collisional excitations times the photon energy hc/w, over
    // 4π; only jArray receives it, spread by the profile weights.
    double v = f * clu * n * ne * (SI.h * SI.c / w) / (4 * Math.PI);
    CoefficientArray profile = dopplerProfile(T,w,input.getElement().getMass(),jArray);
    for (int i = 0; i < jArray.size(); i++) {
      jArray.getArray()[i] += profile.getArray()[i] * v;
    }
  }

  public void calc(AtomicLine transition,
                   double T,
                   double n,
                   double ne,
                   LineData input,
                   CoefficientArray jArray,
                   CoefficientArray kArray,
                   double xJ,
                   double xK) {

    if (input == null) {
      return;
    }
    // jArray is preferred over kArray for the wavelength range check when both are given.
    CoefficientArray array = null;
    if (jArray != null) {
      array = jArray;
    }
    else if (kArray != null) {
      array = kArray;
    }

    if (array == null) {
      return;
    }

    double w = transition.getW();
    // A zero wavelength would make the frequency c/w infinite, so such transitions are skipped, as
    // are lines outside the array's wavelength range.
    if (w == 0) {
      return;
    }

    if (w < array.getMinW() || w > array.getMaxW()) {
      return;
    }

    double v = SI.c / w;
    double nu;
    double nl;
    if (input.isLTE()) {
      nu = getBoltzmannPopulation(transition.getkLevel(), input, n, T);
      // Boltzmann ratio nl/nu = (gl/gu) exp(hν/kT); with a positive exponent and equal weights the
      // lower level is always the more populated.
      nl = transition.getiLevel().getG() / transition.getkLevel().getG() * nu * Math.exp( (SI.h * v) / (SI.k * T));
    }
    else {
      double[] ns = null;
      ns = getSEApproxPopulation(transition, input, ne, T, n);
      nu = ns[0];
      nl = ns[1];

      // Zero populations make calcBB return without adding anything, since it requires both
      // populations to be positive.
      if (nu < 0) {
        nu = 0.0; //check for population of less than 0
      }
      if (nl < 0) {
        nl = 0.0;
      }
    }
    calcBB(transition, T, nu, nl, input, jArray, kArray, xJ, xK);
  }

  private void calcBB(AtomicLine transition,
                      double T,
                      double nu,
                      double nl,
                      LineData input,
                      CoefficientArray jArray,
                      CoefficientArray kArray,
                      double xJ,
                      double xK) {

    CoefficientArray array = null;
    if (jArray != null) {
      array = jArray;
    }
    else if (kArray != null) {
      array = kArray;
    }

    if (array == null) {
      return;
    }

    double w = transition.getW();
    if (w < array.getMinW() || w > array.getMaxW()) {
      return;
    }
    if (T <= 0 || nu <= 0 || nl <= 0 || input == null) {
      return;
    }
    double v = SI.c / w;
    double gu = transition.getkLevel().getG();
    double gl = transition.getiLevel().getG();

    CoefficientArray profile = null;
    profile = dopplerProfile(T,w,input.getElement().getMass(),array);
    double aul = transition.getAki();
    // t3 is A c²/(2hν³), the stimulated-emission coefficient in frequency units; multiplying by
    // nl·gu/gl − nu subtracts stimulated emission from absorption, so k turns negative for an
    // inverted population.
    double t2 = (SI.h * v) / (4 * Math.PI);
    double t3 = (aul * SI.c * SI.c) / (2 * SI.h * v * v * v);

    double j = t2 * nu * aul;
    double k = t2 * t3 * (nl * gu / gl - nu);

    // Each bin gets the line coefficient times that bin's profile weight, scaled by xJ or xK; bins
    // with zero weight are skipped.
    for (int i = 0; i < array.size(); i++) {
      double scale = profile.getArray()[i];
      if (scale == 0) {
        continue;
      }
      if (jArray != null) {
        jArray.getArray()[i] += scale * j * xJ;
      }
      if (kArray != null) {
        kArray.getArray()[i] += scale * k * xK;
      }
    }
  }

  //Returns {upper, lower} populations of a two-level statistical equilibrium
  @SuppressWarnings("unused")
  private double[] getSEApproxPopulation(AtomicLine transition,
                                         LineData input,
                                         double ne,
                                         double T,
                                         double N) {
    double[] cs = getCs(transition, input, T);
    double aul = transition.getAki();
    double cul = cs[0];
    double clu = cs[1];

    double v = 1 / (aul + ne * (cul - clu));
    double nu = v * (N * ne * clu);
    double nl = N - nu;

    // F is the upper-to-lower ratio from balancing upward collisions against radiative and
    // collisional decay; e.g. F = 1 puts N/2 in each level, F = 3 puts 3N/4 in the upper level.
    double F = (clu * ne) / (aul + ne * cul);
    double n2 = F * N / (1 + F);
    double n1 = N - n2;

    return new double[] {n2, n1};
  }

  private double getBoltzmannPopulation(EnergyLevel eLevel,
      LineData input,
      double N,
      double T) {
    double z = getPartitionFunction(T, input);
    double ni = N * (eLevel.getG() / z) * Math.exp( -eLevel.getE() / (SI.k * T));
    return ni;
  }

  public double[] getCs(AtomicLine transition, LineData input, double T) {
    double gu = transition.getkLevel().getG();
    double gl = transition.getiLevel().getG();
    double w = transition.getW();
    double oul = input.getOmegas(transition, T);

    // Detailed balance gives the upward rate from the downward one: clu = (gu/gl) exp(−hc/(w·kT))
    // cul.
    double eik = h * c / w;
    double exp = Math.exp( -eik / (kB * T));

    // The downward rate falls as 1/√T and with the upper level's weight, for a collision strength
    // oul taken from the input at T.
    double cul = t1 * oul / (Math.sqrt(T) * gu);
    double B = gu / gl * exp;
    double clu = B * cul;

    return new double[] {cul, clu};
  }

  public static CoefficientArray dopplerProfile(double T,
                                       double w0,
                                       double m,
                                       CoefficientArray template) {

    // Each bin holds the frequency profile integrated from v − dV/2 to v + dV/2 in 30 steps, a
    // weight not divided by the bin width.
    CoefficientArray array = new CoefficientArray(template);
    double v0 = SI.c / w0;
    DopplerFrequencyProfile p = new DopplerFrequencyProfile(m, T, v0);
    int num = template.size();
    int i;
    int integrationNum = 30;
    double value;
    for (i = 0; i < num; i++) {
      double w = array.getWavelength(i);
      double dW = array.getdWavelength(i);
      double v = template.getFrequency(i);
      double dV = template.getdFrequency(i);
      double v1 = v - dV / 2;
      double v2 = v + dV / 2;
      value = p.integrate(v1, v2, integrationNum);

      array.getArray()[i] = value;

    }

    return array;
  }

  public static double[] dopplerProfile(double T,
                                        double w0,
                                        double m,
                                        Beam template) {

    CoefficientArray cArray = new CoefficientArray(template);
    // Unlike the frequency version, this integrates a wavelength profile centred at w0 and divides
    // by dW, giving a per-unit-wavelength value for each bin.
    DopplerProfile p = new DopplerProfile(m, T, w0);
    int num = cArray.size();
    int i;
    int integrationNum = 30;
    double value;
    for (i = 0; i < num; i++) {
      double w = cArray.getWavelength(i);
      double dW = cArray.getdWavelength(i);
      double w1 = w - dW / 2;
      double w2 = w + dW / 2;
      value = p.integrate(w1, w2, integrationNum)/dW;

      cArray.getArray()[i] = value;
    }

    return cArray.getArray();
  }
}
