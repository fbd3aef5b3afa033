/*
 * Serializable base for projects holding a file name and a version number, 1.0 unless set; both
 * are plain fields with getters and setters and no checks, and dispose does nothing.
 */
package vellelor.program.project;

import java.io.Serializable;

abstract public class Project implements Serializable {

    private static final long serialVersionUID = 1L;

    private double version = 1.0;

    private String filename = "";


    protected Project() {
        initialize();
    }

    private void initialize() {

    }

    public void dispose() {

    }

    public double getVersion() {
        return version;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setVersion(double version) {
        this.version = version;
    }

}
