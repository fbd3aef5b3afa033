package vellelor.components;

import javafx.beans.value.ChangeListener;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import vellelor.parallel.KoThread;
import vellelor.property.KoList;
import vellelor.property.KoObjectProperty;

/**
 * This class provides a panel for custom settings/parameters...
 * This component has a dropdown with all panels appended
 * to this selection panel.
 */
public class KoSelectionPanel <T extends Pane> extends VBox {
	//Properties
	private final ScrollPane propertiesPanel				= new ScrollPane();
	/**
	 * Panels are matched everywhere by toString(). The combo box items are those strings, so panel
	 * names must be distinct.
	 */
	private final KoList<T> childPanels					= new KoList<>();
	private final KoObjectProperty<String> selectedPanelProperty	= new KoObjectProperty<String>();
	/**
	 * The combo box is pre-created so addPanel works before initialize. initialize replaces it.
	 */
	private KoComboBox comboBox					= new KoComboBox<>();

	/**
	 * Creates a new KoSelectionPanel.
	 * @param childPanels	These child panels are added to the selection panel.
	 */
	public KoSelectionPanel(T... childPanels) {
		this.initialize(childPanels);
	}
	
	/**
	 * This provides a basic constructor, that can only be used
	 * by subclassers to by-pass the initialization.
	 * <b>ATTENTION:</b> The subclasser <b>MUST</b> ensure to call the
	 * {@link KoSelectionPanel#initialize(Pane...)} method by itself.
	 * Otherwise the properties are not initialized.
	 */
	protected KoSelectionPanel() {
	}
	
	/**
	 * This method will initialize all properties.
	 * @param childPanels	The panels to be added.
	 */
	protected void initialize(T... childPanels) {
		// Clear child panels.
		this.childPanels.clear();
		
		// Provide initialization on JavaFX Thread
		KoThread.runOnFXThread(() -> {
			// Clear children.
			this.getChildren().clear();
			
			// Define some box behavior
			this.setSpacing(5);
			
			// Create the combo box
			comboBox = new KoComboBox<>();
			
			// Add all panels.
			for (int i = 0; i < childPanels.length; i++) {
				// addPanel fills the list and the new combo box together.
				addPanel(childPanels[i]);
			}
			
			// Add GUI Components
			KoTitledPane titlePane = new KoTitledPane();
			
			HBox.setHgrow(this.comboBox, Priority.ALWAYS);
			this.comboBox.getStyleClass().add("header");
			titlePane.getToolBar().getChildren().add(this.comboBox);
			
			// Set the properties panel as content.
			titlePane.setContent(this.propertiesPanel);
			
			// Set the title pane.
			this.getChildren().add(titlePane);
			
			// Define properties panel behavior
			this.propertiesPanel.setFitToWidth(true);

			// The listener is attached before the initial selection below, so the first panel is
			// actually shown.
			this.selectedPanelProperty.addListener((ChangeListener<String>) (observable, oldValue, newValue) -> onSelectionChanged(newValue));
			this.comboBox.setProperty(this.selectedPanelProperty);

			// Sets the selection to select at least a panel.
			if ((!this.childPanels.isEmpty())) {
				// With no panels, nothing is selected and the scroll pane stays empty.
				this.selectedPanelProperty.set(this.childPanels.first().toString());	
			}
		});
	}
	
	/**
	 * Adds a child panel that can be selected.
	 * @param childPanel	The page to be added.
	 */
	public void addPanel(T childPanel) {
		this.childPanels.add(childPanel);
		// The combo box shows the panel's toString() as its label.
		this.comboBox.getItems().add(childPanel.toString());
	}
	
	/**
	 * Removes a selection page.
	 * @param childPanel	The panel.
	 */
	public void removePanel(T childPanel) {
		this.childPanels.remove(childPanel);
		// This removes one matching string. With duplicate names, the remaining entry may belong
		// to another panel.
		this.comboBox.getItems().remove(childPanel.toString());
	}
	
	/**
	 * Gets all child panels.
	 * @return	The panels.
	 */
	public KoList<T> getChildPanels() {
		return this.childPanels;
	}
	
	/**
	 * This method will set a panel as selection.
	 * This method will do nothing, if the child list does not contain the panel.
	 * @param pane	The panel to set. 
	 */
	protected void select(Pane pane) {
		// A panel not in the list is ignored, which leaves the current selection unchanged.
		if (this.childPanels.contains(pane)) {
			this.selectedPanelProperty.set(pane.toString());
		}
	}
	
	/**
	 * Called when the page selection changes.
	 * @param newPanelName	The new panel.
	 */
	private void onSelectionChanged(String newPanelName) {
		// The pane is cleared first, so a name without a match leaves it empty.
		this.propertiesPanel.setContent(null);
		
		for (int i = 0; i < this.childPanels.size(); i++) {
			T panel = this.childPanels.get(i);
			
			// Matching ignores case and stops at the first hit, so "Panel" and "panel" resolve to
			// the same panel.
			if (panel.toString().equalsIgnoreCase(newPanelName)) {
				propertiesPanel.setContent(panel);
				break;
			}
		}
	}
	
	/**
	 * Gets the selection combo box.
	 * @return	The combobox
	 */
	protected KoComboBox getComboBox() {
		return this.comboBox;
	}
}
