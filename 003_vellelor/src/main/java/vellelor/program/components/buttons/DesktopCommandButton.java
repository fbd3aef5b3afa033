/*
 * Fixed-size square button for a desktop command, showing the getIcon64 image above the name and
 * disabled when the command is not enabled.
 */
package vellelor.program.components.buttons;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

import vellelor.program.commands.DesktopCommand;

public class DesktopCommandButton extends CommandButton {
	private static final long serialVersionUID = 1L;

	private static final int size = 120;
	
	public DesktopCommandButton(DesktopCommand c) {
		super(c);
		initialize();
	}
	
	private void initialize() {
		DesktopCommand dC = (DesktopCommand)getCommand();
		if (dC.isEnabled() == false) {
			setDisable(true);
		}
		
		getStyleClass().add("desktop-button");

		// Equal min, pref and max sizes keep the button exactly 120 by 120 whatever the layout.
		setPrefSize(size, size);
		setMinSize(size, size);
		setMaxSize(size, size);
		
		Image image = new Image(this.getClass().getResourceAsStream(getCommand().getIcon64()));		
		setGraphic(new ImageView(image));		
	}
	
	@Override
	public void dispose() {
		super.dispose();
	}
}
