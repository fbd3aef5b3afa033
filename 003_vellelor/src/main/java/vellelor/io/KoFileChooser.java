/*
 * Wraps a JavaFX FileChooser so that open and save dialogs are shown through
 * KoThread.runOnFXThread. The dialog code writes the chosen absolute path into a volatile field,
 * which the caller then returns, or it leaves null if the dialog was cancelled.
 */
package vellelor.io;

import java.io.File;

import javafx.stage.FileChooser;

import vellelor.parallel.KoThread;

public class KoFileChooser {
	private static final long serialVersionUID = 1L;
	
	//==================================================
	
	private FileChooser chooser = new FileChooser();
	
	private volatile String filename;
	
	//==================================================
	
	public KoFileChooser() {
		initialize();
	}
	
	private void initialize() {}
	
	public void dispose() {}
	
	//==================================================
	
	public void setInitialDirectory(String directory) {
		if(directory==null || directory.isEmpty()) return;
		chooser.setInitialDirectory(new File(directory));
	}
	
	//==================================================
	
	public String openFile(FileChooser.ExtensionFilter... extensions) {
		setExtensions(extensions);
		return openFile();
	}
	
	public String openFile() {
		// Cleared first so a cancelled dialog yields null rather than the previous choice.
		filename = null;
		
		KoThread.runOnFXThread(()->{
			File file = chooser.showOpenDialog(null);
			if(file==null) return;
			filename = file.getAbsolutePath();
		});

		// Returns whatever filename holds once runOnFXThread returns, so the chosen path arrives
		// only if that call waits for the dialog to close.
		return filename;
	}
	
	//==================================================
	
	public String saveFile() {
		filename = null;
		
		KoThread.runOnFXThread(()->{
			File file = chooser.showSaveDialog(null);
			if(file==null) return;
			filename = file.getAbsolutePath();
		});
		
		return filename;
	}
	
	public String saveFile(FileChooser.ExtensionFilter... extensions) {
		setExtensions(extensions);
		return saveFile();
	}
	
	//==================================================
	
	public void setExtensions(FileChooser.ExtensionFilter... s) {
		// Replaces the current filters, whereas addExtension appends to them.
		chooser.getExtensionFilters().clear();
		chooser.getExtensionFilters().addAll(s);
	}
	
	//==================================================
	
	public void addExtension(FileChooser.ExtensionFilter s) {
		chooser.getExtensionFilters().add(s);
	}
	
	//==================================================

}
