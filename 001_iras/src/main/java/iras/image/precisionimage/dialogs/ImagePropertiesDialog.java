/*
 * Dialog that edits an ImageModifierList. A list view mirrors the modifiers: Add puts a copy of
 * the type chosen in the combo box into both, Remove takes the selection out of both, and
 * selecting a modifier shows its panel. Every updated event from the modifier list re-renders the
 * preview, which applies all modifiers to a copy of the image and scales it to fit 256 pixels. The
 * listener is added in the constructor and removed only in dispose.
 */
package iras.image.precisionimage.dialogs;

import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.modifiers.ImageModifier;
import iras.image.precisionimage.modifiers.ImageModifierList;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import vellelor.event.KoEventListener;

/**
 * Dialog editing the modifiers of an image: the list of modifiers (add, remove),
 * the panel of the selected modifier and a preview of the image with the modifiers applied.
 */
public class ImagePropertiesDialog extends JDialog
{
	private static final long serialVersionUID = 1L;
	/**
	 * Longest side, in pixels, of the scaled preview; it also sets the preview label's size.
	 */
	private static final int PREVIEW = 256;
	private PrecisionImage image;
	private ImageModifierList modifiers;
	/**
	 * addModifier and removeModifier keep this model in step with modifiers; changing one without
	 * the other makes them disagree.
	 */
	private DefaultListModel<ImageModifier> listModel = new DefaultListModel<ImageModifier>();
	private JList<ImageModifier> modifierList = new JList<ImageModifier>(listModel);
	private JComboBox<ImageModifier> typeComboBox = new JComboBox<ImageModifier>();
	private JPanel modifierPanel = new JPanel(new BorderLayout());
	private JLabel previewLabel = new JLabel();
	/**
	 * Kept in a field so that dispose can remove this same listener object.
	 */
	private KoEventListener updateListener = event -> updatePreview();

	/**
	 * Constructor.
	 * @param parent Component the dialog is shown over.
	 * @param modal TRUE for a modal dialog.
	 * @param image The image previewed (may be null).
	 * @param modifiers The modifiers edited.
	 */
	public ImagePropertiesDialog(Component parent, boolean modal, PrecisionImage image, ImageModifierList modifiers)
	{
		// With no parent the dialog has no owner window; a modal dialog blocks the whole
		// application.
		super(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Image Modifiers",
				modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
		this.image = image;
		this.modifiers = modifiers;
		initComponents();
		// From here on, each added, removed or changed modifier refreshes the preview.
		modifiers.getUpdatedEvent().addListener(updateListener);
		for (int i = 0; i < modifiers.size(); i++)
			listModel.addElement(modifiers.get(i));
		// Selecting index 0 fires the selection listener, so the first modifier's panel is in
		// place before pack sizes the dialog.
		if (!listModel.isEmpty())
			modifierList.setSelectedIndex(0);
		updatePreview();
		pack();
		setLocationRelativeTo(parent);
	}

	private void initComponents()
	{
		for (ImageModifier m : ImageModifier.getTypes())
			typeComboBox.addItem(m);
		JButton addButton = new JButton("Add");
		addButton.addActionListener(evt -> addModifier());
		JButton removeButton = new JButton("Remove");
		removeButton.addActionListener(evt -> removeModifier());
		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(evt -> setVisible(false));

		modifierList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		modifierList.addListSelectionListener(evt -> showModifier(modifierList.getSelectedValue()));

		JPanel buttonPanel = new JPanel(new GridLayout(1, 3, 5, 0));
		buttonPanel.add(typeComboBox);
		buttonPanel.add(addButton);
		buttonPanel.add(removeButton);

		JPanel listPanel = new JPanel(new BorderLayout(0, 5));
		listPanel.setBorder(BorderFactory.createTitledBorder("Modifiers"));
		JScrollPane scrollPane = new JScrollPane(modifierList);
		scrollPane.setPreferredSize(new Dimension(250, 120));
		listPanel.add(scrollPane, BorderLayout.CENTER);
		listPanel.add(buttonPanel, BorderLayout.SOUTH);

		modifierPanel.setBorder(BorderFactory.createTitledBorder("Properties"));
		modifierPanel.setPreferredSize(new Dimension(300, 280));
		previewLabel.setBorder(BorderFactory.createTitledBorder("Preview"));
		previewLabel.setHorizontalAlignment(JLabel.CENTER);
		previewLabel.setPreferredSize(new Dimension(PREVIEW + 20, PREVIEW + 30));

		JPanel left = new JPanel(new BorderLayout(0, 5));
		left.add(listPanel, BorderLayout.NORTH);
		left.add(modifierPanel, BorderLayout.CENTER);

		JPanel closePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		closePanel.add(closeButton);

		getContentPane().setLayout(new BorderLayout(5, 5));
		getContentPane().add(left, BorderLayout.WEST);
		getContentPane().add(previewLabel, BorderLayout.CENTER);
		getContentPane().add(closePanel, BorderLayout.SOUTH);
	}

	private void addModifier()
	{
		// The combo box holds one prototype per type from getTypes. Adding a copy keeps each added
		// modifier separate from the prototype and from the others.
		ImageModifier m = ((ImageModifier)typeComboBox.getSelectedItem()).copy();
		listModel.addElement(m);
		// This fires the updated event, which refreshes the preview; selecting m afterwards shows
		// its panel.
		modifiers.add(m);
		modifierList.setSelectedValue(m, true);
	}

	private void removeModifier()
	{
		ImageModifier m = modifierList.getSelectedValue();
		if (m == null) return;
		listModel.removeElement(m);
		// Removal fires the updated event, so the preview is redrawn without this modifier.
		modifiers.remove(m);
	}

	private void showModifier(ImageModifier m)
	{
		// Each modifier caches its panel, so the same panel is moved in and out. revalidate and
		// repaint are needed for Swing to lay out and show the swapped content.
		modifierPanel.removeAll();
		if (m != null)
			modifierPanel.add(m.getPanel(), BorderLayout.NORTH);
		modifierPanel.revalidate();
		modifierPanel.repaint();
	}

	private void updatePreview()
	{
		// With no image the icon is left as it is.
		if ((image == null) || (image.getImage() == null)) return;
		// A null destination makes apply work on a fresh copy, so the dialog's image is never
		// modified.
		BufferedImage bImage = modifiers.apply(image, null).getBufferedImage();
		// The scale fits the longer side to PREVIEW. A 512x256 image gives s = 0.5 and a 256x128
		// icon; a 1000x2 image gives a height of 0.512, which Math.max raises to 1.
		double s = (double)PREVIEW / Math.max(bImage.getWidth(), bImage.getHeight());
		previewLabel.setIcon(new ImageIcon(bImage.getScaledInstance((int)Math.max(1, bImage.getWidth() * s),
				(int)Math.max(1, bImage.getHeight() * s), Image.SCALE_SMOOTH)));
	}

	public void dispose()
	{
		// Without this the modifier list would keep calling updatePreview on the closed dialog and
		// keep it reachable.
		modifiers.getUpdatedEvent().removeListener(updateListener);
		super.dispose();
	}
}
