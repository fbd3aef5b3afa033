/*
 * Abstract base for a JavaFX desktop application. It builds a ProgramPanel around a desktop
 * module, keeps an ordered list of modules, holds the current Project in an observable property
 * and records the newest instance in a static field. Projects are read and written with Java
 * object serialization inside KoTask jobs on the task manager, each shown in a ProgressDialog, and
 * results go back through KoThread.runOnFXThread to update modules and the window title. Program
 * settings (recent files, toolbar layout, decorations flag) are serialized to a ".param" file in
 * the temp directory and saved when the window closes. start depends on the panel and parameters
 * set up by the two-argument constructor.
 */
package vellelor.program;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.util.ArrayList;

import javafx.animation.FadeTransition;
import javafx.application.HostServices;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;
import javafx.util.Duration;

import vellelor.components.KoScene;
import vellelor.dialogs.ProgressDialog;
import vellelor.error.KoError;
import vellelor.event.KoEventListener;
import vellelor.input.Keyboard;
import vellelor.parallel.KoThread;
import vellelor.program.commands.DesktopCommand;
import vellelor.program.commands.OpenModuleCommand;
import vellelor.program.commands.project.NewProjectCommand;
import vellelor.program.commands.project.OpenProjectCommand;
import vellelor.program.commands.project.OpenRecentProjectCommand;
import vellelor.program.commands.project.SaveProjectAsCommand;
import vellelor.program.commands.project.SaveProjectCommand;
import vellelor.program.components.ProgramPanel;
import vellelor.program.components.ProgramToolBar;
import vellelor.program.modules.DesktopModule;
import vellelor.program.modules.Module;
import vellelor.program.project.Project;
import vellelor.program.startup.DefaultSplashPanel;
import vellelor.program.startup.Splashable;
import vellelor.program.startup.StartUpTask;
import vellelor.property.KoList;
import vellelor.property.KoObjectProperty;
import vellelor.task.KoTask;
import vellelor.task.KoTaskManager;
import vellelor.task.events.TaskEvent;

@SuppressWarnings("ALL")
public abstract class Program
{
    private static final long serialVersionUID = 1L;

    /**
     * Each constructor overwrites this, so with several instances only the last one constructed is
     * returned.
     */
    private static Program currentProgram = null;
    protected HostServices hostServices = null;

    public static Program getCurrentProgram()
    {
        return currentProgram;
    }

    /**
     * Only registers this instance; panel, desktop and parameters stay null, so getPanel,
     * getParameters and start have nothing to work with.
     */
    protected Program()
    {
        currentProgram = this;
    }

    /**
     * Parameters are set first so they exist for later steps; stage is still null here, so the
     * updateDecorations call inside returns early. desktop must be stored before initialize, which
     * adds it as module 0 and so makes it what getDefaultModule returns.
     */
    protected Program(ProgramParameters param, DesktopModule desktop)
    {
        setParameters(param);
        this.desktop = desktop;

        initialize();
        currentProgram = this;
    }

    /**
     * Builds the panel, registers the desktop as the first module and subscribes to the task
     * manager so each task that reports starting is shown in the status bar.
     */
    private void initialize()
    {
        panel = new ProgramPanel(this);
        addModule(desktop);
        panel.setDesktop(desktop);
        
        /* if the task manager changes the current task then reflect that
        ** change in the main window.
         */
        taskManager
            .getUpdateEvent()
            .addListener((event) -> {
                // Only the "Task started" update type is forwarded; the status bar change is
                // posted through KoThread.runOnFXThread instead of being made inline.
                if (event.getUpdateType().equals("Task started"))
                    KoThread.runOnFXThread(() -> panel.getStatusBar().set(event.getUpdatedObject()));
            });
    }

    /**
     * Adds the four project commands, then one OpenRecentProjectCommand per recent entry in list
     * order, most recent first because addRecent inserts at index 0. Reads properties, so
     * parameters must already be set.
     */
    protected void initializeDesktop()
    {
        DesktopCommand command = new NewProjectCommand(this);
        desktop.addCommand(command);
        command = new OpenProjectCommand(this);
        desktop.addCommand(command);
        command = new SaveProjectCommand(this);
        desktop.addCommand(command);
        command = new SaveProjectAsCommand(this);
        desktop.addCommand(command);
        
        ArrayList<String> recentList = properties.getRecentList();
        for (int i = 0; i < recentList.size(); i++)
        {
            String filename = recentList.get(i);
            OpenRecentProjectCommand c = new OpenRecentProjectCommand(this, filename);
            desktop.addCommand(c);
        }
    }

