package vellelor.util;

import java.util.Date;

/**
 * Class KoDate.
 * Extends Date in java.util
 * Adds user specified data.
 * 
 */
public class KoDate extends java.util.Date {
    // Private Members

    /**
     * The Version ID
     */
    private static final long serialVersionUID = 1L;

    /**
     * The User data
     */
    protected Object userData = null;

    /**
     * Constructor KoDate
     *
     */
    public KoDate() {
        initialize();
    }

    /**
     * time is in milliseconds since the epoch, as for Date.
     */
    public KoDate(long time) {
        this.setTime(time);
        initialize();
    }

    /**
     * Copies only the time; userData starts as null.
     */
    public KoDate(Date d) {
        this(d.getTime());
    }

    private void initialize() {
    }

    public void dispose() {
    }

    /**
     * Gets the user data
     */
    public Object getUserData() {
        return userData;
    }

    /**
     * @param userData The user data to set.
     */

    public void setUserData(Object userData) {
        // userData is not part of the time, so Date equality and ordering ignore it.
        this.userData = userData;
    }
}
