/*
 * Builds the application's main window. A toolbar of project, image, point and chart-tool buttons
 * sits above a chart view, with a properties panel beside it, and all of them work on one shared
 * Project from Project.instance(). Toggle buttons install a new mouse tool on the chart container,
 * bound to the project's chart and to its point or image data; plain buttons run one-shot actions
 * such as opening an image, saving points as ASCII or removing points. After opening or clearing
 * replaces the project's content, newProject pushes the chart and image into the view and
 * properties panel and rebuilds the active tool if it is one of four types. Exceptions while
 * building a tool go to ErrorHandler.display instead of leaving the event handler.
 */
package teldarel.components;

import teldarel.Project;
import teldarel.tools.AddTool;
import teldarel.tools.MapTool;
import teldarel.tools.SelectColorTool;
import teldarel.tools.SelectRegionTool;
import teldarel.tools.ZoomTool;

import iras.chart.Chart;
import iras.chart.commands.RemovePointsCommand;
import iras.chart.commands.SaveAsciiCommand;
import iras.chart.data.ImageData;
import iras.chart.data.PointData;
import iras.chart.dialogs.BinDialog;
import iras.chart.mouse.ChartMouse;
import iras.chart.tools.ChartTool;
import iras.chart.tools.PanTool;
import iras.chart.tools.PointSelectionTool;
import iras.components.IrasDragPanel;
import iras.components.IrasFileChooser;
import iras.error.ErrorHandler;
import iras.imaging.buffered.ImageFileChooser;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
 * Top-level window of the application; closing it ends the program, because initComponents sets
 * EXIT_ON_CLOSE.
 */
public class MainFrame extends JFrame {

   /**
    * Just initialize the basic components.
    */
   public MainFrame() {
      // The project field already holds Project.instance() here, because Java runs field
      // initialisers before the constructor body. Widgets must exist before initialize runs, since
      // newProject uses chartContainer and propertiesPanel.
      initComponents();
      initialize();
   }

   /**
    * Called after the component initialization.
    */
   private void initialize() {
      //show the current project
      newProject();
   }

   /**
    * Shows the current project in the GUI
    */
   private void newProject() {
      // The chart is handed to the container first, so the tool rebuild and the repaints below act
      // on the chart that is now shown.
      chartContainer.setChart(project.getChart());
      chartContainer.repaint();

      //the tool in use acts on the shown project
      ChartTool tool = chartContainer.getMouse().getTool();
      // Only an add, select-colour, zoom or map tool is rebuilt; any other installed tool stays as
      // it is. Each handler is called with a null event, which none of them reads, and creates a
      // new tool from the project's current chart and data. The selected toggle button does not
      // change, because the same tool type is recreated.
      if (tool instanceof AddTool)
         addPointButtonActionPerformed(null);
      else if (tool instanceof SelectColorTool)
         selectColor();
      else if (tool instanceof ZoomTool)
         zoomButtonActionPerformed(null);
      else if (tool instanceof MapTool)
         mapButtonActionPerformed(null);

      // The properties panel gets both the chart and the image data, so it reflects the project
      // now shown rather than the one before an open or clear.
      propertiesPanel.setChart(project.getChart());
      propertiesPanel.setImage(project.getImageData());

      // Repaints the whole frame once the chart, tool and properties have all been updated.
      repaint();
   }

   /**
    * Open a new project
    */
   private void openProject() {
      IrasFileChooser chooser = new IrasFileChooser();
      // The chooser gets a null argument. A null or empty result means no file was picked.
      String filename = chooser.getOpenFilename(null);
      // On a cancelled pick the method returns before project.open, so the loaded project and the
      // view stay as they were.
      if (filename == null || filename.isEmpty())
         return;

      //open project
      project.open(filename);
      //init gui
      newProject();
   }

   /**
    * Saves project
    */
   private void saveProject() {
      // If the project already holds a filename, it is saved to that name with no dialog. Only an
      // empty name opens the save chooser.
      String filename = project.getFilename();
      if (filename.isEmpty()) {
         //get file name
         IrasFileChooser chooser = new IrasFileChooser();
         filename = chooser.getSaveFilename();
         // Cancelling the chooser returns before project.save, so nothing is written.
         if (filename == null || filename.isEmpty()) {
            return;
         }
      }

      //save project
      project.save(filename);
   }

