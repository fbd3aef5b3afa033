/*
 * Builds a tab pane from a strip of toggle buttons in an HBox above a BorderPane. Each tab button
 * keeps its KoTab as user data, so the strip's children are the only record of which tabs exist,
 * and getTabs, select and selectFirst all walk them. Firing a button shows that tab's content in
 * the center and fires selectedEvent. Deselecting it shows noContentNode and marks the pane
 * collapsed. An optional add button sits first in the strip and calls the newContent hook.
 */
package vellelor.components;

import javafx.collections.ObservableList;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

import vellelor.event.KoEvent;
import vellelor.property.KoList;
import vellelor.property.KoStringProperty;

public class KoTabPane extends KoGlassPane {

	/** Serial Version UID */
	private static final long serialVersionUID = 1L;

	private boolean showAddButton = true;
	private ToggleButton addButton = new ToggleButton("+");

	protected HBox buttonPanel = new HBox();
	protected Node noContentNode = new KoLabel("No content");
	private ToggleGroup group = new ToggleGroup();
	private KoEvent<KoTab> selectedEvent = new KoEvent<>();
	protected BorderPane borderPane = new BorderPane();
	protected KoTab selectedTab = null;

	public KoTabPane(boolean showAddTab) {
		showAddButton = showAddTab;
		initialize();
	}

	/**
	 * The node is stored before initialize runs because initialize puts it in the center.
	 */
	public KoTabPane(boolean showAddTab, Node noContentNode) {
		this.noContentNode = noContentNode;
		showAddButton = showAddTab;
		initialize();
	}