    /**
     * Puts the desktop's open command first, then a separator, then new instances of the same four
     * project commands, separate from those on the desktop.
     */
    protected void initializeToolBar()
    {
        ProgramToolBar toolbar = panel.getToolBar();
        DesktopCommand command;

        command = desktop.getOpenCommand();
        toolbar.addCommand(command);
        toolbar.addSeparator(-1);

        command = new NewProjectCommand(this);
        toolbar.addCommand(command);
        command = new OpenProjectCommand(this);
        toolbar.addCommand(command);
        command = new SaveProjectCommand(this);
        toolbar.addCommand(command);
        command = new SaveProjectAsCommand(this);
        toolbar.addCommand(command);
    }

    public void dispose()
    {
    }

    /**
     * Disposes the previous project before replacing it, pushes the new one to every module in
     * registration order, stamps it with getVersion and refreshes the title.
     */
    public void setProject(Project p)
    {
        if (projectProperty.get() != null)
        {
            projectProperty.get().dispose();
        }
        projectProperty.set(p);

        for (int i = 0; i < modules.size(); i++)
        {
            modules.get(i).setProject(p);
        }
        projectProperty.get().setVersion(getVersion());
        updateTitle();
    }

    /**
     * Subclasses can override this to supply a different stream; openProject reads every project
     * through it.
     */
    protected ObjectInputStream getObjectInputStream(InputStream in)
            throws Exception
    {
        return new ProjectInputStream(in);
    }

    public void newProject()
    {
        setProject(newProjectInstance());
    }

    /**
     * Queues a task that reads the file into p; its run method calls super.run, then hands p to
     * the FX thread, where it becomes the project and the default module is selected. If reading
     * throws, the error goes to KoError, p stays null and the current project is left as it was.
     */
    public void openProject(String filename)
    {
        ProgressDialog dialog = new ProgressDialog(null);
        class OpenTask extends KoTask
        {
            private Project p = null;

            @Override
            public void task()
            {
                try
                {
                    setIndeterminate(true);
                    setName("Opening project: " + filename);
                    FileInputStream fin = new FileInputStream(filename);
                    ObjectInputStream ois = Program.this.getObjectInputStream(fin);
                    p = (Project) ois.readObject();
                    // The path is stored on the project so that saveProject and updateTitle can
                    // use it.
                    p.setFilename(filename);
                    ois.close();
                } catch (Exception e)
                {
                    KoError.writeError(e);
                }
            }

            @Override
            protected void run()
            {
                super.run();

                try
                {
                    // A null p means nothing was loaded, so the current project and selected
                    // module stay unchanged.
                    if (p == null)
                    {
                        return;
                    }
                    KoThread.runOnFXThread(() -> {
                        Program.this.setProject(p);
                        panel.selectModule(getDefaultModule());
                    });
                } catch (Exception e)
                {
                    KoError.writeError(e);
                }
            }
        }
        OpenTask task = new OpenTask();
        dialog.setTask(task);
        dialog.show();
        taskManager.addTask(task);
    }
    
    /**
     * Returns the first module added, the desktop when the two-argument constructor is used;
     * throws if no module was added.
     */
    public Module getDefaultModule()
    {
        return modules.get(0);
    }

    /**
     * Serializes the current project to its own filename in a background task, then run refreshes
     * the title on the FX thread. A project without a filename makes endsWith throw, and that
     * exception is only written to KoError.
     */
    public void saveProject()
    {
        ProgressDialog dialog = new ProgressDialog(null);
        class SaveTask extends KoTask
        {
            @Override
            public void task()
            {
                try
                {
                    String filename = projectProperty.get().getFilename();
                    setName("Saving project to " + filename);
                    setIndeterminate(true);
                    // Example: with extension "vel", "plan" becomes "plan.vel" and is stored back
                    // on the project, while "plan.vel" is kept as is.
                    if (filename.endsWith("." + getExtension()) == false)
                    {
                        filename += "." + getExtension();
                        projectProperty.get().setFilename(filename);
                    }
                    FileOutputStream fout = new FileOutputStream(filename);
                    ObjectOutputStream oos = new ObjectOutputStream(fout);
                    oos.writeObject(projectProperty.get());
                    oos.close();
                } catch (Exception e)
                {
                    KoError.writeError(e);
                }
            }

            @Override
            public void run()
            {
                super.run();

                KoThread.runOnFXThread(() -> Program.this.updateTitle());
            }
        }
        SaveTask task = new SaveTask();
        dialog.setTask(task);
        taskManager.addTask(task);
        dialog.show();
    }

