/*
 * Lists the prototypes from Texture.getTypes(). OK stores what copy() returns for the selection
 * and hides the dialog; Cancel only hides it. setVisible(true) clears the stored texture first, so
 * after a cancel, or an OK with nothing selected, getTexture() returns null.
 */
package iras.textures.dialogs;

import iras.dialogs.IrasDialog;
import iras.textures.Texture;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog listing the texture types to choose from; getTexture() gives a new texture of the
 * chosen type, or null when the dialog was cancelled.
 */
public class TextureTypesDialog extends IrasDialog
{
  private static final long serialVersionUID = 1L;

  private JList<Texture> typeList = new JList<Texture>();
  private Texture texture = null;

  public TextureTypesDialog(JComponent parent, boolean modal)
  {
    super(null, parent, modal);
    setTitle("Texture Types");
    setTypes(Texture.getTypes());

    JButton okButton = new JButton("OK");
    okButton.addActionListener(evt -> {
      Texture selected = typeList.getSelectedValue();
      // The result of copy() is kept rather than the list entry itself.
      texture = selected == null ? null : selected.copy();
      setVisible(false);
    });
    JButton cancelButton = new JButton("Cancel");
    cancelButton.addActionListener(evt -> setVisible(false));

    JPanel buttons = new JPanel();
    buttons.add(okButton);
    buttons.add(cancelButton);
    getContentPane().add(new JScrollPane(typeList), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
  }

  public void setTypes(ArrayList<Texture> types)
  {
    // The list shows the types in the order they come in.
    typeList.setListData(types.toArray(new Texture[0]));
  }

  @Override
  public void setVisible(boolean visible)
  {
    // Clearing here keeps a choice from an earlier showing from being returned after a cancel.
    if (visible) texture = null;
    super.setVisible(visible);
  }

  public Texture getTexture()
  {
    return texture;
  }
}
