/*
 * Fires a change on a KoList together with the kind of change and the affected items. The
 * three-argument overloads store both in fields before passing the list to the inherited
 * fireEvent, and listeners read them back through getChangeType and getItems. Firing with only a
 * list reports an update with an empty item list.
 */
package vellelor.util.events;

import vellelor.event.KoEvent;
import vellelor.property.KoList;

public class ListChangedEvent<T> extends KoEvent<KoList<T>> {

    private static final long serialVersionUID = 1L;

    // ATTRIBUTES

    /** Type of change.
     */
    private String changeType = ADDED;

    /** List of affected items.
     */
    private KoList<T> items;

    /** Constructor.
     */
    public ListChangedEvent() {
        initialize();
    }

    /** Initialization.
     */
    private void initialize() {
    }

    /**
     * Constants for "changeType"
     */
    public static final String UPDATED = "Updated";
    /**
     * Also the initial changeType, so it is what getChangeType returns before the first fire.
     */
    public static final String ADDED = "Added";
    public static final String REMOVED = "Removed";

    /** Dispose event.
     */
    @Override
    public void dispose() {
    }

    

    @Override
    public void fireEvent(KoList<T> list) {

        fireEvent(list, ListChangedEvent.UPDATED, new KoList<T>());

    }

    /**
     * Copies the varargs items into a new KoList; with no items, the event carries an empty list.
     */
    public void fireEvent(KoList list, String type, T... items) {

        KoList<T> itemList = new KoList<T>();

        itemList.addAll(items);

        fireEvent(list, type, itemList);

    }

    public void fireEvent(KoList list, String type, KoList<T> items) {

        // Set before super.fireEvent so listeners see them; these are shared fields, and each
        // later fire overwrites them.
        this.changeType = type;
        this.items = items;

        super.fireEvent(list);

    }

    /** Access the type of change.
     *
     * @return
     */
    public String getChangeType() {
        return changeType;
    }

    /** Access the list of affected items.
     * 
     * @return
     */
    public KoList<T> getItems(){
        return items;
    }
}
