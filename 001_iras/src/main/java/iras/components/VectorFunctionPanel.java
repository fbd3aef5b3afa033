package iras.components;

import iras.chart.Chart;
import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;
import iras.mathparser.functions.VectorFunction;
import iras.symbols.Greek;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.vecmath.Point2d;

import vellelor.units.CoordinateSystem;

/**
 *  This is a wrapper class that makes it easier to use a VectorFunction in the
 *  GUI. Each component of the vector function is shown in its own
 *  FunctionPanel tab.
 *
 */
public class VectorFunctionPanel extends JPanel implements FunctionChangedListener {
    /**
     * One event object re-fires changes from the three component panels and from the vector
     * function to outside listeners.
     */
    private FunctionChangedEvent event = new FunctionChangedEvent();

    /* Properties */
    private VectorFunction vFunction;
    /**
     * The labels stay u, v, w until a coordinate system is applied. They feed the chart names and
     * the tab titles.
     */
    private String functionName = "f";
    private String uLabel = "u";
    private String vLabel = "v";
    private String wLabel = "w";
    private CoordinateSystem currentUnits;

////////////////////////////////////////////////////////////////////////////////
//  Constructors
//
    
    /** Creates a new instance of VectorFunctionPanel */
    public VectorFunctionPanel() {
        initComponents();
        
        setVectorFunction( new VectorFunction() );

        // Panel listeners are added only after the initial function is set. Any change events from
        // handing in the first components are therefore not forwarded.
        uPanel.addChangedListener( this );
        vPanel.addChangedListener( this );
        wPanel.addChangedListener( this );
    }//VectorFunctionPanel
    
    
////////////////////////////////////////////////////////////////////////////////
//  Public Methods
//
    /** add's a function change listener to the underlying event */
    public void addFunctionChangedListener( FunctionChangedListener l ) {
        event.addEventListener( l );
    }//addFunctionChangedListener
    
    
    /** removes a function change listener from the underlying event */
    public void removeFunctionChangedListener( FunctionChangedListener l ) {
        event.removeEventListener( l );
    }//removeFunctionChangedListener
    
    
    /**
     *  updates the chart names and tab titles of this panel
     */
    protected void updatePanel() {
        Chart uGraph = uPanel.getChart();
        Chart vGraph = vPanel.getChart();
        Chart wGraph = wPanel.getChart();

        // Chart name is the function name plus the axis label, for example "f (x)".
        uGraph.getParameters().setName( functionName + " (" + uLabel + ")" );
        vGraph.getParameters().setName( functionName + " (" + vLabel + ")" );
        wGraph.getParameters().setName( functionName + " (" + wLabel + ")" );

        // HTML tab title with the label as a subscript, for example f with a subscript x.
        String uString = "<html>" + functionName + "<sub>" + uLabel + "</sub></html>";
        String vString = "<html>" + functionName + "<sub>" + vLabel + "</sub></html>";
        String wString = "<html>" + functionName + "<sub>" + wLabel + "</sub></html>";

        // Indices 0, 1 and 2 follow the U, V, W order in which the tabs are added in
        // initComponents.
        tabbedPanel.setTitleAt( 0, uString );
        tabbedPanel.setTitleAt( 1, vString );
        tabbedPanel.setTitleAt( 2, wString );
        
        uGraph.getParameters().update();
        vGraph.getParameters().update();
        wGraph.getParameters().update();
    }//updatePanel


    /**
     *  sets the underlying vector function
     */
    public void setVectorFunction( VectorFunction f ) {
        // we don't need to listen anymore
        if ( vFunction != null ) {
        	vFunction.removeChangedListener( this );
        }
        
        vFunction = f;
        if ( vFunction == null ) {
        	// With null, the components, labels and units already shown are kept, and nothing is
        	// listened to.
        	return;
        }

        // set the units
        setUnits((CoordinateSystem) vFunction.unitsProperty().get());

        // hand each component to its panel
        uPanel.setFunction( f.getFunction( 0 ) );
        // Components 0, 1 and 2 go to the u, v and w panels, matching the tab order.
        vPanel.setFunction( f.getFunction( 1 ) );
        wPanel.setFunction( f.getFunction( 2 ) );

        // we need to know if the underlying object changes
        vFunction.addChangedListener( this );
    }//setVectorFunction


    public void setFunctionName( String n ) {
        functionName = n;
        
        updatePanel();
    }//setFunctionName