    /**
     * Normalizes the name the same way saveProject does, so the recent list receives the extended
     * name. The recent list and parameters are saved right after the save is queued, not after it
     * completes.
     */
    public void saveProjectAs(String filename)
    {
        if (filename.endsWith("." + getExtension()) == false)
            filename += "." + getExtension();
        projectProperty.get().setFilename(filename);
        saveProject();
        getParameters().addRecent(projectProperty.get().getFilename());
        saveParameters();
    }

    public abstract Project newProjectInstance();

    public abstract String getName();

    public abstract String getExtension();

    public abstract double getVersion();

    /**
     * Shared queue for open, save and start-up tasks; its update event drives the status bar.
     */
    protected KoTaskManager taskManager = new KoTaskManager();
    /**
     * Starts holding null, so updateTitle, saveProject and saveProjectAs need a project set first.
     */
    private KoObjectProperty<Project> projectProperty = new KoObjectProperty<>(null);
    private DesktopModule desktop = null;
    /**
     * Registration order matters: index 0 is the default module.
     */
    private ArrayList<Module> modules = new ArrayList<>();
    private ProgramPanel panel;
    private Stage stage = null;

    /**
     * Gives the module an OpenModuleCommand built from its name before storing it; names are not
     * checked for duplicates, so getModule returns the first match.
     */
    public void addModule(Module module)
    {
        OpenModuleCommand openCommand = new OpenModuleCommand(module.getName(), this);
        module.setOpenCommand(openCommand);
        modules.add(module);
    }

    public void openModule(Module module)
    {
        panel.selectModule(module);
    }

    /**
     * Linear search by exact name; returns null when nothing matches.
     */
    public Module getModule(String name)
    {
        for (int i = 0; i < modules.size(); i++)
        {
            Module m = modules.get(i);
            if (m.getName().equals(name))
            {
                return m;
            }
        }
        return null;
    }

    /**
     * Returns the live list, so changes made by callers affect this program.
     */
    public ArrayList<Module> getModules()
    {
        return modules;
    }

    /**
     * Example: name "Editor", version 1.5 and file "plan.vel" give "Editor v1.5: plan.vel"; the ":
     * filename" part is dropped when the filename is null or empty.
     */
    private void updateTitle()
    {
        String title = getName() + " v" + getVersion();
        String filename = projectProperty.get().getFilename();
        if (filename != null && filename.isEmpty() == false)
        {
            title += ": " + filename;
        }
        if (stage != null)
        {
            stage.setTitle(title);
        }
        getPanel().setProjectNameLabel(title);
    }

    /**
     * Copies the toolbar state into the parameters first, then serializes the whole
     * ProgramParameters to getName() + ".param" in the folder of a newly created temp file, which
     * is the system temp directory. Failures are only written to KoError.
     */
    protected void saveParameters()
    {
        try
        {
            saveToolBar();
            String dir = File.createTempFile("test", "test").getParent();
            String filename = dir + File.separator + getName() + ".param";
            FileOutputStream fout = new FileOutputStream(filename);
            ObjectOutputStream oos = new ObjectOutputStream(fout);
            oos.writeObject(properties);
            oos.close();
        } catch (Exception e)
        {
            KoError.writeError(e);
        }
    }

    /**
     * Reads the file saveParameters writes. Returns false without loading when the file is
     * missing, when its owner differs from the owner of the fresh temp file, or on any exception;
     * on success it replaces the parameters and then restores the toolbar from them.
     */
    protected boolean openParameters()
    {
        try
        {
            File temp = File.createTempFile("test", "test");
            String dir = temp.getParent();
            String filename = dir + File.separator + getName() + ".param";
            File file = new File(filename);
            if (file.exists() == false)
            {
                return false;
            }
            // NOFOLLOW_LINKS checks the owner of a symbolic link itself rather than the owner of
            // its target.
            if (Files.getOwner(file.toPath(), LinkOption.NOFOLLOW_LINKS)
                .equals(Files.getOwner(temp.toPath())) == false)
            {
                return false;
            }
            FileInputStream fin = new FileInputStream(filename);
            ObjectInputStream ois = new ObjectInputStream(fin);
            setParameters((ProgramParameters) ois.readObject());
            ois.close();
            restoreToolBar();
            return true;
        } catch (Exception e)
        {
            KoError.writeError(e);
            return false;
        }
    }

