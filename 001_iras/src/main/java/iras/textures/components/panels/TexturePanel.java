/*
 * Shows a list of textures with a grayscale preview of their combined output, plus a properties
 * area for the one selected texture. A texture list is given to setTextureList. createList fills
 * the Swing list from it, and createPreview samples the list's apply over a square grid of pixels
 * through a Mapping. Selection changes go through valueChanged, which swaps the properties panel
 * and decides which texture function the panel listens to. An update flag blocks re-entry while
 * the list or the selection is being rebuilt in code. A static buffer carries copied textures
 * between panels.
 */
package iras.textures.components.panels;

import iras.components.ContainerFactory;
import iras.components.ImageJPanel;
import iras.components.IrasCollapsiblePanelContainer;
import iras.components.IrasJList;
import iras.components.IrasJSpinner;
import iras.dialogs.VectorFunctionDialog;
import iras.events.GenericEvent;
import iras.events.GenericEventListener;
import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.modifiers.NormalizeModifier;
import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;
import iras.misc.Mapping;
import iras.misc.Range;
import iras.textures.Texture;
import iras.textures.TextureList;
import iras.textures.dialogs.TextureTypesDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.vecmath.Point3d;

public class TexturePanel extends javax.swing.JPanel implements ListSelectionListener, GenericEventListener, FunctionChangedListener
{
    /**
     * Maps preview pixel coordinates (source range) into texture space (destination range).
     * createPreview resets the source range to the current image size, and setPreviewRange sets
     * the destination.
     */
    protected Mapping mapping = new Mapping();
    /**
     * Texture list being edited. setTextureList replaces it and moves this panel's
     * changed-listener registration from the old list to the new one.
     */
    protected TextureList list = new TextureList();
    /**
     * Dialog used by the Add button to pick a new texture. Its types come from setTypesList.
     */
    protected TextureTypesDialog dialog = new TextureTypesDialog(this, true);
    /**
     * Dialog for editing the selected texture's function. It is built with no function and gets
     * one each time Edit is pressed.
     */
    protected VectorFunctionDialog functionDialog = new VectorFunctionDialog(this, false, null);
    
    /**
     * Re-entry guard. While it is true, valueChanged, createList, setSelectedTextures and
     * createPreview return at once, so selection events fired by code that rebuilds the list are
     * ignored.
     */
    private boolean update = false;
    /**
     * Notifies outside listeners, with this panel as the argument, each time the properties panel
     * is swapped.
     */
    private GenericEvent panelEvent = new GenericEvent();
    /**
     * Static, so one copy buffer is shared by every TexturePanel. It holds references to the
     * selected textures, and paste makes the copies.
     */
    private static ArrayList<Texture> buffer = new ArrayList<Texture>();
    
    /** Creates new form TexturePanel */
    public TexturePanel() 
    {
        // The components must exist before the listener and selection mode below can be set on
        // textureList.
        initComponents();
        textureList.addListSelectionListener(this);
        // Overrides the SINGLE_SELECTION that initComponents sets, so several textures can be
        // selected for copy or delete. It must come after initComponents to take effect.
        textureList.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        
        // Initial source range for a 256-pixel preview. createPreview replaces it with the
        // spinner's size each time it renders.
        mapping.setSourceRange(new Range(0, 256, 0, 256, 0, 256));
    }
    
    public void addPanelListener(GenericEventListener l)
    {
        panelEvent.addEventListener(l);
    }
    
    public void removePanelListener(GenericEventListener l)
    {
        panelEvent.removeEventListener(l);
    }
    
    
    public void setTypesList(ArrayList list)
    {
        dialog.setTypes(list);
    }
    
    public void setTextureList(TextureList list)
    {
        if (this.list != null)
            this.list.removeChangedListener(this);
        this.list = list;
        this.list.addChangedListener(this);
        // createList runs first and clears update before returning, so the createPreview call
        // after it is not blocked by the guard.
        createList();
        createPreview();
    }
    
