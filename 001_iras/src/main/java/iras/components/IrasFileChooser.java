/*
 * Shows an open or save dialog and returns the absolute path of the chosen file, or "" on cancel.
 * The folder of each approved choice is stored in a static field that every new chooser starts in.
 */
package iras.components;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * File chooser which returns the chosen file name, or "" when canceled, and
 * remembers the last folder.
 */
public class IrasFileChooser extends JFileChooser
{
	private static final long serialVersionUID = 1L;

	/**
	 * Shared by all choosers. While it is null, the chooser opens in the platform's default
	 * folder.
	 */
	private static File lastDirectory = null;

	public IrasFileChooser()
	{
		super(lastDirectory);
	}

	public String getOpenFilename(Component parent)
	{
		return getFilename(showOpenDialog(parent));
	}

	public String getSaveFilename()
	{
		return getSaveFilename(null);
	}

	public String getSaveFilename(Component parent)
	{
		return getFilename(showSaveDialog(parent));
	}

	private String getFilename(int option)
	{
		// Cancel, error or no selected file all give "", and lastDirectory is left unchanged.
		if(option != APPROVE_OPTION || getSelectedFile() == null)
			return "";
		lastDirectory = getCurrentDirectory();
		return getSelectedFile().getAbsolutePath();
	}
}
