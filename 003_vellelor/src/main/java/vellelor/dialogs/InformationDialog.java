/*
 * Shows a message beside an info icon with a single Ok button that closes the dialog. The base
 * class builds the stage and the button row, and initialize replaces that row with just Ok.
 */
package vellelor.dialogs;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.stage.Window;

import vellelor.util.KoIcons;

public class InformationDialog extends KoDialog
{
    private static final long	serialVersionUID	= 1L;
    
    protected boolean canceled = false;
    
    public InformationDialog(Window owner, String text, String title)
    {
        super(owner,
              true,
              new InformationDialogPanel(text),
              title,
              false);
        
        initialize();
    }
    
    private void initialize()
    {
        // Clearing before re-adding Ok stops the Ok button placed by the base constructor from
        // showing twice.
        removeAllButtons();
        
        addButton(getOkButton());
    }
    
    @Override
    protected void ok()
    {
        close();
    }
    
    public static class InformationDialogPanel extends BorderPane
    {
        /**
         * The label may grow to the HBox's full height, and centered alignment keeps the text
         * level with the icon. Because the class is public and static, it can be built without a
         * dialog instance.
         */
        public InformationDialogPanel(String text)
        {
            Label label = new Label(text);
            label.setMaxHeight(Double.MAX_VALUE);
            label.setAlignment(Pos.CENTER);
            
            ImageView imageView = KoIcons.getImage("/vellelor/images/info_32.png");
            
            HBox hBox = new HBox();
            hBox.setSpacing(10.0);
            hBox.setPadding(new Insets(5.0, 5.0, 5.0, 5.0));
            hBox.getChildren().add(imageView);
            hBox.getChildren().add(label);
            
            setCenter(hBox);
        }
    }
}