    public TextureList getTextureList()
    {
        return list;
    }
    
    /**
     * Rebuilds the Swing list from the texture list and keeps the first selected texture selected
     * if it is still there. While update is true, the selection events raised by setListData are
     * dropped by valueChanged, so the properties panel is set directly here instead. Any exception
     * is swallowed, and update is reset afterwards either way.
     */
    protected void createList()
    {
        if (list == null) return;
        if (update) return;
        update = true;

        try
        {
            // Read before setListData, which replaces the list contents and may clear the current
            // selection.
            Texture t = getSelectedTexture();
            textureList.removeAll();
            textureList.setListData(list.getTextures().toArray());
            textureList.setSelectedObject(t);
            
            if (t != null)
                setPropertiesPanel(t.getPanel());
            else
                setPropertiesPanel(null);
            
            this.repaint();
        }
        catch (Exception e) {}
        update = false;
    }
    
    public void setButtonsEnabled(boolean value)
    {
        addButton.setEnabled(value);
        deleteButton.setEnabled(value);
        upButton.setEnabled(value);
        downButton.setEnabled(value);
        copyButton.setEnabled(value);
        pasteButton.setEnabled(value);
    }
    
    /**
     * Selects the given textures in the Swing list while update blocks valueChanged. Callers that
     * need the properties panel refreshed must call valueChanged themselves, as paste does.
     */
    public void setSelectedTextures(ArrayList<Texture> tList)
    {
        if (update) return;
        update = true;

        try
        {
            // The list takes a list of Object, so each texture is copied into one.
            ArrayList<Object> objects = new ArrayList<Object>();
            for (int i= 0; i < tList.size(); i++)
                objects.add(tList.get(i));
            textureList.setSelectedObjects(objects);
        }
        catch (Exception e) {}
        update = false;
    }
        
    /**
     * Returns the first selected texture, or null when nothing is selected. Up, Down and Edit act
     * only on this texture, even when several are selected.
     */
    public Texture getSelectedTexture()
    {
        if (textureList.getSelectedObjects().size()  <= 0) return null;
        return (Texture) textureList.getSelectedObjects().get(0);
    }
    
    /**
     * Casts each selected list entry to Texture. This relies on the list holding only the textures
     * put there by createList.
     */
    public ArrayList<Texture> getSelectedTextures()
    {
        ArrayList<Object> objects = textureList.getSelectedObjects();
        ArrayList<Texture> tList = new ArrayList<Texture>();
        
        for (int i = 0; i < objects.size(); i++)
            tList.add((Texture) objects.get(i));
        
        return tList;
    }
    
    /**
     * A null panel leaves the properties area empty. validate is needed because components are
     * swapped after the container has been shown. The event fires on every call, including when
     * the panel is cleared.
     */
    public void setPropertiesPanel(JPanel panel)
    {
        propertiesPanel.removeAll();
        if (panel != null)
            propertiesPanel.add(panel);
        propertiesPanel.validate();
        
        repaint();
        panelEvent.fireEvent(this);
    }
    
    /**
     * Sets the texture-space region the preview covers. The Z spinner steps by a tenth of its
     * depth; for example, a depth of 50 gives steps of 5.
     */
    public void setPreviewRange(Range pRange)
    {
        mapping.setDestinationRange(pRange);
        zSpinner.setIncrement(pRange.getDepth() / 10.0);
        createPreview();        
    }
    
