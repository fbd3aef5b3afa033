/*
 * Splash panel that layers an optional image, a progress bar and a white status label in an anchor
 * pane. It sizes itself to the image, or to 300 by 200 without one. setTask then binds the bar and
 * the label to a start-up task.
 */
package vellelor.program.startup;

import javafx.scene.control.ProgressBar;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;

import vellelor.components.KoLabel;

public class DefaultSplashPanel extends AnchorPane implements Splashable {


    private static final long serialVersionUID = 1L;

    private String imageString = "";

    protected KoLabel label = new KoLabel("Loading: ");
    protected ProgressBar bar = new ProgressBar();

    protected int width;
    protected int height;

    public DefaultSplashPanel(String image) {
        imageString = image;
        initialize();
    }

    private void initialize() {

        // get the width and height
        // or set the default if it's null.
        width=300;
        height=200;

        Image image=null;
        if (imageString != null && !imageString.isEmpty()) {
            // create image to display
            image = new Image(getClass().getResourceAsStream(imageString));
            // With an image, its pixel size replaces the defaults, so every inset below scales
            // with it.
            width = (int) image.getWidth();
            height = (int) image.getHeight();
            ImageView view = new ImageView(image);
            AnchorPane.setBottomAnchor(view, 0.0);
            AnchorPane.setTopAnchor(view, 0.0);
            AnchorPane.setLeftAnchor(view, 0.0);
            AnchorPane.setRightAnchor(view, 0.0);
            getChildren().add(view);
        }

        // progress bar
        bar.setPrefSize(width / 2.0, 5.0);
        bar.setMaxSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);

        // Example at 300 by 200: left and right are 50, bottom is 50 and top is 200-50-10=140,
        // which leaves the bar 200 wide and 10 high.
        double right = width / 6.0;
        double left = width / 6.0;
        double bottom = height / 4.0;
        double top = height - bottom - 10;

        AnchorPane.setBottomAnchor(bar, bottom);
        AnchorPane.setLeftAnchor(bar, left);
        AnchorPane.setRightAnchor(bar, right);
        AnchorPane.setTopAnchor(bar, top);

        getChildren().add(bar);

        // label
        double labelOffset = 25;
        label.setStyle("-fx-text-fill: #FFFFFF; -fx-font-size: 10;");
        // The label's top sits 25 above the bar's top, at 115 for the default size, and it shares
        // the bar's side insets.
        AnchorPane.setTopAnchor(label, top - labelOffset);
        AnchorPane.setLeftAnchor(label, left);
        AnchorPane.setRightAnchor(label, right);
        getChildren().add(label);

        // set the size

        setPrefSize(width, height);
        // Double.NEGATIVE_INFINITY equals Region.USE_PREF_SIZE, so min and max both follow the
        // preferred size.
        setMinSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
        setMaxSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
    }

    public void dispose() {
    }

    @Override
    public void setTask(StartUpTask task) {
        label.setText(task.getName());
        // Binding makes the bar and the label follow the task; a later setTask rebinds both to the
        // new task.
        bar.progressProperty().bind(task.progressProperty());
        label.textProperty().bind(task.nameProperty());
    }
}
