/*
 * Lays out a titled panel, with a header row of title, tool bar and utility buttons over a content
 * node, all inside mainPanel. The utility row is rebuilt from showMenuProperty, detachableProperty
 * and detachedProperty whenever any of them changes. Detaching moves mainPanel into a separate
 * always-on-top dialog. Closing that dialog moves it back and clears the detached flag, which
 * brings back the detach button.
 */
package vellelor.components;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;

import javafx.beans.value.ChangeListener;
import javafx.geometry.Pos;
import javafx.geometry.Side;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;

import vellelor.dialogs.KoDialog;
import vellelor.parallel.KoThread;
import vellelor.program.Program;
import vellelor.property.KoBooleanProperty;
import vellelor.property.KoStringProperty;
import vellelor.util.KoIcons;

public class KoTitledPane extends BorderPane {

	protected BorderPane mainPanel = new BorderPane();
	protected HBox toolBar = new HBox();
	protected HBox topPane = new HBox();
	protected HBox utilityPane = new HBox();

	private Label titleLabel = new Label();
	protected KoStringProperty titleProperty = new KoStringProperty();
	protected KoBooleanProperty detachableProperty = new KoBooleanProperty(false);
	protected KoBooleanProperty detachedProperty = new KoBooleanProperty(false);
	protected KoBooleanProperty showMenuProperty = new KoBooleanProperty(false);
	protected ContextMenu menu = new ContextMenu();
	private KoButton menuButton;
	private KoButton detachButton;
	private Separator subPaneSeparator;

	protected Node content = null;
	private DetachedDialog dialog;

	public KoTitledPane() {
		this("");
	}

	public KoTitledPane(String title) {
		titleProperty.set(title);
		initialize();
	}

	private void initialize() {
		setPickOnBounds(true);
		subPaneSeparator = new Separator();
		HBox.setHgrow(subPaneSeparator, Priority.ALWAYS);
		mainPanel.getStyleClass().add("titled-pane");
		mainPanel.setPickOnBounds(true);

		topPane.getStyleClass().add("title");
		topPane.setPickOnBounds(true);

		utilityPane.getStyleClass().add("utility");

		// Title
		titleLabel.getStyleClass().add("title-text");
		titleLabel.textProperty().bind(titleProperty);
		titleLabel.setMaxWidth(Double.MAX_VALUE);
		titleLabel.setMinSize(-1, -1);
		titleLabel.setAlignment(Pos.CENTER_LEFT);

		// Toolbar
		HBox.setHgrow(toolBar, Priority.ALWAYS);

		// Menu button
		menuButton = new KoButton(24, 24);
		menuButton.getStyleClass().add("menu-button");
		// Any change of the three flags clears and refills the utility row, so the button order is
		// fixed: menu, then detach.
		showMenuProperty.addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> rebuildUtility());
		menuButton.setGraphic(KoIcons.create(FontAwesomeIcon.BARS));
		// The menu field is read at press time, so a menu later set through setMenu is the one
		// shown.
		menuButton.setOnMousePressed(event -> menu.show(menuButton, Side.BOTTOM, 0, 0));

		detachButton = new KoButton(24, 24);
		detachableProperty.addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> rebuildUtility());
		detachedProperty.addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> rebuildUtility());
		detachButton.setGraphic(KoIcons.create(FontAwesomeIcon.CLONE));
		detachButton.setTooltip(new Tooltip("Detach the panel and place it into a resizable window."));
		detachButton.setOnAction(event -> onDetach());
		// Called once here because the listeners only react to changes, and all three flags start
		// false.
		rebuildUtility();

		utilityPane.setAlignment(Pos.CENTER_RIGHT);

		topPane.getChildren().addAll(titleLabel, toolBar, utilityPane);
		mainPanel.setTop(topPane);
		setCenter(mainPanel);

		// The dialog is built through KoThread.runOnFXThread around an empty panel; onDetach
		// relies on it being assigned before the detach button is pressed.
		KoThread.runOnFXThread(() -> dialog = new DetachedDialog(new BorderPane(), ""));
	}

	public void dispose() {
	}

	public void setSubPane(boolean value) {
		if (value) {
			mainPanel.getStyleClass().add("sub-pane");
			toolBar.setAlignment(Pos.CENTER_LEFT);
			// The separator is set to grow, so it takes the free width of the tool bar.
			toolBar.getChildren().add(subPaneSeparator);
		} else {
			mainPanel.getStyleClass().remove("sub-pane");
			toolBar.getChildren().remove(subPaneSeparator);
		}
	}

	private void rebuildUtility() {
		utilityPane.getChildren().clear();
		if (showMenuProperty.get())
			utilityPane.getChildren().add(menuButton);
		if (detachableProperty.get() && !detachedProperty.get())
			utilityPane.getChildren().add(detachButton);
	}

	public void setBorderWidth(int top, int right, int bottom, int left) {
		// The widths go in CSS order top, right, bottom, left and are appended to the current
		// inline style.
		mainPanel.setStyle(mainPanel.getStyle() + "-fx-border-width: " + top + " " + right + " " + bottom + " " + left);
	}

	public void setTitle(String text) {
		titleProperty.set(text);
	}

	public void setDetachable(boolean value) {
		detachableProperty.set(value);
	}

	public void setContent(Node node) {
		if (content != null)
			content.getStyleClass().remove("content");
		content = node;
		if (content != null)
			content.getStyleClass().add("content");
		mainPanel.setCenter(content);
	}

	private void onDetach() {
		// mainPanel is taken out of this pane's center before the dialog adopts it, and setting
		// detached hides the detach button.
		setCenter(null);
		detachedProperty.set(true);
		dialog.setContent(mainPanel);
		dialog.show();

		double x = dialog.getStage().getX();
		double y = dialog.getStage().getY();

		// A negative position, for example an x of -5, is replaced by 20.
		if (x < 0)
			dialog.getStage().setX(20);
		if (y < 0)
			dialog.getStage().setY(20);
	}

	private void onAttach() {
		// The dialog gives up mainPanel before it is put back here.
		dialog.setContent(null);
		setCenter(mainPanel);
		detachedProperty.set(false);
	}

	public Node getContent() {
		return content;
	}

	public KoBooleanProperty showMenuProperty() {
		return showMenuProperty;
	}

	public void setMenu(ContextMenu menu) {
		this.menu = menu;
	}

	public KoBooleanProperty detachableProperty() {
		return detachableProperty;
	}

	public KoStringProperty titleProperty() {
		return titleProperty;
	}

	public HBox getToolBar() {
		return toolBar;
	}

	public HBox getUtilityPane() {
		return utilityPane;
	}

	private class DetachedDialog extends KoDialog {
		public DetachedDialog(Region content, String title) {
			super(null, false, content, title, true);
			removeAllButtons();
			addStyle(Program.getCurrentProgram());
			scene.getPanel().getStyleClass().remove("kodialog");
			scene.getPanel().setClosable(true);
			stage.setAlwaysOnTop(true);
			// Closing the window empties the dialog and reattaches the panel, which sets detached
			// back to false and shows the detach button again.
			stage.setOnCloseRequest(event -> {
				setContent(null);
				KoTitledPane.this.onAttach();
			});
		}
	}
}