    /**
     * Evaluates the texture list once per pixel and builds a size by size grayscale image, then
     * passes it through NormalizeModifier before display. A size of 256 means 65536 calls to apply
     * per refresh, and this runs on every spinner, function or list change.
     */
    protected void createPreview()
    {
        if (update) return;
                
        TextureList textures = getTextureList();
        // The spinner's value cast to int gives the side length. The spinner's minimum is set to 1
        // in initComponents.
        int size = (int) imageSizeSpinner.getValue();
  
        mapping.setSourceRange(new Range(0, size, 0, size, 0, size));
        PrecisionImage image = new PrecisionImage(new Dimension(size, size));
        
        for (int x = 0; x < size; x++)
        {
            for (int y = 0; y < size; y++)
            {
                // Y is flipped, so image row 0 maps to source y = size and grows downward. With
                // size 256, row 0 maps to 256 and row 255 maps to 1.
                Point3d p = mapping.map(x, size - y, 0.0);
                // The mapped z is replaced by the Z-slice spinner, so the preview is a 2D cut
                // through the texture at that depth.
                p.z = zSpinner.getValue();

                double value = textures.apply(p.x, p.y, p.z);
                // The same value goes into all three channels, which makes a gray pixel.
                image.set(x, y, new Pixel(value, value, value));
            }
        }

        NormalizeModifier filter = new NormalizeModifier();
        filter.apply(image);
        
        imagePanel.setImage(image.getBufferedImage());
    }
    
    /**
     * Stores references to the selected textures in the shared static buffer. An empty selection
     * leaves the buffer as it was, so an earlier copy can still be pasted.
     */
    protected void copy()
    {
        ArrayList<Texture> sList = getSelectedTextures();
        if (sList.size() <= 0) return;
        
        buffer.clear();
        for (int i = 0; i < sList.size(); i++)
        {
            buffer.add(sList.get(i));
        }
    }
    
    /**
     * Appends a fresh copy of each buffered texture, so pasting twice gives separate instances and
     * never puts the buffered object itself into the list. The list is rebuilt, the pasted
     * textures are selected, and valueChanged is called by hand because the guarded selection
     * change did not trigger it.
     */
    protected void paste()
    {
        if (buffer.size() <= 0) return;
        
        ArrayList<Texture> sList = new ArrayList<Texture>();
        for (int i = 0; i < buffer.size(); i++)
        {
            Texture t = buffer.get(i).copy();
            sList.add(t);
            list.addTexture(t);
        }
        
        createList();
        setSelectedTextures(sList);
        valueChanged(null);
    }
    
    /**
     * Runs for user selection changes and for the direct call from paste. With exactly one texture
     * selected, its panel is shown and enabled. Any other count clears and disables the properties
     * area.
     */
    public void valueChanged(ListSelectionEvent evt) 
    {
        if (update) return;
        
        try
        {
            ArrayList<Texture> tList = this.getSelectedTextures();

            // Detaches this panel from every texture's function before attaching to the single
            // selected one. This way only the function being shown can trigger a preview refresh.
            for (int i = 0; i < list.getTextures().size(); i++)
            {
                Texture t = (Texture) list.getTextures().get(i);
                t.getFunction().removeChangedListener(this);
            }
            
            if (tList.size() != 1)
            {
                setPropertiesPanel(null);
                ContainerFactory.enableContainer(propertiesPanel, false);
                copyButton.setEnabled(true);
            }
            else
            {
                Texture texture = tList.get(0);

                setPropertiesPanel(texture.getPanel());
                // Edits made to this function through the Edit dialog reach functionChanged and
                // re-render the preview.
                texture.getFunction().addChangedListener(this);
                ContainerFactory.enableContainer(propertiesPanel, true);
                copyButton.setEnabled(true);
            }
        }
        catch (Exception e) {}
    }

    /**
     * Handles a generic event by re-rendering the preview and repainting the list, so names or
     * order shown in the list pick up any changes.
     */
    public void eventPerformed(GenericEvent evt)
    {
        createPreview();
        textureList.repaint();
    }
    
