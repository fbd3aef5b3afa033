/*
 * Shows the non-constant variables of an AnalyticFunction as an editable Name/Value table with a
 * "global variables" checkbox, and keeps the table and the function in step both ways. Cell edits
 * and checkbox clicks go through updateFunction, which parses each value into the function and
 * calls its update; change events from the function go through updatePanel, which rebuilds the
 * rows. The shared update flag stops either direction from starting while the other is running.
 * When the function is global, rows whose names match a VariableManager variable are drawn gray
 * and locked.
 */
package iras.components;

import iras.mathparser.GlobalVariable;
import iras.mathparser.Variable;
import iras.mathparser.VariableManager;
import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;
import iras.mathparser.functions.AnalyticFunction;
import iras.misc.NumberUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.decorator.AbstractHighlighter;
import org.jdesktop.swingx.decorator.ComponentAdapter;

/**
 *  Gui panel that allows the user to specify the values of the variables
 *  instead of using the variable manager.
 *
 */
public class VariablePanel extends JPanel
	implements TableModelListener, FunctionChangedListener {


	/**
	 * Null until setFunction is called; updatePanel and updateFunction do nothing while it is
	 * null.
	 */
	protected AnalyticFunction function = null;

	/**
	 * Reentrancy guard: true while the table is being rebuilt or written back, so model events
	 * raised during that work are ignored.
	 */
	protected boolean update = false;


	/**
	 *  Creates a new instance of VariablePanel
	 */
	public VariablePanel() {
		initComponents();

		table = new Table();
		tablePanel.add( table );
		// From here on, every model change, including rows added by createTable, reaches
		// tableChanged.
		table.getModel().addTableModelListener( this );

		// The function is still null here, so this returns at once and the table starts empty.
		updatePanel();
	}


	public void setFunction( AnalyticFunction function ) {
		if ( this.function != null ) {
			// Detach from the old function so its later changes no longer rebuild this panel.
			this.function.removeChangedListener( this );
		}

		this.function = function;

		if ( this.function != null ) {
			this.function.addChangedListener( this );
		}

		updatePanel();
	}


	//create the table
	private void createTable() {
		try {
			// remove rows
			table.reset();

			if ( function == null ) {
				// Jumps to the empty catch and leaves the table cleared; any other failure below
				// likewise leaves only the rows added so far.
				throw new Exception();
			}

			// parse for variables
			ArrayList<Variable> vList = function.getVariables();

			// add rows
			for ( int i = 0; i < vList.size(); i++ ) {
				Variable v = vList.get( i );

				// skip constant variables
				if ( function.isConstantVariable( v.getName() ) ) {
					continue;
				}

				// Each insert fires a model event; updateFunction returns early because
				// updatePanel has already set update.
				table.addRow( new Object[] {v.getName(), v.getValue()} );
			}

		}
		catch ( Exception e ) {}
	}


	public void updatePanel() {
		if ( update ) {
			return;
		}

		if ( function == null ) {
			return;
		}

		// Must be set before createTable, or each inserted row would write a half-built table back
		// into the function.
		update = true;

		try {
			createTable();

			// setSelected raises no ActionEvent, so this does not re-enter through the checkbox
			// handler.
			globalCheckBox.setSelected( function.isGlobal() );
		}
		finally {
			// Cleared in finally so a failure cannot leave the panel permanently ignoring events.
			update = false;
		}
	}


	/**
	 *  writes the values entered in the table into the function
	 */
	public void updateFunction() {
		if ( update ) {
			return;
		}

		if ( function == null ) {
			return;
		}

		update = true;

		try {
			for ( int i = 0; i < table.numRows(); i++ ) {
				Object[] data = table.getData( i );
				String name = data[0].toString();

				try {
					// A value that does not parse, such as "abc", throws and is skipped, so that
					// variable keeps its old value while the other rows are still written.
					double value = NumberUtils.getDoubleValue( data[1].toString() );

					function.setVariable( name, value );
				}
				catch ( Exception e ) {}
			}

			// global variable(s)
			function.setGlobal( globalCheckBox.isSelected() );
			
			// update the function parser
			function.update();

		}
		finally {
			// If function.update() raised a change event, updatePanel returned early while the
			// flag was still true.
			update = false;
		}

	}


	@Override
	public void tableChanged( TableModelEvent evt ) {
		// Fires for every cell edit and every row insert; the update flag filters out the inserts
		// made during a rebuild.
		updateFunction();
	}


	@Override
	public void functionChanged( FunctionChangedEvent evt ) {
		updatePanel();
	}




	//
	//-----------------------------
	//    NESTED CLASSES
	//-----------------------------
	//
	// wrapper class -- simple to use table
	private class Table extends IrasJTable {
		/** Creates a new instance of Table */
		public Table() {
			setModel( new TableModel() );
			setHighlighters( new TableHighlighter() );
		}


		/**
		 * True only when the function is global and this row's name equals the name of some
		 * VariableManager variable, found by a linear scan.
		 */
		protected boolean isGlobal( int r ) {
			if ( function == null || !function.isGlobal() ) {
				return false;
			}

			Object[] data = getData( r );

			if ( data == null )
				return false;

			String s = data[0].toString();

			// check for global variable
			ArrayList<GlobalVariable> variables =
					VariableManager.instance().getVariables();

			for ( int i = 0; i < variables.size(); i++ ) {
				if ( variables.get( i ).getName().equals( s ) ) {
					return true;
				}
			}

			return false;
		}


		public boolean isCellEditable( int row, int column ) {
			// Rows are locked only while the function is in global mode.
			if ( function == null || !function.isGlobal() ) {
				return super.isCellEditable( row, column );
			}

			boolean global = isGlobal( row );

			if ( global ) {
				return false;
			}

			return super.isCellEditable( row, column );
		}


		private class TableModel extends DefaultTableModel {
			/**
			 * Both columns accept edits at model level; Table.isCellEditable adds the lock on
			 * global rows.
			 */
			private boolean[] canEdit = new boolean[] {
				true, true
			};


			public TableModel() {
				super( new Object[][]{}, new String[]{"Name", "Value"} );
			}


			public Class getColumnClass( int column ) {
				// The column class is taken from the first row's value; an empty table reports
				// Object.
				Object o = getRowCount() > 0 ? getValueAt( 0, column ) : null;

				if ( o instanceof ColorJButton ) {
					return ColorJButton.class;
				}

				return Object.class;
			}


			public boolean isCellEditable( int rowIndex, int columnIndex ) {
				return canEdit[columnIndex];
			}

		}

		private class TableHighlighter extends AbstractHighlighter {

			public Component doHighlight( Component renderer, ComponentAdapter adapter ) {
				boolean global = isGlobal( adapter.row );
				// The background is set for both cases because renderer components are reused
				// across rows.
				Color c = Color.lightGray;

				if ( !global ) {
					c = Color.white;
				}

				renderer.setBackground( c );
				return renderer;
			}
		}
	}



	//<editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents()
	{
		optionsPanel = new JPanel();
		globalCheckBox = new JCheckBox();
		jScrollPane1 = new JScrollPane();
		tablePanel = new JPanel();

		setLayout( new GridBagLayout() );

		optionsPanel.setLayout( new GridBagLayout() );

		globalCheckBox.setText( "Use global variables" );
		globalCheckBox.setOpaque( false );
		globalCheckBox.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent evt )
			{
				globalCheckBoxActionPerformed( evt );
			}
		} );

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		optionsPanel.add( globalCheckBox, gridBagConstraints );

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		add( optionsPanel, gridBagConstraints );

		jScrollPane1.setMinimumSize( new Dimension( 50, 75 ) );
		jScrollPane1.setPreferredSize( new Dimension( 50, 75 ) );
		tablePanel.setLayout( new BorderLayout() );

		jScrollPane1.setViewportView( tablePanel );

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets( 0, 0, 5, 0 );
		add( jScrollPane1, gridBagConstraints );

	}//GEN-END:initComponents

	private void globalCheckBoxActionPerformed( ActionEvent evt )//GEN-FIRST:event_globalCheckBoxActionPerformed
	{//GEN-HEADEREND:event_globalCheckBoxActionPerformed
		// Writes the new checkbox state and current values first, then rebuilds the rows so
		// locking and shading follow the new global state.
		updateFunction();
		updatePanel();
	}//GEN-LAST:event_globalCheckBoxActionPerformed


	// Variables declaration - do not modify//GEN-BEGIN:variables
	private Table table;
	private JCheckBox globalCheckBox;
	private JScrollPane jScrollPane1;
	private JPanel optionsPanel;
	private JPanel tablePanel;
	// End of variables declaration//GEN-END:variables

}
