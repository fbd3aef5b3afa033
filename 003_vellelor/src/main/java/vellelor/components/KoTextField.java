package vellelor.components;

import impl.org.controlsfx.autocompletion.SuggestionProvider;

import java.util.Comparator;
import java.util.Objects;

import javafx.beans.InvalidationListener;
import javafx.beans.property.Property;
import javafx.beans.value.ChangeListener;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.util.Callback;
import javafx.util.StringConverter;
import javafx.util.converter.DefaultStringConverter;

import vellelor.event.KoEvent;
import vellelor.parallel.KoThread;
import vellelor.property.KoList;

import org.controlsfx.control.textfield.AutoCompletionBinding;

/**
 * Text field that can be bound to a property
 */
public class KoTextField extends TextField implements KoControl {

    /** Whether we should call onAction when focus is lost */
    private boolean actionOnFocus = true;
    private Property property = null;
    private ChangeListener listener;
    protected KoEvent actionEvent = new KoEvent();
    protected KoList<Property> listenerProperties = new KoList<>();

    public KoTextField() {
        initialize();
    }

    private void initialize() {
        setPrefSize(100, 30);
        setMinSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
        setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);

        // Losing focus may commit the text; see focusLost().
        focusedProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue)
                focusLost();
        });

        editableProperty().addListener((InvalidationListener) observable -> {
            if (!isEditable())
                getStyleClass().add("not-editable");
            else
                getStyleClass().remove("not-editable");
        });

        // ENTER commits through onAction(). Other keys never write the property.
        addEventFilter(KeyEvent.KEY_RELEASED, event -> {
            if (event.getCode().equals(KeyCode.ENTER))
                onAction();
        });

        /* Create property listener */
        listener = (v, oOld, oNew) -> KoThread.runOnFXThread(() -> {
            setText(getStringConverter().toString(property.getValue()));

            for (int i = 0; i < listenerProperties.size(); i++)
                listenerProperties.get(i).setValue(property.getValue());
        });
    }

    public void dispose() {
    }

    /**
     * Besides the text, this unbinds the property and drops all mirrored properties.
     */
    @Override
    public void clear() {
        super.clear();
        getListenerProperties().clear();
        setProperty(null);
    }

    /**
     * Fires the action event and writes the text to the bound property
     */
    protected void onAction() {
        // Handlers run before the property is written, so they still see its old value.
        actionEvent.fireEvent(this);

        if (property == null)
            return;

        // Writing the property triggers the listener, which rewrites the text through the
        // converter and updates the listener properties.
        property.setValue(getStringConverter().fromString(getText()));
    }

    @Override
    public void setProperty(Property p) {
        // Detach from the old property first so it stops updating this field.
        if (property != null)
            property.removeListener(listener);
        property = p;

        if (property == null)
            return;

        property.addListener(listener);
        // The text shows the new property's value immediately instead of waiting for a change.
        setText(getStringConverter().toString(property.getValue()));
    }

    /**
     * Used in both directions, text to value and value to text. A new instance is created on every
     * call. Override this for non-String properties.
     */
    protected StringConverter getStringConverter() {
        return new DefaultStringConverter();
    }

    private void focusLost() {
        if (!isActionOnFocus())
            return;

        // A focus loss without an edit, where the converted text equals the current value, fires
        // nothing. With no property bound, it always fires.
        if (property != null)
            if (Objects.equals(property.getValue(), getStringConverter().fromString(getText())))
                return;
        onAction();
    }

    public KoEvent getActionEvent() {
        return actionEvent;
    }

    public boolean isActionOnFocus() {
        return actionOnFocus;
    }

    /**
     * If true loss of focus will trigger onAction and a property update
     *
     * @param actionOnFocus
     */
    public void setActionOnFocus(boolean actionOnFocus) {
        this.actionOnFocus = actionOnFocus;
    }

    public KoList<Property> getListenerProperties() {
        return listenerProperties;
    }

    /**
     * Suggestion provider that sorts elements and matches so that they start with user text.
     *
     * @param <T>
     */
    public static class KoSuggestionProviderString<T> extends SuggestionProvider<T> {
        private Callback<T, String> stringConverter;
        /**
         * Sorts by converted string with case-sensitive compareTo, e.g. "Z" before "a".
         */
        private final Comparator<T> stringComparator = (o1, o2) -> {
            String o1str = stringConverter.call(o1);
            String o2str = stringConverter.call(o2);
            return o1str.compareTo(o2str);
        };

        /**
         * @param stringConverter The function used to convert objects into string representation when sorting possible entries. Note: if null is given it is assumed that the objects are already of
         *                        String type, hence the string converter will be a no-op (returning obj.toString())
         */
        public KoSuggestionProviderString(Callback<T, String> stringConverter) {
            this.stringConverter = stringConverter;
            if (this.stringConverter == null) {
                this.stringConverter = obj -> (obj != null) ? obj.toString() : "";
            }
        }

        protected Comparator<T> getComparator() {
            return stringComparator;
        }

        /**
         * Uses toString(), not stringConverter. Case-insensitive prefix match: "ap" matches
         * "Apple" but not "Grape".
         */
        protected boolean isMatch(T suggestion, AutoCompletionBinding.ISuggestionRequest request) {
            String userTextLower = request.getUserText().toLowerCase();
            String suggestionStr = suggestion.toString().toLowerCase();
            return suggestionStr.startsWith(userTextLower);
        }
    }
}