    /**
     * Fires for the selected texture's function only, since valueChanged keeps just that one
     * registered.
     */
    public void functionChanged(FunctionChangedEvent evt) 
    {
        createPreview();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Lays out three areas in container: Preview at (0,0), the Textures list with its buttons
        // at (0,1), and Properties at (1,0).
        container = new iras.components.IrasCollapsiblePanelContainer();
        listPanel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        textureList = new iras.components.IrasJList();
        deleteButton = new javax.swing.JButton();
        upButton = new javax.swing.JButton();
        downButton = new javax.swing.JButton();
        pasteButton = new javax.swing.JButton();
        copyButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        previewPanel = new javax.swing.JPanel();
        imagePanel = new iras.components.ImageJPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        zSpinner = new iras.components.IrasJSpinner();
        jLabel2 = new javax.swing.JLabel();
        functionButton = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        imageSizeSpinner = new iras.components.IrasJSpinner();
        jScrollPane2 = new javax.swing.JScrollPane();
        propertiesPanel = new javax.swing.JPanel();

        setMinimumSize(new java.awt.Dimension(200, 200));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(200, 200));
        setLayout(new java.awt.GridBagLayout());

        container.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        container.setBackgroundColor(new java.awt.Color(182, 198, 217));
        container.setMinimumSize(new java.awt.Dimension(800, 600));
        container.setOpaque(false);
        container.setPreferredSize(new java.awt.Dimension(800, 600));

        listPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Textures"));
        listPanel.setMinimumSize(new java.awt.Dimension(300, 200));
        listPanel.setPreferredSize(new java.awt.Dimension(300, 200));
        listPanel.setLayout(new java.awt.GridBagLayout());

        jScrollPane1.setMaximumSize(new java.awt.Dimension(150, 200));
        jScrollPane1.setMinimumSize(new java.awt.Dimension(150, 200));
        jScrollPane1.setPreferredSize(new java.awt.Dimension(150, 200));

        // Replaced by the constructor with multiple-interval selection once this method returns.
        textureList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(textureList);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // A gridheight of 0 equals GridBagConstraints.REMAINDER, so the list's scroll pane spans
        // all the button rows beside it.
        gridBagConstraints.gridheight = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
        listPanel.add(jScrollPane1, gridBagConstraints);

        deleteButton.setText("Del");
        deleteButton.setToolTipText("Delete selected texture");
        deleteButton.setFocusPainted(false);
        deleteButton.setMinimumSize(new java.awt.Dimension(70, 22));
        deleteButton.setPreferredSize(new java.awt.Dimension(70, 22));
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        listPanel.add(deleteButton, gridBagConstraints);

        upButton.setText("Up");
        upButton.setToolTipText("Move texture up in list");
        upButton.setFocusPainted(false);
        upButton.setMinimumSize(new java.awt.Dimension(70, 22));
        upButton.setPreferredSize(new java.awt.Dimension(70, 22));
        upButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                upButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        listPanel.add(upButton, gridBagConstraints);

        downButton.setText("Down");
        downButton.setToolTipText("Move texture down in list");
        downButton.setFocusPainted(false);
        downButton.setMinimumSize(new java.awt.Dimension(70, 22));
        downButton.setPreferredSize(new java.awt.Dimension(70, 22));
        downButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                downButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        listPanel.add(downButton, gridBagConstraints);

        pasteButton.setText("Paste");
        pasteButton.setToolTipText("Paste texture from buffer");
        pasteButton.setFocusPainted(false);
        pasteButton.setMinimumSize(new java.awt.Dimension(70, 22));
        pasteButton.setPreferredSize(new java.awt.Dimension(70, 22));
        pasteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pasteButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        listPanel.add(pasteButton, gridBagConstraints);

        copyButton.setText("Copy");
        copyButton.setToolTipText("Copy texture to buffer");
        copyButton.setFocusPainted(false);
        copyButton.setMinimumSize(new java.awt.Dimension(70, 22));
        copyButton.setPreferredSize(new java.awt.Dimension(70, 22));
        copyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        listPanel.add(copyButton, gridBagConstraints);

