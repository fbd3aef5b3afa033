/*
 * Loads NIST atomic lines for one element from a single tab separated file. Header and blank lines
 * are skipped, rows of other ions are filtered out, and each remaining row becomes an AtomicLine
 * added to the input if it passes the constraints.
 */
package iras.astronomy.radiation.importers;

import iras.astronomy.radiation.input.AtomicLine;
import iras.astronomy.radiation.input.EnergyLevel;
import iras.astronomy.radiation.input.LineConstraints;
import iras.astronomy.radiation.input.LineData;
import iras.chemistry.elements.Element;
import iras.units.SI;

/**
 * Reads NIST Atomic Spectra Database line lists in tab separated form,
 * one file per element ("Na.txt"), columns: element, sp_num,
 * wavelength (nm), Aki (1/s), Ei (1/cm), Ek (1/cm), g_i, g_k.
 * Lines starting with "element" or "#" are headers.
 */
public class NISTImporter extends DataImporter {

  private static final long serialVersionUID = 1L;

  protected LineData getTemplateInput() {
    return new LineData<AtomicLine>();
  }

  @SuppressWarnings("unchecked")
  public boolean load(LineData input, LineConstraints c) {
    Element s = input.getElement();
    try {
      // The file name keeps the element name's case, for example "linedata/nist/data/Na.txt". If
      // the file cannot be opened, the method returns false.
      this.reader.open(this.getResourceDirectory().replace('.', '/') + "/" + s.getElementName() + ".txt");
    }
    catch (Exception e) {
      return false;
    }
    try {
      for (String buffer = this.reader.nextLine(); buffer != null; buffer = this.reader.nextLine()) {
        if (buffer.startsWith("element") || buffer.startsWith("#") || buffer.trim().isEmpty())
          continue;
        String[] t = buffer.split("\t");
        int spNum = Integer.parseInt(t[1].trim());
        // sp_num is compared with ionization + 1, so ionization 0 selects sp_num 1. A negative
        // ionization keeps every row.
        if (s.getIonization() >= 0 && spNum != s.getIonization() + 1)
          continue;
        AtomicLine line = new AtomicLine();
        // Converts the wavelength from nm to m: 589.0 becomes 5.89e-7.
        line.setW(Double.parseDouble(t[2]) * 1e-9);
        line.setAki(Double.parseDouble(t[3]));
        this.setLevel(line.getiLevel(), Double.parseDouble(t[4]), Double.parseDouble(t[6]));
        this.setLevel(line.getkLevel(), Double.parseDouble(t[5]), Double.parseDouble(t[7]));
        if (c.isValid(line))
          input.addTransition(line);
      }
    }
    catch (Exception e) {
      // Any unparsable or short row ends the whole load with false. Lines added before that row
      // stay in the input.
      this.reader.close();
      return false;
    }
    this.reader.close();
    return true;
  }

  /**
   * Converts the energy from 1/cm to joules via 100*h*c. J is derived back from g = 2J+1, so g = 4
   * gives J = 1.5.
   */
  private void setLevel(EnergyLevel level, double e, double g) {
    level.setE(e * 100 * SI.h * SI.c);
    level.setG(g);
    level.setJ((g - 1) / 2);
  }

  protected String getResourceDirectory() {
    return "linedata.nist.data";
  }

  public String getName() {
    return "NIST";
  }
}