   /**
    * Sets the default size of the frame
    */
   public void setDefaultSize() {
      // getMaximumWindowBounds gives the usable area of the local screen for centred windows. It
      // can be smaller than the full screen when taskbars or menu bars take up space.
      GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
      Rectangle bounds = env.getMaximumWindowBounds();
      // The frame takes two thirds of the usable width and five sixths of the height. For bounds
      // of 1920 by 1040 that is 1280 by 866, with the int cast dropping the fraction of 866.67.
      int width = (int) (bounds.width / 1.5);
      int height = (int) (bounds.getHeight() / 1.2);
      // setSize applies at once, so the getWidth and getHeight calls in the centring step return
      // these values.
      setSize(width, height);
      // The preferred size is set as well, so a later pack keeps this size. The centring step then
      // places the frame at 960 - 640 = 320 and 520 - 433 = 87 for the example above.
      setPreferredSize(new Dimension(width, height));

      //center on the screen
      setLocation(bounds.width / 2 - getWidth() / 2,
              bounds.height / 2 - getHeight() / 2);
   }

   /**
    * Resets the image coords.
    */
   private void reset() {
      //update image limits
      ImageData iData = project.getImageData();
      // The image limits are reset to the chart's current min and max, the same steps
      // openButtonActionPerformed takes, but the image file already set is kept.
      Chart chart = project.getChart();
      iData.setMin(chart.getParameters().getMin());
      iData.setMax(chart.getParameters().getMax());
      // update runs only after both limits are set, so it works with the pair from the chart.
      iData.update();
   }

   /**
    * Select color tool
    */
   private void selectColor() {
      // The tool gets both the point data and the image data; the button's tooltip describes it as
      // adding a point for each pixel of the picked colour. setChart binds it to the project's
      // chart before the mouse hands it events.
      try {
         //get tool
         SelectColorTool tool = new SelectColorTool(project.getPointData(), project.getImageData());
         tool.setChart(project.getChart());
         //set tool to the mouse
         ChartMouse mouse = chartContainer.getMouse();
         // The ChartTool that setTool returns is not used here, whereas mapButtonActionPerformed
         // disposes it.
         mouse.setTool(tool);
      } catch (Exception e) {
         // Any exception from building, binding or installing the tool is shown through
         // ErrorHandler and is not thrown out of the caller, whether that is the button listener
         // or newProject.
         ErrorHandler.display(e);
      }
   }

   /**
    * Select region tool
    */
   private void selectRegion() {
      // The region tool needs only the chart. A new one is built on each press and is not rebuilt
      // by newProject.
      try {
         //get tool
         SelectRegionTool tool = new SelectRegionTool();
         tool.setChart(project.getChart());
         //set tool to the mouse
         ChartMouse mouse = chartContainer.getMouse();
         mouse.setTool(tool);
      } catch (Exception e) {
         ErrorHandler.display(e);
      }
   }

   /**
    * Bins the data
    */
   private void bin() {
      // The dialog gets the PointData object the project returns, and is then shown. Bin is a
      // toggle button in the tool group, so pressing it changes the selected button while the
      // mouse keeps its current tool.
      BinDialog dialog = new BinDialog(mainPanel, true);
      PointData data = project.getPointData();
      dialog.setData(data);
      dialog.setVisible(true);
   }

