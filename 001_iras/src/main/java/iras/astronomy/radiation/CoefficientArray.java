package iras.astronomy.radiation;

import iras.astronomy.Band;
import iras.astronomy.Beam;
import iras.units.SI;

import java.io.Serializable;

/**
 * Coefficient values on a grid of wavelength bins: the value of bin i
 * is the coefficient integrated over that bin.
 */
public class CoefficientArray implements Serializable {
  private static final long serialVersionUID = 1L;

  private double[] w;
  private double[] dW;
  private double[] array;

  /**
   * Bins with the wavelengths of a beam's bands, values zero.
   */
  public CoefficientArray(Beam template) {
    Band[] bands = template.getBands();
    // A beam without bands gives an empty grid of size 0.
    int n = bands == null ? 0 : bands.length;
    this.w = new double[n];
    this.dW = new double[n];
    this.array = new double[n];
    for (int i = 0; i < n; i++) {
      this.w[i] = bands[i].getWavelength();
      this.dW[i] = bands[i].getWidth();
    }
  }

  /**
   * Bins of another array, values zero.
   */
  public CoefficientArray(CoefficientArray template) {
    // The grid arrays are shared with the template, not copied; only the values are new.
    this.w = template.w;
    this.dW = template.dW;
    this.array = new double[template.size()];
  }

  public int size() {
    return this.array.length;
  }

  public double[] getArray() {
    return this.array;
  }

  public double getWavelength(int i) {
    return this.w[i];
  }

  public double getdWavelength(int i) {
    return this.dW[i];
  }

  public double getFrequency(int i) {
    return SI.c / this.w[i];
  }

  public double getdFrequency(int i) {
    // Frequency width between the bin edges; e.g. w = 500 nm, dW = 10 nm gives c/495 nm - c/505
    // nm, about 1.2e13 Hz.
    return SI.c / (this.w[i] - this.dW[i] / 2) - SI.c / (this.w[i] + this.dW[i] / 2);
  }

  public double getMinW() {
    // An empty grid reports 0 for both limits.
    if (size() == 0) {
      return 0.0;
    }
    // Takes the first bin as the shortest, so bins must be in ascending wavelength.
    return this.w[0] - this.dW[0] / 2;
  }

  public double getMaxW() {
    if (size() == 0) {
      return 0.0;
    }
    return this.w[size() - 1] + this.dW[size() - 1] / 2;
  }
}
