/*
 * A minimal program built on the framework: a project type that carries one notes string, an empty
 * parameters type, and a module that edits the notes in a text area. The constructor registers
 * this module and two example modules, restores saved parameters, builds the desktop with an open
 * command for each, creates a first project and opens the desktop. App launches it under JavaFX.
 */
package vellelor.program;

import javafx.application.Application;
import javafx.scene.Node;
import javafx.scene.control.TextArea;
import javafx.stage.Stage;

import vellelor.k3d.K3DExampleModule;
import vellelor.m3d.M3DExampleModule;
import vellelor.program.modules.DesktopModule;
import vellelor.program.modules.Module;
import vellelor.program.project.Project;

/** The shortest program on the framework: a project holding notes, and a module to edit them. */
public class ExampleProgram extends Program
{
    public static class NotesProject extends Project
    {
        private static final long serialVersionUID = 1L;
        /**
         * An empty default means a new project puts empty text into the area rather than null.
         */
        public String notes = "";
    }

    public static class NotesParameters extends ProgramParameters
    {
        private static final long serialVersionUID = 1L;
    }

    public static class NotesModule extends Module
    {
        private final TextArea area = new TextArea();
        private NotesProject project;

        public NotesModule()
        {
            // Every edit is copied into the current project, and while no project is set the edits
            // go nowhere.
            area.textProperty().addListener((o, oldText, newText) -> { if (project != null) project.notes = newText; });
        }
        public Node createNode() { return area; }
        public void setProject(Project p)
        {
            // Clearing project before setText keeps the listener from writing the incoming text
            // into the previous project. Any project that is not a NotesProject fails the cast.
            project = null;
            area.setText(((NotesProject) p).notes);
            project = (NotesProject) p;
        }
        public String getName() { return "Notes"; }
        public String getIcon32() { return "/vellelor/images/new_32.png"; }
        public String getIcon64() { return "/vellelor/images/new_64.png"; }
        public String getDescription() { return "Edits the notes of the project"; }
    }

    public ExampleProgram()
    {
        super(new NotesParameters(), new DesktopModule());
        // Modules must be registered before the desktop commands below look them up by name;
        // "Notes" matches NotesModule.getName.
        addModule(new NotesModule());
        addModule(new K3DExampleModule());
        addModule(new M3DExampleModule());
        boolean restored = openParameters();    // recent list and toolbar of the last run
        initializeDesktop();
        getDesktop().addCommand(getModule("Notes").getOpenCommand());
        getDesktop().addCommand(getModule("World").getOpenCommand());
        getDesktop().addCommand(getModule("Scene").getOpenCommand());
        // The default toolbar is built only when no saved parameters were restored, so a restored
        // toolbar is kept.
        if (!restored)
            initializeToolBar();
        // A project exists before the desktop module is opened.
        newProject();
        openModule(getDesktop());
    }

    public Project newProjectInstance() { return new NotesProject(); }
    public String getName() { return "Example"; }
    public String getExtension() { return "notes"; }
    public double getVersion() { return 1.0; }
    protected String getIcon() { return "/vellelor/images/desktop_32.png"; }

    public static class App extends Application
    {
        public void start(Stage stage)
        {
            new ExampleProgram().start(stage);
            stage.show();
        }

        public void stop() { System.exit(0); }  // the task manager's worker thread keeps running
    }

    public static void main(String[] args)
    {
        // launch creates App and calls its start on the JavaFX application thread.
        Application.launch(App.class, args);
    }
}