    protected abstract String getIcon();
    /**
     * Program-wide settings, replaced as a whole by setParameters.
     */
    private ProgramParameters properties;

    private void saveToolBar()
    {
        ProgramToolBar toolBar = panel.getToolBar();
        toolBar.saveToolBar(this);
    }

    private void restoreToolBar()
    {
        ProgramToolBar toolBar = panel.getToolBar();
        toolBar.restoreToolBar(this);
    }

    public ProgramToolBar createToolBar()
    {
        return new ProgramToolBar();
    }

    /**
     * Subclasses can override this to add sheets; start and showSplash apply the returned list to
     * the main scene and the splash scene.
     */
    public KoList<String> getStyleSheets()
    {
        KoList<String> sheets = new KoList<>();
        sheets.add(getClass().getResource("/vellelor/program/default.css").toExternalForm());
        return sheets;
    }

    public Project getProject()
    {
        return projectProperty.get();
    }

    /**
     * stage may be null, and then only the scene is built and returned. A splash appears only when
     * there is both a start-up task and a stage, and the task is queued last, after the scene,
     * size and decorations are set. Any exception is written to KoError and null is returned.
     */
    public final KoScene start(Stage stage)
    {
        try
        {
            /*
            ** Create a start up task and, if the start up task is implemented
            ** then show the splash screen
            */
            StartUpTask task = getStartUpTask();
            if (task != null && stage != null)
            {
                Stage splashStage = new Stage();
                showSplash(splashStage, task);
            }

            if (stage != null)
            {
                setStage(stage);
            }
            ProgramPanel programPanel = getPanel();
            KoScene scene = new KoScene();
            scene.setContent(programPanel);
            scene.setTopContent(programPanel.getTopPane());
            Keyboard.instance().register(scene);

            // Clears existing sheets so that only those from getStyleSheets apply.
            scene.getStylesheets().clear();
            KoList<String> styleSheets = getStyleSheets();
            for (int i = 0; i < styleSheets.size(); i++)
            {
                String style = styleSheets.get(i);
                scene.getStylesheets().add(style);
            }

            if (stage != null)
            {
                stage.setScene(scene);
            }

            /*
            ** The size of the main window is set to be 85%
            ** of the current display dimensions.
            */
            GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment()
                .getDefaultScreenDevice();
            double screenWidth = gd.getDisplayMode().getWidth();
            double screenHeight = gd.getDisplayMode().getHeight();
            // Sizes come from the AWT default screen device; for example, a 1920x1080 display
            // gives a 1632x918 window.
            screenHeight *= 0.85;
            screenWidth *= 0.85;

            if (stage != null)
            {
                stage.setWidth(screenWidth);
                stage.setHeight(screenHeight);
            }

            // Must run after setScene, because updateDecorations returns early while the stage has
            // no scene.
            updateDecorations();
            if (task != null)
            {
                taskManager.addTask(task);
            }
            return scene;
        } catch (Exception e)
        {
            KoError.writeError(e);
            return null;
        }
    }

    /**
     * If nativeDecorations is false, the stage is transparent and the panel's own button pane is
     * shown. If it is true, the system frame is used, the panel buttons are removed and the
     * "undecorated" style class is added. Stage.initStyle is only allowed before a stage is first
     * shown.
     */
    private void updateDecorations()
    {
        boolean system = properties.nativeDecorationsProperty.get();

        if (stage == null || stage.getScene() == null)
        {
            return;
        }

        KoScene scene = ((KoScene) stage.getScene());

        if (system == false)
        {
            scene.setFill(Color.TRANSPARENT);
            stage.initStyle(StageStyle.TRANSPARENT);
            scene.getPanel().getButtonPane().setVisible(true);
            scene.getPanel().getStyleClass().remove("undecorated");
        } else
        {
            stage.initStyle(StageStyle.DECORATED);
            scene.getPanel().getButtonPane().getChildren().clear();
            scene.getPanel().getStyleClass().add("undecorated");
        }
    }

