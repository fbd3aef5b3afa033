/*
 * Adds a titled pane with a text field for an analytic function of x to the point-editing panel.
 * Because the superclass constructors run first, this pane is appended below the graph pane. The
 * field is given the expression property of the series' function through setProperty.
 */
package vellelor.math.functions.components.panels;

import javafx.geometry.Insets;
import javafx.scene.control.TitledPane;

import vellelor.components.KoInputField;
import vellelor.components.KoTextField;
import vellelor.components.PropertiesPane;
import vellelor.math.functions.components.HybridFunctionSeries;

public class HybridFunctionPanel extends PointFunctionPanel {

    private KoTextField functionField = new KoTextField();

    public HybridFunctionPanel(HybridFunctionSeries pSeries) {
	super(pSeries);
	initialize();
    }

    // Initialization -----------------------------------------------------------------------

    private void initialize() {
	PropertiesPane pPane = new PropertiesPane();
	pPane.setPadding(new Insets(5.0, 5.0, 5.0, 5.0));
	pPane.addRow(new KoInputField(functionField, "F(x) = ", "Analytic function of x"));

	TitledPane tPane = new TitledPane();
	tPane.setCollapsible(false);
	tPane.setText("Function");
	tPane.setContent(pPane);
	getChildren().add(tPane);

	functionField.setProperty(getSeries().getFunction().expressionProperty());
    }

    // Accessors ----------------------------------------------------------------------------

    private HybridFunctionSeries getSeries() {
	// This cast holds because the constructor only accepts a HybridFunctionSeries.
	return (HybridFunctionSeries) series;
    }
}
