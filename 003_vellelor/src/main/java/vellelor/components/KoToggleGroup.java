/*
 * Selects toggles whose user data equals the given object; the group keeps one selection, so the
 * last match stays selected.
 */
package vellelor.components;

import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleGroup;

public class KoToggleGroup extends ToggleGroup {

    public void select(Object o) {
        for (int i = 0; i < getToggles().size(); i++) {
            Toggle t = getToggles().get(i);
            if (t.getUserData().equals(o))
                t.setSelected(true);
        }
    }
}