    /**
     * Shows a transparent, always-on-top splash centred on the primary screen and sized to the
     * panel's preferred size plus 10 pixels. When the start-up task reports done, the main stage
     * is shown, the splash is kept in front, and it fades out over half a second before being
     * hidden.
     */
    private void showSplash(Stage splashStage, StartUpTask task)
    {
        splashStage.setAlwaysOnTop(true);
        splashStage.getIcons().add(new Image(this.getClass().getResourceAsStream(getIcon())));

        //splash layout
        Pane splashLayout = getSplashPanel();

        splashLayout.setEffect(new DropShadow());
        splashLayout.setStyle("-fx-background-insets: 10;");
        splashLayout.setStyle("-fx-background-color: transparent;");

        ((Splashable) splashLayout).setTask(task);
        VBox box = new VBox();
        box.getChildren().add(splashLayout);
        box.setStyle("-fx-background-color: transparent;");
        final double SPLASH_WIDTH = splashLayout.getPrefWidth() + 10;
        final double SPLASH_HEIGHT = splashLayout.getPrefHeight() + 10;
        task.getEvent().addListener((KoEventListener<TaskEvent>) (event) ->
        {
            // Every task event reaches this listener; only one whose source is done starts the
            // fade.
            if (event.getSource().isDone())
                KoThread.runOnFXThread(() -> {
                    // once task is done, fade out splashlayout
                    stage.show();
                    splashStage.toFront();

                    FadeTransition fadeSplash
                    = new FadeTransition(Duration.seconds(0.5), splashLayout);
                    fadeSplash.setFromValue(1.0);
                    fadeSplash.setToValue(0.0);
                    fadeSplash.setOnFinished((ActionEvent actionEvent)
                        -> splashStage.hide());
                    fadeSplash.play();
                });
        });

        Rectangle2D bounds = Screen.getPrimary().getBounds();

        Scene splashScene = new Scene(box);
        splashScene.setFill(Color.TRANSPARENT);

        splashScene.getStylesheets().clear();
        KoList<String> styleSheets = getStyleSheets();
        for (int i = 0; i < styleSheets.size(); i++)
        {
            String style = styleSheets.get(i);
            splashScene.getStylesheets().add(style);
        }

        splashStage.initStyle(StageStyle.TRANSPARENT);
        splashStage.setScene(splashScene);
        // Example: on a 1920x1080 screen at the origin with a 400x300 preferred panel, the 410x310
        // window is placed at x 755, y 385.
        splashStage.setX(bounds.getMinX() + bounds.getWidth() / 2 - SPLASH_WIDTH / 2);
        splashStage.setY(bounds.getMinY() + bounds.getHeight() / 2 - SPLASH_HEIGHT / 2);
        splashStage.setWidth(SPLASH_WIDTH);
        splashStage.setHeight(SPLASH_HEIGHT);
        splashStage.show();
    }

    /**
     * The unchecked cast lets subclasses return any Pane that also implements Splashable; the
     * default builds a DefaultSplashPanel from getSplashImage.
     */
    protected <E extends Pane & Splashable> E getSplashPanel()
    {
        DefaultSplashPanel p = new DefaultSplashPanel(getSplashImage());

        return (E) p;
    }

    /** 
     * Override this if there is a need to perform start up
     * processing and display a spash screen if one is required.
     */
    protected StartUpTask getStartUpTask()
    {
        return null;
    }
    
    protected String getSplashImage()
    {
        return "";
    }

    public Node getTitleNode()
    {
        return null;
    }

    public ProgramPanel getPanel()
    {
        return panel;
    }

    public DesktopModule getDesktop()
    {
        return desktop;
    }

    public KoObjectProperty<Project> projectProperty()
    {
        return projectProperty;
    }

    /**
     * Besides storing the stage, adds the getIcon image and saves the parameters on every close
     * request; start calls this before the scene is attached.
     */
    public void setStage(Stage stage)
    {
        this.stage = stage;
        stage.getIcons().add(new Image(this.getClass().getResourceAsStream(getIcon())));
        stage.setOnCloseRequest(new EventHandler<WindowEvent>()
        {
            @Override
            public void handle(WindowEvent we)
            {
                Program.this.saveParameters();
            }
        });

    }

    /**
     * Final so constructors can call it; updateDecorations runs again but does nothing until the
     * stage has a scene.
     */
    protected final void setParameters(ProgramParameters properties)
    {
        this.properties = properties;
        updateDecorations();
    }

    public ProgramParameters getParameters()
    {
        return properties;
    }

    public KoTaskManager getTaskManager()
    {
        return taskManager;
    }

    public Stage getStage()
    {
        return stage;
    }

    public HostServices getHostServices()
    {
        return hostServices;
    }

    public void setHostServices(HostServices hostServices)
    {
        this.hostServices = hostServices;
    }
};
