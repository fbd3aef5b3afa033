package iras.dialogs;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class IrasDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared by every dialog built afterwards; dialogs already created keep the owner they got at
	 * construction.
	 */
	private static JFrame defaultOwner = null;

	/** Sets the frame to use as owner of a dialog created
	 * with a null owner.
	 * @param aDefaultOwner frame that will be used as a new dialog's owner
	 * if owner is not set upon creation. For modal dialogs you should always
	 * set this to avoid a modal dialog being opened while not having an owner.
	 */
	public static void setDefaultOwner(JFrame aDefaultOwner) {
		defaultOwner = aDefaultOwner;
	}

	/** Creates an IrasDialog
	 * @param owner owner of the new dialog. Can be null, in which case
	 * the defaultOwner is used instead.
	 * @param parent parent component for positioning the new dialog (see
	 * {@link JDialog#setLocationRelativeTo(java.awt.Component)}). If null
	 * the dialog's location will not be altered.
	 * @param modal Sets whether this dialog is modal.
	 */
	public IrasDialog(JFrame owner, JComponent parent, boolean modal) {
		// The owner stays null when neither an owner nor a default owner has been set.
		super(owner == null ? defaultOwner : owner, modal);
		// With a null parent the location is left as JDialog sets it.
		if(parent != null) setLocationRelativeTo(parent);
		initialize();
	}

	/** You can add any intialization of new variables here
	 */
	private void initialize() {

	}
}
