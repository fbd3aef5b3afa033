package vellelor.property;

import java.io.Serializable;
import java.time.LocalDate;

/**
 * KoolProperties are data representations of values used by
 * components. Meant to reduce coding duplication.
 *
 * @see KoProperty
 * @see KoDataSource
 */

public class KoDateProperty extends KoObjectProperty<LocalDate> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Starts with a null date.
     */
    public KoDateProperty() {

    }

    /**
     * Serialized through KoObjectProperty; a LocalDate is Serializable, so the date is kept.
     */
    public KoDateProperty(LocalDate date) {
        super(date);
    }

}
