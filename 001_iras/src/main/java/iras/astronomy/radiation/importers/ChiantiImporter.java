/*
 * Loads CHIANTI atomic lines for one element. It searches the resource listing for the element's
 * ".wgfa" files. For each chosen ion it reads the matching ".elvlc" level table, then the ".wgfa"
 * line table, and keeps only lines that pass the constraints. Levels exist only in a per-ion map,
 * so the level file must be read before the line file of the same ion.
 */
package iras.astronomy.radiation.importers;

import iras.astronomy.AstronomyCalculator;
import iras.astronomy.radiation.input.AtomicLine;
import iras.astronomy.radiation.input.EnergyLevel;
import iras.astronomy.radiation.input.LineConstraints;
import iras.astronomy.radiation.input.LineData;
import iras.chemistry.elements.Element;
import iras.error.ErrorHandler;
import iras.units.SI;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads CHIANTI ion files: levels from "el_n.elvlc" (fixed columns: index,
 * configuration, label, 2S+1, L, J, observed energy (1/cm)) and lines from
 * "el_n.wgfa" (lower level, upper level, wavelength (Angstrom), gf, A (1/s)).
 * A line "-1" ends the data of each file.
 */
public class ChiantiImporter extends DataImporter {

  private static final long serialVersionUID = 1L;

  protected LineData getTemplateInput() {
    return new LineData<AtomicLine>();
  }

  public boolean load(LineData input, LineConstraints c) {
    Element s = input.getElement();
    // For an element named "Fe" this is "linedata/chianti/data/fe_". The element name is
    // lowercased, so listing entries must match in lowercase.
    String prefix = this.getResourceDirectory().replace('.', '/') + "/" + s.getElementName().toLowerCase() + "_";
    try {
      ArrayList<String> resources = this.reader.getDirectoryListing(this.getResourceDirectory() + ".*");
      if (resources == null)
        return false;
      boolean found = false;
      for (int i = 0; i < resources.size(); i++) {
        String resource = resources.get(i);
        if (!resource.startsWith(prefix) || !resource.endsWith(".wgfa"))
          continue;
        // Strips the prefix and the five characters of ".wgfa" to leave the ion number. For
        // example, "…/fe_14.wgfa" gives "14", which is chosen when the ionization is 13. A
        // negative ionization loads every ion found.
        String ion = resource.substring(prefix.length(), resource.length() - 5);
        if (s.getIonization() >= 0 && !ion.equals(String.valueOf(s.getIonization() + 1)))
          continue;
        // Passes the name without its extension, so the private load can append ".elvlc" and
        // ".wgfa" itself.
        this.load(input, c, resource.substring(0, resource.length() - 5));
        found = true;
      }
      // Returns false when no file matched the element and ion.
      return found;
    }
    catch (Exception e) {
      // Any failure in listing or parsing is logged, the reader is closed, and the load reports
      // false.
      ErrorHandler.writeError(e);
      this.reader.close();
      return false;
    }
  }

  @SuppressWarnings("unchecked")
  private void load(LineData input, LineConstraints c, String species) throws Exception {
    // Maps each level index to {energy in J, J}. Lines in the ".wgfa" file refer to levels by
    // these indices.
    HashMap<Integer, double[]> levels = new HashMap<Integer, double[]>();
    this.reader.open(species + ".elvlc");
    for (String buffer = this.reader.nextLine(); buffer != null && !buffer.trim().equals("-1"); buffer = this.reader.nextLine()) {
      int index = (int) this.parseDouble(buffer, 0, 7);
      double j = this.parseDouble(buffer, 52, 57);
      // The observed energy in 1/cm is multiplied by 100 to give 1/m, then by h*c to give joules.
      // For example, 1 cm^-1 becomes about 1.99e-23 J.
      double e = this.parseDouble(buffer, 57, 72) * 100 * SI.h * SI.c;
      levels.put(index, new double[] {e, j});
    }
    this.reader.close();

    this.reader.open(species + ".wgfa");
    for (String buffer = this.reader.nextLine(); buffer != null && !buffer.trim().equals("-1"); buffer = this.reader.nextLine()) {
      String[] t = buffer.trim().split("\\s+");
      // Converts Angstrom to metres and drops the sign. For example, 1215.67 becomes 1.21567e-7 m.
      double w = Math.abs(Double.parseDouble(t[2])) * 1e-10;
      double[] li = levels.get(Integer.parseInt(t[0]));
      double[] lk = levels.get(Integer.parseInt(t[1]));
      // Skips lines with zero wavelength or whose lower or upper level is missing from the level
      // table.
      if (w == 0 || li == null || lk == null)
        continue;
      AtomicLine line = new AtomicLine();
      line.setW(w);
      line.setLogGF(Math.log10(Double.parseDouble(t[3])));
      line.setAki(Double.parseDouble(t[4]));
      this.setLevel(line.getiLevel(), li);
      this.setLevel(line.getkLevel(), lk);
      if (c.isValid(line))
        input.addTransition(line);
    }
    this.reader.close();
  }

  /**
   * The statistical weight is derived from J as 2J+1, so J = 1.5 gives g = 4.
   */
  private void setLevel(EnergyLevel level, double[] ej) {
    level.setE(ej[0]);
    level.setJ(ej[1]);
    level.setG(AstronomyCalculator.gk(ej[1]));
  }

  protected String getResourceDirectory() {
    return "linedata.chianti.data";
  }

  public String getName() {
    return "Chianti";
  }
}
