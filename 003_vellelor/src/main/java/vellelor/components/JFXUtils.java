/*
 * Connects Swing and JavaFX in both directions. toFX wraps a JPanel in a SwingNode inside a VBox
 * that lets it grow vertically. toSwing places a JavaFX Parent in a new Scene on a JFXPanel in the
 * centre of a BorderLayout JPanel. Each scene made by toSwing is registered with the Keyboard
 * instance and kept in a static list, so resetStyleSheets can later replace the stylesheets of all
 * of them together.
 */
package vellelor.components;

import java.awt.BorderLayout;

import javafx.embed.swing.JFXPanel;
import javafx.embed.swing.SwingNode;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.SceneAntialiasing;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import javax.swing.JPanel;

import vellelor.input.Keyboard;
import vellelor.property.KoList;

public class JFXUtils {
        
    /**
     * Holds every scene built by toSwing in creation order; resetStyleSheets walks this list.
     */
    private static KoList<Scene> sceneList = new KoList<Scene>();
 
    public static Pane toFX(final JPanel panel) {
        SwingNode node = new SwingNode();
    		node.setContent(panel);
    		VBox vBox = new VBox();
    		VBox.setVgrow(node, Priority.ALWAYS);
    		vBox.getChildren().addAll(node);
    		return vBox;
    }

    public static JPanel toSwing(final Parent node){
            return toSwing(node,new KoList<String>());
    }
    
    public static JPanel toSwing(final Parent node, KoList<String> styleSheets) {
        final JFXPanel fxPanel = new JFXPanel();
        // Starts at 10 by 10 with a depth buffer and balanced antialiasing.
        Scene scene = new Scene(node, 10, 10, true, SceneAntialiasing.BALANCED);
        Keyboard.instance().register(scene);
        scene.getStylesheets().addAll(styleSheets);
        sceneList.add(scene);
        fxPanel.setScene(scene);  
        JPanel jPanel = new JPanel();
        jPanel.setLayout(new BorderLayout());
        jPanel.add(fxPanel, BorderLayout.CENTER);
        return jPanel;
    }
    
    public static void resetStyleSheets(String ... styleSheets){
        for (int i = 0; i < sceneList.getSize(); i++) {
            Scene scene = sceneList.get(i);
            // Clears first so the given sheets replace, rather than add to, those passed to
            // toSwing.
            scene.getStylesheets().clear();
            scene.getStylesheets().addAll(styleSheets);
        }
    }
}
