package vellelor.components;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import vellelor.util.handlers.ResizeWindowHandler;

/**
 * Scene with its own window buttons and a draggable top pane.
 */
public class KoScene extends javafx.scene.Scene {
	//Serial version UID
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new Koscene.
	 */
	public KoScene() {
		// Scene requires a non-null root. The inner panel needs the enclosing instance, which
		// cannot exist before super() returns, so a placeholder root is swapped out at once.
		super(new BorderPane()); 
		KoScenePanel panel = new KoScenePanel();
		this.setRoot(panel);
		
		this.initialize();
	}

	/**
	 * This method will initialize all properties.
	 */
	private void initialize() {
		
	}
	
	/**
	 * This method will dispose the object.
	 */
	public void dispose() {
		
	}
	
	/**
	 * Gets the scene panel.
	 * @return	The panel.
	 */
	public final KoScenePanel getPanel() {
		// The cast holds only while the root is the panel set in the constructor. Replacing the
		// root with another type makes this throw ClassCastException.
		return ((KoScenePanel)this.getRoot());
	}
	
	/**
	 * Sets the top content.
	 * @param content	The content.
	 */
	public void setTopContent(Node content) {
		// Any previous toolbar content is removed, so the toolbar holds exactly one node.
		getPanel().toolbarPane.getChildren().clear();
		getPanel().toolbarPane.getChildren().add(content);
	}
	
	/**
	 * Sets the center content.
	 * @param content	The content.
	 */
	public void setContent(Node content) {
		this.getPanel().setContent(content);
	}
	
	/**
	 * Root panel of the scene with the toolbar and the window buttons on top.
	 */
	public class KoScenePanel extends BorderPane {
		// Panes
		protected HBox	topPane			= new HBox();
		private HBox	bottomPane		= new HBox();;
		private HBox	leftPane		= new HBox();;
		private HBox	rightPane		= new HBox();;
		private HBox	toolbarPane		= new HBox();
		protected HBox	buttonPane		= new HBox();
		
		// Mouse position in the scene when pressed, used for dragging the window.
		private double initialX = 0;
		/**
		 * These are scene coordinates of the last press, used as the grab offset when dragging.
		 */
		private double initialY = 0;
		
		// Buttons
		private Button closeButton;
		private Button maximizeButton;
		private Button minimizeButton;
		
		/**
		 * Creates a new kosubpanel.
		 */
		public KoScenePanel() {
			this.intialize();
		}
		
		/**
		 * Sets the possibility to close the window.
		 * @param value	The closabilitiy.
		 */
		public void setClosable(boolean value) {
			// Hiding does not unmanage the button, so it still takes its space in the button pane.
			this.closeButton.setVisible(value);
		}
		
		/**
		 * Sets the possibility to resize the window.
		 * @param value	The resizability
		 */
		public void setResizable(boolean value) {
			// This also enables or disables edge resizing, because the resize filter checks the
			// maximize button's visibility.
			this.maximizeButton.setVisible(value);
			this.minimizeButton.setVisible(value);
		}
		
		/**
		 * Returns true, if this panel can be resized by its parent layout.
		 * @return	True, if resizable.
		 */
		@Override
		public boolean isResizable() {
			return super.isResizable();
		}
		
		/**
		 * Closes the window
		 */
		private void close() {
			// The panel must be shown in a Stage, or the cast or getWindow() fails.
			Stage stage = (Stage) closeButton.getScene().getWindow();
		    // The window closes itself if no handler consumes the request.
		    stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
		}
		
		/**
		 * Minimizes the window.
		 */
		private void minimize() {
			Stage stage = (Stage) closeButton.getScene().getWindow();
			stage.setIconified(true);
		}
		
		/**
		 * Maximizes or restores the window.
		 */
		private void maximize() {
			Stage stage = (Stage) closeButton.getScene().getWindow();
			// Each press toggles between maximized and restored.
			stage.setMaximized(!stage.isMaximized());
		}
		
