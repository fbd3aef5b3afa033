/*
 * Small JavaFX program that charts x^3. It builds a KoAnalyticFunction, wraps it in a
 * FunctionSeries on a FunctionChart, shows the chart's node in an 800 by 800 window, and plots
 * once the stage is visible.
 */
package vellelor.math.functions;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

import vellelor.math.functions.components.FunctionChart;
import vellelor.math.functions.components.FunctionSeries;

public class Test extends Application {

    public void start(Stage primaryStage) {
        StackPane root = new StackPane();
        KoAnalyticFunction f = new KoAnalyticFunction();
        f.expressionProperty.set("x^3");

        FunctionChart chart = new FunctionChart();
        chart.addSeries(new FunctionSeries(f));

        root.getChildren().add(chart.getNodeContainer());

        Scene scene = new Scene(root, 800, 800);

        primaryStage.setTitle("Hello World!");
        primaryStage.setScene(scene);
        primaryStage.show();
        
        chart.plot();
    }

    public static void main(String[] args) {
        // Launch creates this Application and calls start on the JavaFX application thread.
        Application.launch(args);
    }
}
