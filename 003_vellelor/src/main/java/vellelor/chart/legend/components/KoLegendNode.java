package vellelor.chart.legend.components;

import javafx.beans.value.ChangeListener;
import javafx.geometry.Insets;
import javafx.geometry.Side;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

import vellelor.chart.KoChart;
import vellelor.chart.KoChartSeries;
import vellelor.chart.legend.KoLegend;
import vellelor.chart.symbols.KoChartSymbol;
import vellelor.util.KoCSS;

/**
 * Node representing a legend object in the scene graph. This is the UI
 * component shown on the UI components.
 */
public class KoLegendNode extends Pane
{
    private static final long serialVersionUID = 1L;
    // back-reference
    private KoLegend legend;

    /**
     * Create the node.
     * @param l  Reference to the underlying legend object.
     */
    public KoLegendNode (KoLegend l) {
        // The legend's chart must already be set. It is read here to redraw whenever the plot area
        // background colour changes.
        legend = l;
        // redraw the node of the chart if the background property changes
        legend.getChart().plotAreaBackgroundColorProperty().addListener( (ChangeListener)(observable, oldValue, newValue) -> {
            draw();
        });
    }

    /**
     * Draw the legend node.
     */
    public void draw() {
        // Every call rebuilds all children from scratch, so it can run repeatedly without piling
        // up old labels or canvases.
        KoChart chart = legend.getChart();
        
        // clear all child nodes of this node
        getChildren().clear();      
        
        // get background color of the chart plot area to adjust legends background
        Color bgColor = chart.plotAreaBackgroundColorProperty().get();
        
        // set a border
        String style = "";
        style+= "-fx-border-color: grey;";

        // This replaces the node's whole inline style rather than adding to it.
        setStyle(style);

        // create a grid pane to display the content in a nice layout
        GridPane gridPane = new GridPane();
        gridPane.setPadding(new Insets(5, 5, 5, 5));
        gridPane.setHgap(10);

        // add all items to the content box
        boolean empty = true;
        // Hidden series are skipped but keep their index i. For example, with series 0 hidden and
        // a legend at the top, series 1 goes to columns 2 and 3.
        for (int i=0; i<chart.numSeries(); i++) {
            KoChartSeries series = chart.getSeries(i);
            if (series.visibleProperty().get()) {
                // at least one item
                empty = false;
                // label with the series name
                Label label = new Label(series.nameProperty().get());
                // The label background follows the plot area colour, so the legend blends with the
                // chart.
                label.setStyle("-fx-background: "+KoCSS.getColor(bgColor));
                
                // ensure that the elements representing the objects are drawn
                // equal size in every position of the legend
                label.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);

                // create legend item (symbol)
                double w = legend.symbolWidthProperty().get();
                // The canvas height is at least 20 pixels, or the symbol size or line width if
                // larger, plus 5. For example, symbol 8 and width 3 give 25, and symbol 30 gives
                // 35.
                double h = Math.max(Math.max(20, series.symbolSizeProperty().get()), series.lineWidthProperty().get());
                h += 5;
                Canvas canvas = new Canvas();
                canvas.setWidth(w);
                canvas.setHeight(h);
                GraphicsContext gc = canvas.getGraphicsContext2D();
                
                // draw line first
                series.getPainter().draw(gc, 0, h/2, w, h/2);
                
                // draw symbol for this serie on canvas
                double symbolSize = series.symbolSizeProperty().get();
                // The symbol is drawn after the line, centred on the canvas, so it covers the
                // middle of the line.
                KoChartSymbol sym = (KoChartSymbol)series.symbolProperty().getValue();
                gc.setFill(series.fillColorProperty().get());
                gc.setStroke(series.strokeColorProperty().get());
                if (series.showSymbolProperty().get())
                    sym.draw(gc, w/2, h/2, symbolSize);
                
                // add label and canvas to the grid: one row per series for a
                // legend on the left/right, otherwise label in column 2*i and
                // symbol in column 2*i+1 of row 0
                if (legend.locationProperty().get()==Side.LEFT || legend.locationProperty().get()==Side.RIGHT) {
                    // Both LEFT and RIGHT stack the entries vertically. TOP and BOTTOM put them in
                    // one row.
                    GridPane.setRowIndex(label, i);
                    GridPane.setColumnIndex(label, 0);
                    GridPane.setRowIndex(canvas, i);
                    GridPane.setColumnIndex(canvas, 1);
                }
                else {
                    GridPane.setRowIndex(label, 0);
                    GridPane.setColumnIndex(label, 2*i);
                    GridPane.setRowIndex(canvas, 0);
                    GridPane.setColumnIndex(canvas, 2*i+1);
                }
                gridPane.getChildren().addAll(label, canvas);
 
            }
        }

        // If no series is visible, the grid is dropped and a placeholder label is shown instead.
        if (empty) {
            // no items found
            Label emptyLabel = new Label("No series in chart");
            emptyLabel.setPadding(new Insets(5, 5, 5, 5));
            getChildren().add(emptyLabel);
        }
        else
            getChildren().add(gridPane);
    }
    
    // ----------------
    // getter & setter
    // ----------------
    
    public KoLegend getLegend() {
        return legend;
    }
}