        addButton.setText("Add");
        addButton.setToolTipText("Add new texture");
        addButton.setFocusPainted(false);
        addButton.setMinimumSize(new java.awt.Dimension(70, 22));
        addButton.setPreferredSize(new java.awt.Dimension(70, 22));
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        // Add sits at row 0 above the others, which gives the column order Add, Del, Up, Down,
        // Paste, Copy (rows 0 to 5).
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        listPanel.add(addButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        container.add(listPanel, gridBagConstraints);

        previewPanel.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createTitledBorder("Preview"), javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        previewPanel.setMinimumSize(new java.awt.Dimension(300, 400));
        previewPanel.setPreferredSize(new java.awt.Dimension(300, 400));
        previewPanel.setLayout(new java.awt.GridBagLayout());

        // Fixed at 256 pixels on screen. This matches the default image size spinner value,
        // whatever size the image itself is rendered at.
        imagePanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        imagePanel.setMaximumSize(new java.awt.Dimension(256, 256));
        imagePanel.setMinimumSize(new java.awt.Dimension(256, 256));
        imagePanel.setPreferredSize(new java.awt.Dimension(256, 256));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        previewPanel.add(imagePanel, gridBagConstraints);

        // Control grid: row 0 is the image size, row 1 the Z slice, and row 2 the Distortion label
        // with the Edit button that opens the function dialog.
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText("Distortion:");
        jLabel1.setMaximumSize(new java.awt.Dimension(100, 20));
        jLabel1.setMinimumSize(new java.awt.Dimension(100, 20));
        jLabel1.setPreferredSize(new java.awt.Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        jPanel1.add(jLabel1, gridBagConstraints);

        // Reads the Z coordinate used for each preview pixel. setPreviewRange sets its step size.
        zSpinner.setMinimumSize(new java.awt.Dimension(100, 20));
        zSpinner.setPreferredSize(new java.awt.Dimension(100, 20));
        zSpinner.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zSpinnerActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        jPanel1.add(zSpinner, gridBagConstraints);

        jLabel2.setText("Z slice:");
        jLabel2.setMaximumSize(new java.awt.Dimension(100, 20));
        jLabel2.setMinimumSize(new java.awt.Dimension(100, 20));
        jLabel2.setPreferredSize(new java.awt.Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        jPanel1.add(jLabel2, gridBagConstraints);

        functionButton.setText("Edit");
        functionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                functionButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(functionButton, gridBagConstraints);

        jLabel3.setText("Image size:");
        jLabel3.setMaximumSize(new java.awt.Dimension(100, 20));
        jLabel3.setMinimumSize(new java.awt.Dimension(100, 20));
        jLabel3.setPreferredSize(new java.awt.Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        jPanel1.add(jLabel3, gridBagConstraints);

        // A minimum of 1 keeps the preview from rendering an empty image. The default of 256
        // matches the initial mapping source range and the image panel's size.
        imageSizeSpinner.setMin(1.0);
        imageSizeSpinner.setMinimumSize(new java.awt.Dimension(100, 20));
        imageSizeSpinner.setPreferredSize(new java.awt.Dimension(100, 20));
        imageSizeSpinner.setValue(256.0);
        imageSizeSpinner.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                imageSizeSpinnerActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        jPanel1.add(imageSizeSpinner, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 10, 0);
        previewPanel.add(jPanel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        container.add(previewPanel, gridBagConstraints);

        jScrollPane2.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createTitledBorder("Properties"), javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        jScrollPane2.setMinimumSize(new java.awt.Dimension(500, 600));
        jScrollPane2.setPreferredSize(new java.awt.Dimension(500, 600));
        propertiesPanel.setRequestFocusEnabled(false);
        propertiesPanel.setLayout(new java.awt.BorderLayout());
        jScrollPane2.setViewportView(propertiesPanel);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // gridheight REMAINDER, so Properties spans the Preview and Textures rows to its left.
        gridBagConstraints.gridheight = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        container.add(jScrollPane2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(container, gridBagConstraints);

    }//GEN-END:initComponents

    private void pasteButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pasteButtonActionPerformed
        paste();
    }//GEN-LAST:event_pasteButtonActionPerformed

    private void copyButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_copyButtonActionPerformed
        copy();
    }//GEN-LAST:event_copyButtonActionPerformed

    /**
     * Moves the first selected texture one place down and rebuilds the list, which keeps it
     * selected.
     */
    private void downButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_downButtonActionPerformed
        Texture t = getSelectedTexture();
        list.shift(t, 1);
        createList();
    }//GEN-LAST:event_downButtonActionPerformed

    /**
     * Moves the first selected texture one place up in the list, the opposite of Down.
     */
    private void upButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_upButtonActionPerformed
        Texture t = getSelectedTexture();
        list.shift(t, -1);
        createList();
    }//GEN-LAST:event_upButtonActionPerformed

    /**
     * Removes every selected texture from the texture list and from the Swing list's selection.
     * After rebuilding, list.update is called so the list's own listeners hear of the change.
     */
    protected void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
        ArrayList tList = getSelectedTextures();
        for (int i= 0; i < tList.size(); i++)
        {
            list.removeTexture((Texture) tList.get(i));
            textureList.removeSelectedObjects(tList);
        }
        createList();
        list.update();
    }//GEN-LAST:event_deleteButtonActionPerformed

