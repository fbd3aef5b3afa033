/*
 * Builds an undecorated window, modal or modeless, whose body is a caller-supplied region above a
 * right-aligned row of buttons. The body is wrapped in a KoScene that supplies the title bar and
 * styling. The constructor creates four standard buttons wired to close, apply, cancel and ok, but
 * puts only Ok in the row. Subclasses clear the row, add their own buttons and override the
 * protected hooks. Stylesheets from the current Program are attached once the scene exists.
 */
package vellelor.dialogs;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.Window;

import vellelor.components.KoScene;
import vellelor.parallel.KoThread;
import vellelor.program.Program;
import vellelor.property.KoList;

public abstract class KoDialog
{
	private static final long	serialVersionUID	= 1L;
	
	// Content pane.
	private Region				contentPane			= null;
	
	// Root window for the dialog.
	protected Stage				stage				= null;
	
	// Panel to be used internally.
	protected BorderPane		borderPane;
	protected FlowPane			buttonPane;
	protected KoScene      		scene;
	
	// Main control buttons.
	private Button				closeButton;
	private Button				applyButton;
	private Button				cancelButton;
	private Button				okButton;
	
	public KoDialog(Window owner, boolean modal, Region content, String title, boolean resizeable)
	{
		closeButton = new Button("Close");
		closeButton.setPrefSize(75., 25.);
		closeButton.setOnAction(event -> close());
		
		applyButton = new Button("Apply");
		applyButton.setPrefSize(75., 25.);
		applyButton.setOnAction(event -> apply());
		
		cancelButton = new Button("Cancel");
		cancelButton.setPrefSize(75., 25.);
		cancelButton.setOnAction(event -> cancel());
		
		okButton = new Button("Ok");
		okButton.setPrefSize(75., 25.);
		// Ok becomes the default button only while it has focus, so Enter triggers it only then.
		okButton.defaultButtonProperty().bind(okButton.focusedProperty());
		okButton.setOnAction(event -> ok());
		
		// Create pane for button layout.
		borderPane = new BorderPane();
		
		buttonPane = new FlowPane();
		buttonPane.setAlignment(Pos.BOTTOM_RIGHT);
		buttonPane.setHgap(5.);
		buttonPane.setVgap(5.);
		buttonPane.setPadding(new Insets(10., 0., 0., 0.));
		
		// Setup content.
		setContent(content);
		
		borderPane.setBottom(buttonPane);
		
		addButton(okButton);
		
		// Create window for view.
		stage = new Stage();
		stage.setResizable(resizeable);
		// initStyle, initModality and initOwner must all be called before the stage is first
		// shown, because JavaFX rejects them afterwards.
		stage.initStyle(StageStyle.TRANSPARENT);
		
		if (modal)
		{
			stage.initModality(Modality.APPLICATION_MODAL);
		}
		else
		{
			stage.initModality(Modality.NONE);
		}
		
		stage.initOwner(owner);
		
		// Setup base scene.
		scene = new KoScene();
		// The scene's own button row is hidden so that only buttonPane's buttons show, and the
		// title goes in as a plain label in the top area.
		scene.getPanel().getButtonPane().setVisible(false);
		scene.setContent(borderPane);
		scene.setFill(Color.TRANSPARENT);
		scene.setTopContent(new Label(title));
		scene.getPanel().getToolbarPane().setPadding(new Insets(5., 5., 5., 5.));
		scene.getPanel().setPadding(new Insets(0, 5., 5., 5.));
		scene.getPanel().setResizable(resizeable);
		scene.getPanel().setClosable(false);
				
		stage.setScene(scene);
		scene.getPanel().getStyleClass().add("kodialog");
		// This has to follow stage.setScene, because addStyle reads the stylesheets through
		// stage.getScene(). A null current program adds nothing.
		addStyle(Program.getCurrentProgram());
	}
	
	private void initialize()
	{
		
	}
	
	/**
	 * Set the content of the dialog.
	 * 
	 * @param content
	 */
	public final void setContent(Region content)
	{
		borderPane.setCenter(content);
		
		contentPane = content;
		
		// A null content clears the center and leaves contentPane null, with no style classes
		// added.
		if (content == null) return;
		
		content.getStyleClass().add("content");
		contentPane.getStyleClass().add("dialog-content");
	}

	/**
	 * Show current dialog.
	 */
	public void show()
	{		
		close();
		
		stage.show();
	}
	
	/**
	 * Show current dialog on top and wait until it is closed.
	 */
	public void showAndWait()
	{		
		close();
		
		// This keeps the dialog above other windows. showAndWait then blocks the caller until the
		// stage closes, and JavaFX requires it to be called on the FX application thread.
		stage.setAlwaysOnTop(true);
		stage.showAndWait();
	}
	
	public Parent getContent()
	{
		return contentPane;
	}
	
	public void dispose()
	{
		
	}
	
	public void addStyle(String url)
	{
		stage.getScene().getStylesheets().add(url);
	}
	
	public void addStyle(KoList<String> urls)
	{
		for (int i = 0; i < urls.size(); i++)
		{
			addStyle(urls.get(i));
		}
	}
	
	public void addStyle(Program program)
	{
		if (program == null) return;
		
		addStyle(program.getStyleSheets());
	}

	/**
	 * Sets the size of the dialog.
	 * 
	 * @param width
	 * @param height
	 */
	public void setSize(double width, double height)
	{
		// scene.getWindow() is the stage set in the constructor, so this sizes the whole window,
		// including the title area and the buttons.
		scene.getWindow().setWidth(width);
		scene.getWindow().setHeight(height);
	}

	public void addButton(Button button)
	{
		buttonPane.getChildren().add(button);
	}
	
	public void addButtonStyleClass(String ... styleClasses)
	{
		// Only Button children receive the classes, and only those in the row now; buttons added
		// afterwards get none.
		for(int i = 0; i < buttonPane.getChildren().size(); i++)
		{
			if (buttonPane
					.getChildren()
					.get(i) instanceof Button)
			{
				Button button = (Button) buttonPane
						.getChildren()
						.get(i);
				
				button.getStyleClass().addAll(styleClasses);
			}
		}
	}

	public void removeAllButtons()
	{
		// The standard buttons stay referenced by their fields, so they can be added back with
		// addButton after clearing.
		buttonPane.getChildren().clear();
	}

	/**
	 * Implemented by dialogs.
	 */
	protected void ok()
	{
	}
	
	/**
	 * Implemented by dialogs.
	 */
	protected void cancel()
	{
	}
	
	/**
	 * Implemented by dialogs.
	 */
	protected void apply()
	{
	}

	/**
	 * Close current dialog on the FX thread.
	 */
	public void close()
	{
		// The close is routed through KoThread so that callers off the FX thread, such as task
		// listeners, can close the dialog.
		KoThread.runOnFXThread(() -> stage.close());
	}

	public Button getCloseButton()
	{
		return closeButton;
	}
	
	public Button getApplyButton()
	{
		return applyButton;
	}
	
	public Button getCancelButton()
	{
		return cancelButton;
	}
	
	public Button getOkButton()
	{
		return okButton;
	}
	
	public Stage getStage()
	{
		return stage;
	}
}
