package vellelor.chart.legend;

import java.io.Serializable;

import javafx.geometry.Side;

import vellelor.chart.KoChart;
import vellelor.chart.legend.components.KoLegendNode;
import vellelor.property.KoBooleanProperty;
import vellelor.property.KoIntegerProperty;
import vellelor.property.KoObjectProperty;
import vellelor.property.KoStringProperty;

/**
 * A KoLegend instance specifies the legend that shall be displayed for an
 * associated KoChart.
 */
public class KoLegend implements Serializable
{
    private static final long serialVersionUID = 1L;
    // size of the symbol in [pixels]
    private KoIntegerProperty symbolWidth = new KoIntegerProperty(50);
    // side where the legend shall be located
    private KoObjectProperty<Side> location = new KoObjectProperty<Side>(Side.RIGHT);
    // true to show the legend
    private KoBooleanProperty visible = new KoBooleanProperty(true);
    // CSS style of the legend
    private KoStringProperty styleProperty = new KoStringProperty();
    // reference to associated chart
    private KoChart chart = null;
    
    // chart node
    private transient KoLegendNode node = null;
    
    
    /**
     * Create a new chart legend.
     */
    public KoLegend()
    {
        initialize();
    }
    
    /**
     * Initialize object.
     */
    private void initialize() {
        // Only a change of the symbol width redraws the node here. The call goes through
        // getNode(), so the first change also creates the node.
        symbolWidth.addListener( (observable, oldValue, newValue) -> {
            // redraw node
            getNode().draw();
        });
    }    
    
    /**
     * Get the node that represents this object in scene.
     * @return the legend node, created on first access
     */
    public KoLegendNode getNode() {
        // The node is transient, so it is null after deserialization and is created again here on
        // first access.
        if (node==null) {
            node = createNode();
        }
        return node;
    }
    
    /**
     * Create a node for this chart item.
     * @return a new legend node
     */
    protected KoLegendNode createNode() {
        // The node constructor reads the legend's chart, so setChart() must run before the first
        // call to getNode().
        KoLegendNode n = new KoLegendNode(this);
        return n;
    }

    // getter & setter
    public KoIntegerProperty symbolWidthProperty() {
        return symbolWidth;
    }
    public KoBooleanProperty visibleProperty() {
        return visible;
    }
    public KoObjectProperty<Side> locationProperty() {
        return location;
    }
    public KoStringProperty styleProperty() {
        return styleProperty;
    }
    public KoChart getChart() {
        return chart;
    }
    /**
     * A node that already exists keeps its listener on the chart that was set when the node was
     * created.
     */
    public void setChart(KoChart chart) {
        this.chart = chart;
    } 
}
