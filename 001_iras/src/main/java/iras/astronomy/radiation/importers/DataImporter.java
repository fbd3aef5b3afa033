/*
 * Base class for importers that fill a LineData with one element's transitions from packaged
 * resources; subclasses supply a template LineData, a resource directory and load. For a
 * NullElement the search runs over every element type in a background task and merges the results.
 * Equality depends only on the concrete class.
 */
package iras.astronomy.radiation.importers;

import iras.astronomy.radiation.input.LineConstraints;
import iras.astronomy.radiation.input.LineData;
import iras.chemistry.elements.Element;
import iras.chemistry.elements.NullElement;
import iras.io.ResourceReader;
import iras.threads.Task;
import iras.threads.TaskManager;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class DataImporter implements Serializable {
  private static final long serialVersionUID = 1L;
  protected transient ResourceReader reader = new ResourceReader();

  protected abstract LineData getTemplateInput();

  public LineData getLineInput(
      Element element,
      LineConstraints c) {
    // For a NullElement the search spans all element types at that element's ionization.
    if (element instanceof NullElement)
      return this.getLineInput(c,element.getIonization());

    LineData data = this.getTemplateInput();
    data.setElement(element);
    // Returns null when the subclass cannot load data for the element.
    if (!this.load(data,c)) {
      return null;
    }
    return data;
  }

  public LineData getLineInput(
      LineConstraints c,
      final int ionization) {

    final LineData totalData = this.getTemplateInput();
    Task getTask = new Task() {
      public void task() {
        ArrayList<Element> allElements = Element.getTypes();
        this.setName("Seaching for transitions");
        this.setSteps(allElements.size());
        for (int i = 0; i < allElements.size(); i++) {
          // advance returning false ends the loop early, keeping what was merged so far; load's
          // result is ignored, so elements without data still add their input.
          if (!this.advance(1))
            break;
          LineData data = getTemplateInput();
          Element element = allElements.get(i);
          element.setIonization(ionization);
          data.setElement(element);
          DataImporter.this.load(data,c);

          totalData.add(data);
        }
      }
    };
    TaskManager.run(getTask);
    // Blocks until the task ends so totalData is complete before it is checked.
    TaskManager.instance().waitForTask();

    if (totalData.numTransitions() <= 0)
      return null;

    return totalData;
  }

  protected abstract boolean load(LineData input, LineConstraints c);

  public abstract String getName();

  protected abstract String getResourceDirectory();

  public String toString() {
    return this.getName();
  }

  public static ArrayList<DataImporter> getTypes() {
    ArrayList<DataImporter> types = new ArrayList<DataImporter>();
    types.add(new KuruczImporter());
    types.add(new ChiantiImporter());
    types.add(new NISTImporter());
    return types;
  }

  public boolean equals(Object o) {
    if (o == null)
      return false;
    else if (this.getClass().equals(o.getClass()))
      return true;
    else
      return false;
  }

  /**
   * The reader is transient, so it is rebuilt after deserialization.
   */
  public Object readResolve() {
    if (this.reader == null)
      this.reader = new ResourceReader();
    return this;
  }

  /**
   * Reads columns [start, end) as a number; Double.valueOf trims surrounding spaces, while short
   * lines or non-numeric text throw, and a null line yields 0.0.
   */
  protected double parseDouble(String buffer, int start, int end) {
    if (buffer == null)
      return 0.0;
    String s = buffer.substring(start, end);
    double value = Double.valueOf(s);
    return value;
  }

}
