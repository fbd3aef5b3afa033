/*
 * Compact, fixed-size toolbar button that shows only the command's getIcon32 image, centred, with
 * the description left to the tooltip.
 */
package vellelor.program.components.buttons;

import javafx.geometry.Pos;
import javafx.scene.control.ContentDisplay;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;

import vellelor.program.commands.Command;

public class ToolbarCommandButton extends CommandButton {
	private static final long serialVersionUID = 1L;
	
	private static final int size = 40;

	public ToolbarCommandButton(Command c) {
		super(c);
		initialize();
	}
	
	private void initialize() {
		getStyleClass().add("toolbar-button");
		setTextAlignment(TextAlignment.CENTER);
		setAlignment(Pos.CENTER);
		setContentDisplay(ContentDisplay.CENTER);
		// Runs after the base initialize, so it clears the name text set there and leaves only the
		// icon.
		setText("");
		
		// Pinning min, pref and max keeps the button at 40 by 40.
		setPrefSize(size, size);
		setMinSize(size, size);
		setMaxSize(size, size);
		
		setFont(new Font(12));
		
		Image image = new Image(this.getClass().getResourceAsStream(getCommand().getIcon32()));		
		setGraphic(new ImageView(image));
	}

	@Override
	public void dispose() {
		super.dispose();
	}
}