   /**
    * This method is called from within the constructor to initialize the form.
    */
   private void initComponents() { // <editor-fold defaultstate="collapsed" desc="Generated Code">
      //GEN-BEGIN:initComponents
      buttonGroup1 = new javax.swing.ButtonGroup();
      // Every widget is created before any is configured, so the listener, layout and add calls
      // below never touch a null field.
      toolbarPanel = new javax.swing.JPanel();
      newProjectButton = new javax.swing.JButton();
      openProjectButton = new javax.swing.JButton();
      saveProjectButton = new javax.swing.JButton();
      jSeparator4 = new javax.swing.JSeparator();
      openButton = new javax.swing.JButton();
      saveButton = new javax.swing.JButton();
      jSeparator2 = new javax.swing.JSeparator();
      mapButton = new javax.swing.JToggleButton();
      resetButton = new javax.swing.JButton();
      jSeparator5 = new javax.swing.JSeparator();
      selectColorButton = new javax.swing.JToggleButton();
      selectColorRegionButton = new javax.swing.JToggleButton();
      binButton = new javax.swing.JToggleButton();
      jSeparator3 = new javax.swing.JSeparator();
      addPointButton = new javax.swing.JToggleButton();
      selectButton = new javax.swing.JToggleButton();
      deleteButton = new javax.swing.JButton();
      jSeparator1 = new javax.swing.JSeparator();
      zoomButton = new javax.swing.JToggleButton();
      panButton = new javax.swing.JToggleButton();
      mainPanel = new javax.swing.JPanel();
      chartContainer = new iras.chart.components.ChartContainer();
      propertiesDragPanel = new IrasDragPanel();
      propertiesPanel = new PropertiesPanel();

      // EXIT_ON_CLOSE ends the whole program when this window closes, rather than only hiding the
      // frame.
      setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
      setTitle("Teldarel v1.0");
      // The GridBag layout puts the toolbar on row 0 across all columns, and the chart panel and
      // properties panel side by side on row 1.
      getContentPane().setLayout(new java.awt.GridBagLayout());

      toolbarPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
      // The left-aligned FlowLayout lines the buttons up from the left and wraps them to a new row
      // when the frame is too narrow for all of them.
      toolbarPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

      // The leading slash makes getResource look the icon up from the classpath root rather than
      // relative to this class's package. The other toolbar buttons load their icons the same way.
      newProjectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/teldarel/components/images/new_32.png"))); // NOI18N
      newProjectButton.setText("New");
      newProjectButton.setToolTipText("New project");
      // With border, fill and focus painting off, only the icon and label are drawn, centred
      // horizontally with the text below the icon.
      newProjectButton.setBorderPainted(false);
      newProjectButton.setContentAreaFilled(false);
      newProjectButton.setFocusPainted(false);
      newProjectButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      // Minimum, maximum and preferred size are all 65 by 65 here and on every other toolbar
      // button, so the buttons keep one fixed size.
      newProjectButton.setMaximumSize(new java.awt.Dimension(65, 65));
      newProjectButton.setMinimumSize(new java.awt.Dimension(65, 65));
      newProjectButton.setPreferredSize(new java.awt.Dimension(65, 65));
      newProjectButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
      // Each anonymous listener only forwards to a private handler, so the behaviour lives in the
      // named methods further down.
      newProjectButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            newProjectButtonActionPerformed(evt);
         }
      });
      toolbarPanel.add(newProjectButton);

      openProjectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/teldarel/components/images/folder_32.png"))); // NOI18N
      openProjectButton.setText("Open");
      openProjectButton.setToolTipText("Open project");
      openProjectButton.setBorderPainted(false);
      openProjectButton.setContentAreaFilled(false);
      openProjectButton.setFocusPainted(false);
      openProjectButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      openProjectButton.setMaximumSize(new java.awt.Dimension(65, 65));
      openProjectButton.setMinimumSize(new java.awt.Dimension(65, 65));
      openProjectButton.setPreferredSize(new java.awt.Dimension(65, 65));
      openProjectButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
      openProjectButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            openProjectButtonActionPerformed(evt);
         }
      });
      toolbarPanel.add(openProjectButton);

      saveProjectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/teldarel/components/images/save_32.png"))); // NOI18N
      saveProjectButton.setText("Save");
      saveProjectButton.setToolTipText("Save project");
      saveProjectButton.setBorderPainted(false);
      saveProjectButton.setContentAreaFilled(false);
      saveProjectButton.setFocusPainted(false);
      saveProjectButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      saveProjectButton.setMaximumSize(new java.awt.Dimension(65, 65));
      saveProjectButton.setMinimumSize(new java.awt.Dimension(65, 65));
      saveProjectButton.setPreferredSize(new java.awt.Dimension(65, 65));
      saveProjectButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
      saveProjectButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            saveProjectButtonActionPerformed(evt);
         }
      });
      toolbarPanel.add(saveProjectButton);

      // The vertical separators are 2 by 25 pixels and split the toolbar into groups: project,
      // data files, image mapping, colour picking, points, and view navigation.
      jSeparator4.setOrientation(javax.swing.SwingConstants.VERTICAL);
      jSeparator4.setMinimumSize(new java.awt.Dimension(2, 25));
      jSeparator4.setPreferredSize(new java.awt.Dimension(2, 25));
      toolbarPanel.add(jSeparator4);

      openButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/teldarel/components/images/palette_32.png"))); // NOI18N
      openButton.setText("Image");
      openButton.setToolTipText("Open image");
      openButton.setBorderPainted(false);
      openButton.setContentAreaFilled(false);
      openButton.setFocusPainted(false);
      openButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      openButton.setMaximumSize(new java.awt.Dimension(65, 65));
      openButton.setMinimumSize(new java.awt.Dimension(65, 65));
      openButton.setPreferredSize(new java.awt.Dimension(65, 65));
      openButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
      openButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            openButtonActionPerformed(evt);
         }
      });
      toolbarPanel.add(openButton);

      saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/teldarel/components/images/save_32.png"))); // NOI18N
      saveButton.setText("Ascii");
      saveButton.setToolTipText("Save ascii");
      saveButton.setBorderPainted(false);
      saveButton.setContentAreaFilled(false);
      saveButton.setFocusPainted(false);
      saveButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      saveButton.setMaximumSize(new java.awt.Dimension(65, 65));
      saveButton.setMinimumSize(new java.awt.Dimension(65, 65));
      saveButton.setPreferredSize(new java.awt.Dimension(65, 65));
      saveButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
      saveButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            saveButtonActionPerformed(evt);
         }
      });
      toolbarPanel.add(saveButton);

      jSeparator2.setOrientation(javax.swing.SwingConstants.VERTICAL);
      jSeparator2.setMinimumSize(new java.awt.Dimension(2, 25));
      jSeparator2.setPreferredSize(new java.awt.Dimension(2, 25));
      toolbarPanel.add(jSeparator2);

      // Toggle buttons added to buttonGroup1 exclude each other, so selecting one deselects the
      // previous one and at most one is shown as selected.
      buttonGroup1.add(mapButton);
      mapButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/teldarel/components/images/target_32.png"))); // NOI18N
      mapButton.setText("Map");
      mapButton.setToolTipText("Map grid points on image");
      mapButton.setBorderPainted(false);
      mapButton.setContentAreaFilled(false);
      mapButton.setFocusPainted(false);
      mapButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      mapButton.setMaximumSize(new java.awt.Dimension(65, 65));
      mapButton.setMinimumSize(new java.awt.Dimension(65, 65));
      mapButton.setPreferredSize(new java.awt.Dimension(65, 65));
      mapButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
      mapButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            mapButtonActionPerformed(evt);
         }
      });
      toolbarPanel.add(mapButton);

      // Reset, like New, Open, Save, Image, Ascii and Delete, is a plain JButton outside the
      // group, so pressing it leaves the selected tool button as it is.
      resetButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/teldarel/components/images/refresh_32.png"))); // NOI18N
      resetButton.setText("Reset");
      resetButton.setToolTipText("Reset image coordinates");
      resetButton.setBorderPainted(false);
      resetButton.setContentAreaFilled(false);
      resetButton.setFocusPainted(false);
      resetButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      resetButton.setMaximumSize(new java.awt.Dimension(65, 65));
      resetButton.setMinimumSize(new java.awt.Dimension(65, 65));
      resetButton.setPreferredSize(new java.awt.Dimension(65, 65));
      resetButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
      resetButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            resetButtonActionPerformed(evt);
         }
      });
      toolbarPanel.add(resetButton);

      jSeparator5.setOrientation(javax.swing.SwingConstants.VERTICAL);
      jSeparator5.setMinimumSize(new java.awt.Dimension(2, 25));
      jSeparator5.setPreferredSize(new java.awt.Dimension(2, 25));
      toolbarPanel.add(jSeparator5);

      buttonGroup1.add(selectColorButton);
      selectColorButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/teldarel/components/images/marker_32.png"))); // NOI18N
      selectColorButton.setText("Color");
      selectColorButton.setToolTipText("Adds a point for each pixel of the selected color");
      selectColorButton.setBorderPainted(false);
      selectColorButton.setContentAreaFilled(false);
      selectColorButton.setFocusPainted(false);
      selectColorButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      selectColorButton.setMaximumSize(new java.awt.Dimension(65, 65));
      selectColorButton.setMinimumSize(new java.awt.Dimension(65, 65));
      selectColorButton.setPreferredSize(new java.awt.Dimension(65, 65));
      selectColorButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
      selectColorButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            selectColorButtonActionPerformed(evt);
         }
      });
      toolbarPanel.add(selectColorButton);

      buttonGroup1.add(selectColorRegionButton);
      selectColorRegionButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/teldarel/components/images/marker_32.png"))); // NOI18N
      selectColorRegionButton.setText("Region");
      selectColorRegionButton.setToolTipText("Select a region for color picking");
      selectColorRegionButton.setBorderPainted(false);
      selectColorRegionButton.setContentAreaFilled(false);
      selectColorRegionButton.setFocusPainted(false);
      selectColorRegionButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      selectColorRegionButton.setMaximumSize(new java.awt.Dimension(65, 65));
      selectColorRegionButton.setMinimumSize(new java.awt.Dimension(65, 65));
      selectColorRegionButton.setPreferredSize(new java.awt.Dimension(65, 65));
      selectColorRegionButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
      selectColorRegionButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            selectColorRegionButtonActionPerformed(evt);
         }
      });
      toolbarPanel.add(selectColorRegionButton);

      // Bin joins the tool group even though its handler only opens a dialog and installs no tool.
      buttonGroup1.add(binButton);
      binButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/teldarel/components/images/marker_32.png"))); // NOI18N
      binButton.setText("Bin");
      binButton.setToolTipText("Bins the data points evenly");
      binButton.setBorderPainted(false);
      binButton.setContentAreaFilled(false);
      binButton.setFocusPainted(false);
      binButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      binButton.setMaximumSize(new java.awt.Dimension(65, 65));
      binButton.setMinimumSize(new java.awt.Dimension(65, 65));
      binButton.setPreferredSize(new java.awt.Dimension(65, 65));
      binButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
      binButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            binButtonActionPerformed(evt);
         }
      });
      toolbarPanel.add(binButton);

      jSeparator3.setOrientation(javax.swing.SwingConstants.VERTICAL);
      jSeparator3.setMinimumSize(new java.awt.Dimension(2, 25));
      jSeparator3.setPreferredSize(new java.awt.Dimension(2, 25));
      toolbarPanel.add(jSeparator3);

      buttonGroup1.add(addPointButton);
      addPointButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/teldarel/components/images/add_32.png"))); // NOI18N
      addPointButton.setText("Add");
      addPointButton.setToolTipText("Adds points to the graph");
      addPointButton.setBorderPainted(false);
      addPointButton.setContentAreaFilled(false);
      addPointButton.setFocusPainted(false);
      addPointButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      addPointButton.setMaximumSize(new java.awt.Dimension(65, 65));
      addPointButton.setMinimumSize(new java.awt.Dimension(65, 65));
      addPointButton.setPreferredSize(new java.awt.Dimension(65, 65));
      addPointButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
      addPointButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            addPointButtonActionPerformed(evt);
         }
      });
      toolbarPanel.add(addPointButton);

      buttonGroup1.add(selectButton);
      selectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/teldarel/components/images/select_32.png"))); // NOI18N
      selectButton.setText("Select");
      selectButton.setToolTipText("Select points");
      selectButton.setBorderPainted(false);
      selectButton.setContentAreaFilled(false);
      selectButton.setFocusPainted(false);
      selectButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      selectButton.setMaximumSize(new java.awt.Dimension(65, 65));
      selectButton.setMinimumSize(new java.awt.Dimension(65, 65));
      selectButton.setPreferredSize(new java.awt.Dimension(65, 65));
      selectButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
      selectButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            selectButtonActionPerformed(evt);
         }
      });
      toolbarPanel.add(selectButton);

      // Delete is a one-shot command button, so it stays outside the group and does not replace
      // the mouse tool.
      deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/teldarel/components/images/delete_32.png"))); // NOI18N
      deleteButton.setText("Delete");
      deleteButton.setToolTipText("Remove selected points");
      deleteButton.setBorderPainted(false);
      deleteButton.setContentAreaFilled(false);
      deleteButton.setFocusPainted(false);
      deleteButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      deleteButton.setMaximumSize(new java.awt.Dimension(65, 65));
      deleteButton.setMinimumSize(new java.awt.Dimension(65, 65));
      deleteButton.setPreferredSize(new java.awt.Dimension(65, 65));
      deleteButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
      deleteButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            deleteButtonActionPerformed(evt);
         }
      });
      toolbarPanel.add(deleteButton);

      jSeparator1.setOrientation(javax.swing.SwingConstants.VERTICAL);
      jSeparator1.setMinimumSize(new java.awt.Dimension(2, 25));
      jSeparator1.setPreferredSize(new java.awt.Dimension(2, 25));
      toolbarPanel.add(jSeparator1);

      // Zoom has no tooltip, unlike the other toolbar buttons.
      buttonGroup1.add(zoomButton);
      zoomButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/teldarel/components/images/zoom_32.png"))); // NOI18N
      zoomButton.setText("Zoom");
      zoomButton.setBorderPainted(false);
      zoomButton.setContentAreaFilled(false);
      zoomButton.setFocusPainted(false);
      zoomButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      zoomButton.setMaximumSize(new java.awt.Dimension(65, 65));
      zoomButton.setMinimumSize(new java.awt.Dimension(65, 65));
      zoomButton.setPreferredSize(new java.awt.Dimension(65, 65));
      zoomButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
      zoomButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            zoomButtonActionPerformed(evt);
         }
      });
      toolbarPanel.add(zoomButton);

      buttonGroup1.add(panButton);
      panButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/teldarel/components/images/move_32.png"))); // NOI18N
      panButton.setText("Pan");
      panButton.setToolTipText("Move graph range");
      panButton.setBorderPainted(false);
      panButton.setContentAreaFilled(false);
      panButton.setFocusPainted(false);
      panButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      panButton.setMaximumSize(new java.awt.Dimension(65, 65));
      panButton.setMinimumSize(new java.awt.Dimension(65, 65));
      panButton.setPreferredSize(new java.awt.Dimension(65, 65));
      panButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
      panButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            panButtonActionPerformed(evt);
         }
      });
      toolbarPanel.add(panButton);

      // REMAINDER makes the toolbar span every column, including column 1 where the properties
      // panel sits.
      java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      getContentPane().add(toolbarPanel, gridBagConstraints);

      mainPanel.setLayout(new java.awt.BorderLayout());
      mainPanel.add(chartContainer, java.awt.BorderLayout.CENTER);

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      // Weights of 1 give the chart panel all extra space when the frame grows. The properties
      // column has no weight, so it keeps its 300-pixel width, while fill BOTH stretches it to the
      // row's height.
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      getContentPane().add(mainPanel, gridBagConstraints);

      propertiesDragPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Properties"));
      propertiesDragPanel.setMaximumSize(new java.awt.Dimension(300, 200));
      propertiesDragPanel.setMinimumSize(new java.awt.Dimension(300, 200));
      propertiesDragPanel.setPreferredSize(new java.awt.Dimension(300, 200));
      // The properties panel is placed as the viewport view of the titled drag panel, which is
      // fixed at 300 by 200 for minimum, maximum and preferred size.
      propertiesDragPanel.setViewportView(propertiesPanel);

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      getContentPane().add(propertiesDragPanel, gridBagConstraints);

      // pack sizes the frame from the preferred sizes set above; setDefaultSize can replace that
      // size afterwards.
      pack();
   }// </editor-fold>//GEN-END:initComponents

   /**
    * Opens a image
    *
    * @param evt - received event
    */
