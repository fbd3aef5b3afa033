/*
 * Loads transitions from Kurucz fixed-column line lists stored as resources under
 * linedata.kurucz.data. load first scans those files for the one whose element code matches the
 * element's atomic number and ionization. It then parses each non-comment line into an AtomicLine
 * with level energies, weights and a transition probability, keeping lines that pass the
 * constraints. Both steps share the inherited reader, opening and closing it in turn.
 */
package iras.astronomy.radiation.importers;

import iras.astronomy.AstronomyCalculator;
import iras.astronomy.radiation.input.AtomicLine;
import iras.astronomy.radiation.input.EnergyLevel;
import iras.astronomy.radiation.input.KuruczLineData;
import iras.astronomy.radiation.input.LineConstraints;
import iras.astronomy.radiation.input.LineData;
import iras.chemistry.elements.Element;
import iras.error.ErrorHandler;
import iras.units.SI;

import java.util.ArrayList;

import vellelor.error.KoError;

public class KuruczImporter extends iras.astronomy.radiation.importers.DataImporter {

  private static final long serialVersionUID = 1L;

  protected LineData getTemplateInput() {
    return new KuruczLineData();
  }

  /**
   * The code comes from the first line not starting with '#'; any failure yields 0.0.
   */
  private double getAtomicCode(String resource) {
    try {
      this.reader.open(resource);
      String buffer = this.reader.nextLine();
      while(buffer.startsWith("#"))
        buffer = this.reader.nextLine();
      double code = this.parseElementCode(buffer);
      this.reader.close();
      return code;
    }
    catch (Exception e) {
      this.reader.close();
      return 0.0;
    }
    
  }
  
  private String getElementResource(LineData input) {
    try {
      // Returns the first file whose code matches; files that throw while being checked are
      // skipped.
      ArrayList<String> resources = this.reader.getDirectoryListing(this.getResourceDirectory() + ".*");
      if(resources == null) {
        KoError.writeError("Unable to load Kurucz line data.  Please make sure the line data is included in the classpath.");
        return null;
      }
      Element s = input.getElement();
      for (int i = 0; i < resources.size(); i++) {
        try {
          String resource = resources.get(i);
          double aCode = this.getAtomicCode(resource);
          // The code is atomic number plus ionization/100: 26.01 gives aNumber 26 and iNumber
          // round(0.01·100) = 1; a negative ionization matches any file with that atomic number.
          if (s.getIonization() < 0)
            aCode = Math.floor(aCode);
          int aNumber = (int) Math.floor(aCode);
          double iNumber = Math.round( (aCode - (double) aNumber) * 100.0);
          if (aNumber == s.getAtomicNumber() && (s.getIonization() < 0 || iNumber == s.getIonization()))
            return resource;
        }
        catch (Exception e) {}
      }
      return null;
    }
    catch (Exception e) {
      ErrorHandler.writeError(e);
      return null;
    }

  }

  public boolean load(LineData input,LineConstraints c) {

    //find kurucz file containing element we are searching for
    String resource = this.getElementResource(input);
    // false only when no file matches; a line that fails to parse ends reading silently, yet lines
    // added so far are kept and true is returned.
    if(resource == null)
      return false;

    //read from file:
    try {
      this.reader.open(resource);
      String buffer = this.reader.nextLine();
      while (buffer.startsWith("#")) {
        buffer = this.reader.nextLine();
      }
      try {
        while (buffer != null) {
          AtomicLine line = this.parse(buffer);
          if(line != null && c.isValid(line))
            input.addTransition(line);
          buffer = this.reader.nextLine();
        }
      }
      catch (Exception e) {}
    }
    catch (Exception e) {
      ErrorHandler.display(e);
    }
    this.reader.close();
    return true;
  }

  protected String getResourceDirectory() {
    return "linedata.kurucz.data";
  }

  public String getName() {
    return "Kurucz";
  }

  private AtomicLine parse(String buffer){
    if(buffer == null)
      return null;
    AtomicLine transition = new AtomicLine();
    // Wavelength is read in nm and stored in m.
    double w = this.parseWavelength(buffer) * 1e-9;
    double ei = parseELower(buffer);
    double ek = parseEUpper(buffer);
    // Energies are read in cm⁻¹: ×100 gives m⁻¹ and ×hc gives joules, e.g. 10000 cm⁻¹ → 1e6 m⁻¹ →
    // about 1.99e-19 J.
    ei *= 100; ei *= SI.h * SI.c;
    ek *= 100; ek *= SI.h * SI.c;

    double ji = parseJLower(buffer);
    double jk = parseJUpper(buffer);
    double loggf = parseLogGf(buffer);
    double gi = AstronomyCalculator.gk(ji);
    double gk = AstronomyCalculator.gk(jk);
    // Transition probability from wavelength, log gf and the upper level's weight.
    double aki = AstronomyCalculator.aki(w,loggf,gk);


    // i is the lower level and k the upper, matching LineCalculator's use of kLevel as the upper
    // level.
    EnergyLevel kLevel = transition.getkLevel();
    EnergyLevel iLevel = transition.getiLevel();
    transition.setAki(aki);
    transition.setW(w);
    iLevel.setG(gi);
    iLevel.setE(ei);
    iLevel.setJ(ji);
    kLevel.setG(gk);
    kLevel.setE(ek);
    kLevel.setJ(jk);

    return transition;

  }

  /**
   * Column layout: wavelength 0–11, log gf 11–18, element code 18–24, lower E 24–36, lower J
   * 36–41, upper E 52–64, upper J 64–69; columns 41–52 are not read.
   */
  private double parseWavelength(String buffer) {
    return this.parseDouble(buffer,0,11);
  }

  private double parseLogGf(String buffer) {
    return this.parseDouble(buffer,11,18);
  }

  private double parseElementCode(String buffer) {
    return this.parseDouble(buffer,18,24);
  }

  private double parseELower(String buffer) {
    return this.parseDouble(buffer,24,36);
  }

  private double parseJLower(String buffer) {
    return this.parseDouble(buffer,36,41);
  }

  private double parseEUpper(String buffer) {
    return this.parseDouble(buffer,52,64);
  }

  private double parseJUpper(String buffer) {
    return this.parseDouble(buffer,64,69);
  }

}
