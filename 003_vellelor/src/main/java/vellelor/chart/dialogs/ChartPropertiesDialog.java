package vellelor.chart.dialogs;

import javafx.stage.Window;

import vellelor.chart.KoChart;
import vellelor.chart.components.properties.ChartPropertiesPanel;
import vellelor.dialogs.KoDialog;
import vellelor.program.Program;

/**
 * This dialog allows to adjust the properties of a chart node.
 */
public class ChartPropertiesDialog extends KoDialog
{
    private static final long serialVersionUID = 1L;
    // reference to chart
    private KoChart chart;
    
    /**
     * Create the dialog.
     */
    public ChartPropertiesDialog(Window owner, boolean modal) {
        // The panel is created here and handed to the superclass, so getContent() returns it;
        // initialize() and getPanel() cast it back to ChartPropertiesPanel.
        super(owner, modal, new ChartPropertiesPanel(), "Chart Properties", false);
        addStyle(Program.getCurrentProgram());
        initialize();
    } 

    /**
     * Initialize dialog and layout.
     */
    private void initialize() {
        ChartPropertiesPanel panel = (ChartPropertiesPanel)getContent();
        // setup buttons
        removeAllButtons();
        addButton(getCloseButton());
        // adjust size of this dialog
        double h, w;
        h = 350;
        w = 500;
        // The preferred size of 500 by 350 pixels goes on the content panel, and the dialog sizes
        // around it.
        panel.setPrefSize(w, h);
    }

    /**
     * No dispose methods is actually required here.
     */
    @Override
    public void dispose()
    {
    }
    
    /**
     * Set a new chart for this dialog.
     * @param chart  Chart node to adjust.
     */
    public void setChart(KoChart chart) {
        this.chart = chart;
        // The panel gets the same chart reference that is kept in the field.
        getPanel().setChart(chart);
    }
    
    /**
     * Get the properties panel.
     * @return the properties panel shown as dialog content
     */
    private ChartPropertiesPanel getPanel() {
        return (ChartPropertiesPanel)getContent();
    }

}