		/**
		 * Initializes the scene.
		 */
		private void intialize() {
			buttonPane.setAlignment(Pos.CENTER_RIGHT);
			closeButton = new Button();		
			closeButton.getStyleClass().add("koscene-button-close");
			closeButton.getStyleClass().add("toolbar-button");
			closeButton.setPrefSize(34, 30);
			closeButton.setMinSize(34, 30);
			closeButton.setOnAction((e) -> this.close());
			closeButton.setTooltip(new Tooltip("Close window"));
			
			minimizeButton = new Button();
			minimizeButton.getStyleClass().add("koscene-button-minimize");
			minimizeButton.setPrefSize(34, 30);
			minimizeButton.setMinSize(34, 30);
			minimizeButton.setOnAction((e) -> this.minimize());
			minimizeButton.setTooltip(new Tooltip("Minimize window"));
			minimizeButton.getStyleClass().add("toolbar-button");

			maximizeButton = new Button();
			maximizeButton.getStyleClass().add("koscene-button-maximize");
			maximizeButton.setPrefSize(34, 30);
			maximizeButton.setMinSize(34, 30);
			maximizeButton.setOnAction((e) -> this.maximize());
			maximizeButton.setTooltip(new Tooltip("Maximize/restore window"));
			maximizeButton.getStyleClass().add("toolbar-button");
			
			// Buttons are laid out left to right in this order, so close ends up at the far right.
			buttonPane.getChildren().addAll(minimizeButton, maximizeButton, closeButton);
			
			topPane.getStyleClass().add("top-pane");
			HBox.setHgrow(topPane, Priority.ALWAYS);
			// The toolbar takes all free width, which pushes the button pane to the right edge.
			HBox.setHgrow(toolbarPane, Priority.ALWAYS);
			topPane.getChildren().addAll(toolbarPane, buttonPane);
			// This is a 2 px border width for the bottom, left and right panes.
			double offset = 2;
			bottomPane.setPrefHeight(offset);
			rightPane.setPrefWidth(offset);
			leftPane.setPrefWidth(offset);
			
			this.getStyleClass().add("koscene");
			topPane.getStyleClass().add("koscene-border");
			bottomPane.getStyleClass().add("koscene-border");
			rightPane.getStyleClass().add("koscene-border");
			leftPane.getStyleClass().add("koscene-border");

			this.setTop(topPane);
			
			// Allow resizing the window.
			ResizeWindowHandler resizeHandler = new ResizeWindowHandler(this);
			// A filter on every mouse event lets the resize handler see events before children
			// handle them. It only acts while the window is marked resizable.
			this.addEventFilter(MouseEvent.ANY, e -> {
				if (this.maximizeButton.isVisible()) resizeHandler.handle(e);
			});
			
			// This records where in the scene the press happened, for the drag below.
			this.setOnMousePressed(me -> {
	        	initialX = me.getSceneX();
	        	initialY = me.getSceneY();
	         });
			
			this.topPane.setOnMouseDragged(me -> {
				// The window moves so the grabbed point stays under the cursor. A press at scene x
				// 40 dragged to screen x 540 puts the window at x 500.
				this.topPane.getScene().getWindow().setX(me.getScreenX()-initialX);
				this.topPane.getScene().getWindow().setY(me.getScreenY()-initialY);
	         });
		}
		
		/**
		 * Sets the content.
		 * @param content	The content.
		 */
		public void setContent(Node content) {
			this.setCenter(content);
		}
		
		/**
		 * Gets the toolbar pane, where toolbar buttons can be placed.
		 * @return	The toolbar pane
		 */
		public HBox getToolbarPane() {
			return this.toolbarPane;
		}
		
		/**
		 * Returns true, if this scene panel is closable.
		 * @return	True, if closable.
		 */
		public boolean isClosable() {
			return this.closeButton.isVisible();
		}
		
		/**
		 * Gets the button pane.
		 * @return	The bp.
		 */
		public HBox getButtonPane() {
			return buttonPane;
		}
	}
}
