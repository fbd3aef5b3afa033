/*
 * Converts LocalDate values to and from text as a JavaFX StringConverter, parsing through
 * KoDateUtils and printing in LocalDate's ISO yyyy-MM-dd form.
 */
package vellelor.util;

import java.time.LocalDate;

import javafx.util.StringConverter;

import vellelor.error.KoError;

/**
 * String converter for LocalDate values
 */
public class LocalDateStringConverter extends StringConverter<LocalDate> {
    private static final long serialVersionUID = 1L;

    public LocalDateStringConverter() {
        initialize();
    }

    private void initialize() {

    }

    public void dispose() {

    }

    @Override
    public LocalDate fromString(String s) {
        LocalDate d = KoDateUtils.getDate(s);
        // A null from KoDateUtils never reaches the caller; it becomes today's date after logging.
        if (d == null) {
            // Fall back to today's date when the text cannot be parsed
            KoError.writeError("Unable to determine date from text: " + s);
            return LocalDate.now();
        } else {
            return d;
        }
    }

    @Override
    public String toString(LocalDate d) {
        // A null date shows as empty text.
        if (d == null) {
            return "";
        }
        return d.toString();
    }
}