	private void initialize() {
		getStyleClass().add("ko-tab-pane");

		buttonPanel.getStyleClass().add("header-pane");
		addButton.getStyleClass().add("add-button");

		// The add button joins the tab buttons' toggle group and is added before any tab, so it
		// stays first in the strip.
		if (showAddButton) {
			buttonPanel.getChildren().add(getAddButton());
			addButton.setOnMouseClicked(event -> {
				newContent(event);
			});
			addButton.setToggleGroup(group);
		}

		borderPane.setTop(buttonPanel);
		borderPane.setCenter(noContentNode);
		setContent(borderPane);
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	public void addTab(KoTab tab) {
		ToggleButton b = new ToggleButton();
		b.setToggleGroup(group);

		initialize(b, tab);

		b.setMaxHeight(Double.MAX_VALUE);
		b.setMaxWidth(Double.MAX_VALUE);
		b.setAlignment(Pos.CENTER_LEFT);

		buttonPanel.getChildren().add(b);

		// Every child is reset to NEVER and only the newest button gets ALWAYS, so just the
		// last-added button stretches across the row.
		for (int i = 0; i < buttonPanel.getChildren().size(); i++)
			HBox.setHgrow(buttonPanel.getChildren().get(i), Priority.NEVER);
		HBox.setHgrow(b, Priority.ALWAYS);

		tab.setButton(b);
		// fire toggles the new, unselected button to selected and runs its action, so a newly
		// added tab is shown at once.
		b.fire();
	}
	
	public void removeTab(KoTab tab) {
		HBox tabButtons = getButtonPanel();
		tabButtons.getChildren().remove(tab.getButton());
		// Unlike close, removing the shown tab picks no other tab; the center falls back to
		// noContentNode.
		if (tab == selectedTab) {
			selectedTab = null;
			borderPane.setCenter(noContentNode);
		}
	}

	public KoList<KoTab> getTabs() {
		KoList<KoTab> tabList = new KoList<>();
		
		// A new list is built on each call, in strip order; the add button carries no KoTab and is
		// skipped.
		for (int i = 0; i < buttonPanel.getChildren().size(); i++) {
			Object o = buttonPanel.getChildren().get(i);
			if (o instanceof ToggleButton) {
				ToggleButton tButton = (ToggleButton) o;
				if (tButton.getUserData() instanceof KoTab)
					tabList.add((KoTab) tButton.getUserData());
			}
		}
		
		return tabList;
	}

	protected void initialize(ToggleButton button, KoTab tab) {
		// The text is bound, so renaming the tab updates its button.
		button.textProperty().bind(tab.nameProperty);

		if (tab.graphic != null)
			button.setGraphic(tab.graphic);

		button.setUserData(tab);

		button.setOnAction(event -> {
			borderPane.getStyleClass().remove("collapsed");

			// Firing an already selected button deselects it, so clicking the shown tab collapses
			// the pane; selectedTab is left unchanged.
			if (!button.isSelected()) {
				borderPane.setCenter(noContentNode);
				borderPane.getStyleClass().add("collapsed");
				return;
			}

			// The content-pane style class moves from the old center to the new content.
			Node center = borderPane.getCenter();
			if (center != null)
				center.getStyleClass().remove("content-pane");
			tab.getContent().getStyleClass().add("content-pane");
			BorderPane.setAlignment(tab.getContent(), Pos.TOP_LEFT);
			borderPane.setCenter(tab.getContent());
			button.requestFocus();

			selectedTab = tab;
			selectedEvent.fireEvent(tab);
		});

		// Set context menu
		ContextMenu menu = new ContextMenu();
		MenuItem rItem = new MenuItem("Close");
		rItem.setOnAction(event -> close(button, tab));
		menu.getItems().add(rItem);
		button.setContextMenu(menu);
	}

	/**
	 * Called when addButton is clicked. Should be overridden and a new tab should be added accordingly.
	 *
	 * @param evt
	 */
	protected void newContent(MouseEvent evt) {
	}

	/**
	 * Tries to close given tab and button. Overrides should be called by super class to ensure correct closing.
	 *
	 * @param button
	 * @param tab
	 */
	protected void close(ToggleButton button, KoTab tab) {
		buttonPanel.getChildren().remove(button);
		borderPane.setCenter(noContentNode);
		// The center is reset first, so the closed tab's content is not left showing when no tab
		// remains to select.
		selectFirst();
	}

	public void clear() {
		buttonPanel.getChildren().clear();
		if (showAddButton)
			buttonPanel.getChildren().add(getAddButton());

		borderPane.setCenter(noContentNode);
	}

	public void selectFirst() {
		ObservableList<Node> list = buttonPanel.getChildren();
		if (list.isEmpty())
			return;

		// With the add button first and at least one tab, the tab after it is fired; otherwise the
		// first child is fired, which is the add button when no tab exists. If that button is
		// already selected, fire deselects it and the pane collapses.
		if (list.get(0) == addButton && list.size() > 1)
			((ToggleButton) list.get(1)).fire();
		else
			((ToggleButton) list.get(0)).fire();
	}

	public void select(Node node) {
		ObservableList<Node> list = buttonPanel.getChildren();
		for (int i = 0; i < list.size(); i++) {
			ToggleButton button = (ToggleButton) list.get(i);
			if (button.getUserData() instanceof KoTab) {
				KoTab tab = (KoTab) button.getUserData();
				// Tabs are matched by identity of their content node, and only the first match is
				// fired.
				if (tab.getContent() == node) {
					button.fire();
					return;
				}
			}
		}
	}

	public KoEvent getSelectedEvent() {
		return selectedEvent;
	}

	public HBox getButtonPanel() {
		return buttonPanel;
	}

	public HBox detachButtonPanel() {
		// The panel keeps its buttons and handlers, so placed elsewhere it still switches this
		// pane's center.
		borderPane.setTop(null);
		return buttonPanel;
	}

	public KoTab getSelectedTab() {
		return selectedTab;
	}

	public ToggleButton getAddButton() {
		return addButton;
	}

	public static class KoTab {
		private KoStringProperty nameProperty = new KoStringProperty();
		private Node content = null;
		private Node graphic = null;
		protected ToggleButton button;

		public KoTab(String name, Node content) {
			this(name, content, null);
		}

		public KoTab(String name, Node content, Node graphic) {
			nameProperty.set(name);
			this.content = content;
			this.graphic = graphic;
		}
		
		public void dispose() {
			content = null;
		}

		public Node getContent() {
			return content;
		}

		public KoStringProperty nameProperty() {
			return nameProperty;
		}

		public ToggleButton getButton() {
			return button;
		}

		public void setButton(ToggleButton button) {
			this.button = button;
		}
	}
}
