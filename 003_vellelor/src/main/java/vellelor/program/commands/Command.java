package vellelor.program.commands;

import java.io.Serializable;

/**
 * A command represents something executable in an application. Derive from this
 * class for a new command.
 *
 *
 */
public abstract class Command implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Creates a new command object.
     */
    public Command() {
        initialize();
    }

    /**
     * Initializes the object.
     */
    private void initialize() {

    }

    /**
     * Disposes the object.
     */
    public void dispose() {
    }

    /**
     * Returns the name of the command. The name can be used in buttons or menu
     * entries to clarify the purpose of the command.
     *
     * @return the name of the command
     */
    public abstract String getName();

    /**
     * Returns a short description of the command.
     *
     * @return a short description of the command
     */
    public abstract String getDescription();

    /**
     * Executes the command.
     */
    public abstract void execute();

    /**
     * Returns the path to a 32x32 pixel icon.
     *
     * @return the path to a 32x32 pixel icon
     */
    public abstract String getIcon32();

    /**
     * Returns the path to a 64x64 pixel icon.
     *
     * @return the path to a 64x64 pixel icon
     */
    public abstract String getIcon64();

    /**
     * Returns whether the command equals the given object. Two commands are
     * considered equal when they are of the same class.
     *
     * @param o the object to compare to
     * @return true if the commands are equal
     */
    @Override
    public boolean equals(Object o) {
        // A null argument fails this check, so equals(null) returns false.
        if (!(o instanceof Command))
            return false;

        // Equality is by exact runtime class, so two instances of the same subclass are equal
        // whatever their state, while a subclass and its parent class never are.
        if (this.getClass() == o.getClass())
            return true;
        return false;
    }
}