    /**
     *  sets the u axis as 'x', v as 'y' and w as 'z' ranging from [-10,10]
     */
    public void setCartesian() {
        Chart uGraph = uPanel.getChart();
        Chart vGraph = vPanel.getChart();
        Chart wGraph = wPanel.getChart();
        
        uLabel = "x";
        vLabel = "y";
        wLabel = "z";

        // Each point is a (min x, min y) / (max x, max y) corner, so both axes span -10 to 10.
        // These ranges are set directly on the charts, while the other systems go through
        // setDefault.
        Point2d min = new Point2d( -10, -10 );
        Point2d max = new Point2d( 10, 10 );
        
        uGraph.getParameters().setRange( min.x, min.y, max.x, max.y );
        vGraph.getParameters().setRange( min.x, min.y, max.x, max.y );
        wGraph.getParameters().setRange( min.x, min.y, max.x, max.y );
        
        uGraph.getParameters().update();
        vGraph.getParameters().update();
        wGraph.getParameters().update();

        updatePanel();
    }//setCartesian


    /**
     *  sets the u axis as 'r', v as 'θ' and w as 'φ' ranging from:
     *  [0,10],[-π,π],[0,π] (angles in degrees)
     */
    public void setSpherical() {
        uLabel = "r";
        vLabel = Greek.theta();
        wLabel = Greek.phi();

        uPanel.setDefault( new Point2d( 0, 0 ), new Point2d( 10, 10 ) );
        // The horizontal range is -180 to 180 degrees (toDegrees of π is 180), and the vertical
        // range is 0 to 10.
        vPanel.setDefault( new Point2d( -1 * Math.toDegrees( Math.PI ), 0 ), new Point2d( Math.toDegrees( Math.PI ), 10 ) );
        // The horizontal range is 0 to 180 degrees.
        wPanel.setDefault( new Point2d( 0, 0 ), new Point2d( Math.toDegrees( Math.PI ), 10 ) );

        updatePanel();
    }//setSpherical


    /**
     *  sets the u axis as 'r', v as 'θ' and w as 'z' ranging from:
     *  [0,10],[-π,π],[-10,10] (angles in degrees)
     */
    public void setCylindrical() {
        uLabel = "r";
        vLabel = Greek.theta();
        wLabel = "z";

        uPanel.setDefault( new Point2d( 0, 0 ), new Point2d( 10, 10 ) );
        vPanel.setDefault( new Point2d( -1 * Math.toDegrees( Math.PI ), 0 ), new Point2d( Math.toDegrees( Math.PI ), 10  ) );
        wPanel.setDefault( new Point2d( -10, -10 ), new Point2d( 10, 10 ) );

        updatePanel();
    }//setCylindrical


    protected void setUnits( CoordinateSystem units ) {
    	// Repeating the same units is a no-op, so repeated change events do not reset the ranges.
    	// Null is ignored.
    	if ( units == null || units == currentUnits ) {
    		return;
    	}

        // A value without a case changes nothing here but is still recorded as current below.
        switch(units) {
            case CARTESIAN:
                setCartesian();
                break;
            case SPHERICAL:
                setSpherical();
                break;
            case CYLINDRICAL:
                setCylindrical();
                break;
        }

        // Recorded only after the labels and ranges are applied.
        currentUnits = units;
    }//setUnits


    /**
     *  shows the panel specified in the card manager cardPanel
     */
    protected void showPanel( JPanel panel, JPanel cardPanel ) {
        // cardPanel must use a CardLayout and the panel's name must be its card key. Any other
        // layout throws ClassCastException.
        CardLayout cLayout = ( CardLayout ) cardPanel.getLayout();
        cLayout.show( cardPanel, panel.getName() );
    }//showPanel


	public FunctionPanel getUPanel() {
		return uPanel;
	}


	public FunctionPanel getVPanel() {
		return vPanel;
	}


	public FunctionPanel getWPanel() {
		return wPanel;
	}


////////////////////////////////////////////////////////////////////////////////
//  Other Methods
//
    @Override
    public void functionChanged( FunctionChangedEvent evt ) {
        // just fire this as a single event
        event.fireEvent( evt.getFunction() );

        // make sure units change
        if ( currentUnits != vFunction.unitsProperty().get() )
        	setUnits( (CoordinateSystem) vFunction.unitsProperty().get() );
    }
    
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        jPanel1 = new JPanel();
        tabbedPanel = new JTabbedPane();
        uPanel = new iras.components.FunctionPanel();
        vPanel = new iras.components.FunctionPanel();
        wPanel = new iras.components.FunctionPanel();

        setLayout( new GridBagLayout() );

        jPanel1.setLayout( new GridBagLayout() );

        uPanel.setName( "upanel" );
        tabbedPanel.addTab( "U", uPanel );
        vPanel.setName( "vpanel" );
        tabbedPanel.addTab( "V", vPanel );
        wPanel.setName( "wpanel" );
        tabbedPanel.addTab( "W", wPanel );

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add( tabbedPanel, gridBagConstraints );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets( 5, 5, 5, 5 );
        add( jPanel1, gridBagConstraints );

    }//GEN-END:initComponents
    
    
     
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel jPanel1;
    private JTabbedPane tabbedPanel;
    private FunctionPanel uPanel;
    private FunctionPanel vPanel;
    private FunctionPanel wPanel;
    // End of variables declaration//GEN-END:variables
    
}//VectorFunctionPanel