    /**
     * Shows the types dialog and reads its texture once setVisible returns. A null result means
     * nothing is added. The new texture is added, selected, and announced through list.update.
     */
    protected void addButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addButtonActionPerformed
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);

        Texture t = dialog.getTexture();

        if (t == null) return;
        list.addTexture(t);
        createList();
        textureList.setSelectedObject(t);
        list.update();
    }//GEN-LAST:event_addButtonActionPerformed

    private void zSpinnerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_zSpinnerActionPerformed
        createPreview();
    }//GEN-LAST:event_zSpinnerActionPerformed

    /**
     * Does nothing when no texture is selected. Otherwise it points the shared dialog at the first
     * selected texture's function before showing it.
     */
    private void functionButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_functionButtonActionPerformed
        Texture selected = this.getSelectedTexture();
        if (selected == null) return;

        if (functionDialog == null)
            functionDialog = new VectorFunctionDialog(this, false, selected.getFunction());
        
        functionDialog.setFunction(selected.getFunction());
        functionDialog.setVisible(true);
    }//GEN-LAST:event_functionButtonActionPerformed

/**
 * Renders the preview again at the new size. createPreview recomputes the mapping's source range
 * from this value.
 */
private void imageSizeSpinnerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_imageSizeSpinnerActionPerformed
    createPreview();
}//GEN-LAST:event_imageSizeSpinnerActionPerformed
    
    // Variables declaration//GEN-BEGIN:variables
    protected javax.swing.JButton addButton;
    /**
     * Holds the three areas placed in initComponents.
     */
    private iras.components.IrasCollapsiblePanelContainer container;
    protected javax.swing.JButton copyButton;
    protected javax.swing.JButton deleteButton;
    protected javax.swing.JButton downButton;
    private javax.swing.JButton functionButton;
    private iras.components.ImageJPanel imagePanel;
    /**
     * Side length of the rendered preview image in pixels, read by createPreview.
     */
    private iras.components.IrasJSpinner imageSizeSpinner;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    protected javax.swing.JPanel listPanel;
    protected javax.swing.JButton pasteButton;
    private javax.swing.JPanel previewPanel;
    /**
     * Area whose content setPropertiesPanel swaps out. It uses BorderLayout, so the one panel
     * added there fills it.
     */
    private javax.swing.JPanel propertiesPanel;
    /**
     * Protected, like the buttons and listPanel, so subclasses can reach the list and change its
     * behaviour.
     */
    protected iras.components.IrasJList textureList;
    protected javax.swing.JButton upButton;
    /**
     * Supplies the z coordinate for each sample in createPreview.
     */
    private iras.components.IrasJSpinner zSpinner;
    // End of variables declaration//GEN-END:variables
    
}