private void openButtonActionPerformed(ActionEvent evt) { //GEN-FIRST:event_openButtonActionPerformed
   //get image filename
   ImageFileChooser chooser = new ImageFileChooser();
   // A null or empty name means no image was picked, and the image data is left unchanged.
   String filename = chooser.getOpenFilename();
   if (filename == null || filename.isEmpty())
      return;

   //update image data 
   ImageData iData = project.getImageData();
   Chart chart = project.getChart();
   // The filename and both limits are set before update, so update runs with the new file and the
   // chart's current min and max, just as reset does without changing the file.
   iData.setFilename(filename);
   iData.setMin(chart.getParameters().getMin());
   iData.setMax(chart.getParameters().getMax());
   iData.update();
}//GEN-LAST:event_openButtonActionPerformed

   /**
    * Saves the point data
    *
    * @param evt - received event
    */
   private void saveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
      //get filename
      IrasFileChooser chooser = new IrasFileChooser();
      // A null or empty name means the save was cancelled, and the points are neither sorted nor
      // written.
      String filename = chooser.getSaveFilename();
      if (filename == null || filename.isEmpty())
         return;
      //get point data, sort and save
      PointData data = project.getPointData();
      // sort is called on the PointData the project holds, and SaveAsciiCommand then writes that
      // same object to the chosen file.
      data.sort();
      SaveAsciiCommand command = new SaveAsciiCommand();
      command.execute(data, filename);
   }//GEN-LAST:event_saveButtonActionPerformed

   /**
    * Switches to the map tool
    *
    * @param evt - received event
    */
   private void mapButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mapButtonActionPerformed
      // MapTool is built from the image data only, then bound to the project's chart. newProject
      // also calls this handler when a map tool is active.
      try {
         //get tool
         MapTool tool = new MapTool(project.getImageData());
         tool.setChart(project.getChart());

         //set tool to the mouse
         ChartMouse mouse = chartContainer.getMouse();
         // setTool returns the tool it replaced. That tool is disposed only when it is not null,
         // which covers a mouse that had no tool yet.
         ChartTool oldTool = mouse.setTool(tool);
         if (oldTool != null)
            oldTool.dispose();

      } catch (Exception e) {
         // Errors from building, binding, installing or disposing are shown through ErrorHandler
         // and do not leave the handler.
         ErrorHandler.display(e);
      }
   }//GEN-LAST:event_mapButtonActionPerformed

   /**
    * Add point tool
    *
    * @param evt - received event
    */
   private void addPointButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addPointButtonActionPerformed
      // AddTool holds the project's point data and chart. newProject also calls this handler, so
      // after an open or clear the tool works on the project now shown.
      try {
         //get tool
         AddTool tool = new AddTool(project.getPointData());
         tool.setChart(project.getChart());
         //set tool to the mouse
         ChartMouse mouse = chartContainer.getMouse();
         mouse.setTool(tool);

      } catch (Exception e) {
         ErrorHandler.display(e);
      }
   }//GEN-LAST:event_addPointButtonActionPerformed

   /**
    * Resets the image coords.
    *
    * @param evt - received event
    */
