package vellelor.chart.legend.components;

import javafx.geometry.Side;

import vellelor.chart.legend.KoLegend;
import vellelor.components.IntegerField;
import vellelor.components.KoCheckBox;
import vellelor.components.KoComboBox;
import vellelor.components.KoInputField;
import vellelor.components.PropertiesPane;

/**
 * Dialog panel that allows to manipulate the properties of a given
 * KoLegend instance.
 */
public class LegendPropertiesPanel extends PropertiesPane
{
    // symbol size property field
    private IntegerField symbolSizeField = new IntegerField();
    // position of legend
    private KoComboBox locationComboBox = new KoComboBox();
    // legend visible/hidden
    private KoCheckBox showCheckBox = new KoCheckBox();
    // reference to legend
    private KoLegend legend;

    /**
     * Create a new legend properties panel.
     */
    public LegendPropertiesPanel() {
        initialize();
    }
    
    /**
     * Initialize this panel.
     */
    private void initialize() {
        // allow properties panel to adjust in horizontal direction
        // when resizing the dialog
        this.setMinWidth(Double.NEGATIVE_INFINITY);
        // NEGATIVE_INFINITY is Region.USE_PREF_SIZE, so the panel never shrinks below its
        // preferred width. The unbounded maximum lets it grow with the dialog.
        this.setMaxWidth(Double.MAX_VALUE);
        
        // create UI components
        addRow(new KoInputField(showCheckBox, "Show:", "Display the legend"));
        addRow(new KoInputField(locationComboBox, "Location:", "Legend location on chart"));        
        // This field edits the legend's symbol width in pixels, not the symbol size of a series.
        addRow(new KoInputField(symbolSizeField, "Symbol size:", "Size of the symbols"));
        
        // legend location
        locationComboBox.getItems().add(Side.RIGHT);
        // The items appear in the order they are added, starting with RIGHT, which is the legend's
        // default.
        locationComboBox.getItems().add(Side.LEFT);
        locationComboBox.getItems().add(Side.BOTTOM);
        locationComboBox.getItems().add(Side.TOP);
        // The value -1 is Region.USE_COMPUTED_SIZE for both width and height.
        locationComboBox.setPrefSize(-1, -1);
    }
    
    // ----------------
    // getter & setter
    // ----------------
    
    /**
     * Set new legend instance for properties dialog.
     * @param legend  Legend whose properties are edited.
     */
    public void setLegend(KoLegend legend) {
        this.legend = legend;
        // Each field is bound to the matching legend property. The legend must not be null.
        locationComboBox.setProperty(this.legend.locationProperty());
        symbolSizeField.setProperty(this.legend.symbolWidthProperty());
        showCheckBox.setProperty(this.legend.visibleProperty());
    }
    
}
