/*
 * Edits a hybrid function in one row: a text field bound to its analytic expression, and a wrench
 * button that opens a popover showing the function's own panel. setFunction supplies both the
 * bound property and the popover content.
 */
package vellelor.math.functions.components;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;

import javafx.scene.control.Tooltip;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

import vellelor.components.KoButton;
import vellelor.components.KoPopOver;
import vellelor.components.KoTextField;
import vellelor.math.functions.KoHybridFunction;
import vellelor.util.KoIcons;

public class HybridFunctionField extends HBox {
  private static final long serialVersionUID = 1L;

  private KoHybridFunction function;
  
  private KoTextField functionField = new KoTextField();
  private KoButton editButton = new KoButton();

  protected KoPopOver popover;

  public HybridFunctionField() {
    initialize();
  }

  private void initialize() { 
    
    // create popover
    popover = new KoPopOver(true);
    popover.arrowLocationProperty().set(KoPopOver.ArrowLocation.RIGHT_CENTER);

    // configure text field
    
    functionField.getStyleClass().add("undecorated");
    // The right border is left off so the field joins the bordered edit button beside it.
    functionField.setStyle("-fx-border-width: 1 0 1 1; -fx-border-color: darkgrey;");

    // configure edit button
    
    editButton.getStyleClass().add("with-border");
    editButton.setGraphic(KoIcons.create(FontAwesomeIcon.WRENCH, 10));
    editButton.setTooltip(new Tooltip("Edit function properties."));
    editButton.setOnAction(event -> onEditFunction());
    editButton.setStyle("-fx-background-color: white;");
    
    // configure hbox
    
    HBox.setHgrow(functionField, Priority.ALWAYS);
    // Only the field grows, taking any extra width while the button keeps its size.
    getChildren().addAll(functionField, editButton);
  }
  
  public void dispose() {
  }
  
  /**
   * Rebinds the text field and replaces the popover content; the function must not be null because
   * its members are read at once.
   */
  public void setFunction(KoHybridFunction function) {
    this.function = function;

    functionField.setProperty(function.getAnalyticFunction().expressionProperty());

    popover.setContent(function.getPanel());
  }
  
  private void onEditFunction() {
    popover.show(editButton);
  }

  public KoPopOver getPopover() {
    return popover;
  }
  
}
