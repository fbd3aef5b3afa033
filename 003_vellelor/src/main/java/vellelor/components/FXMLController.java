/*
 * Loads an FXML resource, looked up relative to the node's own class, through one shared
 * CacheClassLoader wrapped around FXMLLoader's default loader; an IOException from loading is
 * rethrown unchecked as a RuntimeException.
 */
package vellelor.components;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;

import vellelor.util.CacheClassLoader;

public abstract class FXMLController {

	public static ClassLoader cachingClassLoader = new CacheClassLoader((FXMLLoader.getDefaultClassLoader()));

	/**
	 * Initialize fxml, using the node as both root and controller
	 */
	public static void initialize(Node node, String fxml) {
		FXMLLoader loader = new FXMLLoader(node.getClass().getResource(fxml));
		loader.setClassLoader(cachingClassLoader);
		loader.setRoot(node);
		loader.setController(node);

		try {
			loader.load();
		} catch (IOException exception) {
			throw new RuntimeException(exception);
		}
	}
}