private void resetButtonActionPerformed(ActionEvent evt) { //GEN-FIRST:event_resetButtonActionPerformed
   reset();
}//GEN-LAST:event_resetButtonActionPerformed

   /**
    * Zoom tool
    *
    * @param evt - received event
    */
   private void zoomButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_zoomButtonActionPerformed
      // ZoomTool is built from the image data rather than the point data. newProject rebuilds it
      // in the same way when it is the active tool.
      try {
         //get tool
         ZoomTool tool = new ZoomTool(project.getImageData());
         tool.setChart(project.getChart());
         //set tool to the mouse
         ChartMouse mouse = chartContainer.getMouse();
         mouse.setTool(tool);

      } catch (Exception e) {
         ErrorHandler.display(e);
      }
   }//GEN-LAST:event_zoomButtonActionPerformed

   /**
    * Pan tool
    *
    * @param evt - received event
    */
   private void panButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_panButtonActionPerformed
      // PanTool needs only the chart. A new instance is created on each press, and newProject does
      // not rebuild it.
      try {
         //get tool
         PanTool tool = new PanTool();
         tool.setChart(project.getChart());
         //set tool to the mouse
         ChartMouse mouse = chartContainer.getMouse();
         mouse.setTool(tool);

      } catch (Exception e) {
         ErrorHandler.display(e);
      }
   }//GEN-LAST:event_panButtonActionPerformed

   /**
    * Selection tool
    *
    * @param evt - received event
    */
   private void selectButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_selectButtonActionPerformed
      // PointSelectionTool needs only the chart. The points it selects are the ones the Delete
      // button's command acts on, as the tooltips describe.
      try {
         //get tool
         PointSelectionTool tool = new PointSelectionTool();
         tool.setChart(project.getChart());
         //set tool to the mouse
         ChartMouse mouse = chartContainer.getMouse();
         mouse.setTool(tool);

      } catch (Exception e) {
         ErrorHandler.display(e);
      }
   }//GEN-LAST:event_selectButtonActionPerformed

   /**
    * Removes the selected points
    *
    * @param evt - received event
    */
   private void deleteButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
      // The command takes the chart rather than the point data; per the button's tooltip, it
      // removes the points currently selected.
      RemovePointsCommand command = new RemovePointsCommand();
      command.execute(project.getChart());

   }//GEN-LAST:event_deleteButtonActionPerformed

   /**
    * Opens a project
    *
    * @param evt received event
    */
   private void openProjectButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_openProjectButtonActionPerformed
      // All the work is in openProject, which also refreshes the view after loading.
      openProject();

   }//GEN-LAST:event_openProjectButtonActionPerformed

   /**
    * Saves a project
    *
    * @param evt - received event
    */
   private void saveProjectButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveProjectButtonActionPerformed
      // saveProject asks for a name only when the project has none yet.
      saveProject();
   }//GEN-LAST:event_saveProjectButtonActionPerformed

   /**
    * Opens a new empty project
    *
    * @param evt - received event
    */
   private void newProjectButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_newProjectButtonActionPerformed
      // clear is called on the same shared Project kept in the field, and no confirmation is asked
      // first. newProject then shows the cleared chart and rebuilds the active tool on it.
      project.clear();
      newProject();
   }//GEN-LAST:event_newProjectButtonActionPerformed

   /**
    * Installs the select-colour tool; newProject calls selectColor directly when it rebuilds this
    * tool.
    */
   private void selectColorButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_selectColorButtonActionPerformed
      selectColor();
   }//GEN-LAST:event_selectColorButtonActionPerformed

   /**
    * Installs the region tool for picking a colour area.
    */
   private void selectColorRegionButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_selectColorRegionButtonActionPerformed
      selectRegion();
   }//GEN-LAST:event_selectColorRegionButtonActionPerformed

   /**
    * Opens the bin dialog on the current point data.
    */
   private void binButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_binButtonActionPerformed
      bin();
   }//GEN-LAST:event_binButtonActionPerformed
   /**
    * Widget fields are assigned only in initComponents, which the constructor runs before anything
    * else uses them.
    */
   private javax.swing.JToggleButton addPointButton;
   private javax.swing.JToggleButton binButton;
   /**
    * Holds every tool toggle button, including Bin, so that only one shows as selected.
    */
   private javax.swing.ButtonGroup buttonGroup1;
   /**
    * Owns the chart view and the ChartMouse whose current tool the handlers replace.
    */
   private iras.chart.components.ChartContainer chartContainer;
   private javax.swing.JButton deleteButton;
   private javax.swing.JSeparator jSeparator1;
   private javax.swing.JSeparator jSeparator2;
   private javax.swing.JSeparator jSeparator3;
   private javax.swing.JSeparator jSeparator4;
   private javax.swing.JSeparator jSeparator5;
   private javax.swing.JPanel mainPanel;
   private javax.swing.JToggleButton mapButton;
   private javax.swing.JButton newProjectButton;
   private javax.swing.JButton openButton;
   private javax.swing.JButton openProjectButton;
   private javax.swing.JToggleButton panButton;
   private iras.components.IrasDragPanel propertiesDragPanel;
   /**
    * Shows the current project's chart and image data, and is refreshed by newProject.
    */
   private teldarel.components.PropertiesPanel propertiesPanel;
   private javax.swing.JButton resetButton;
   private javax.swing.JButton saveButton;
   private javax.swing.JButton saveProjectButton;
   private javax.swing.JToggleButton selectButton;
   private javax.swing.JToggleButton selectColorButton;
   private javax.swing.JToggleButton selectColorRegionButton;
   private javax.swing.JPanel toolbarPanel;
   private javax.swing.JToggleButton zoomButton;
   // End of variables declaration//GEN-END:variables
   //application project
   private Project project = Project.instance();
}
