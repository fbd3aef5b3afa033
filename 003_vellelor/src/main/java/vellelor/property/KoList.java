/*
 * Observable list property that owns its backing list, built with an extractor when one is given
 * so that element property changes also report as list updates. It serializes only its
 * Serializable elements, followed by the extractor when one is present.
 */
package vellelor.property;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javafx.beans.Observable;
import javafx.beans.property.SimpleListProperty;
import javafx.collections.FXCollections;
import javafx.util.Callback;

public class KoList<E> extends SimpleListProperty<E> implements Serializable {

    private static final long serialVersionUID = 1L;

    private KoExtractor extractor;

    public KoList(KoExtractor extractor) {
        this.extractor = extractor;
        if (extractor != null) {
            set(FXCollections.observableArrayList(extractor));
        } else {
            set(FXCollections.observableArrayList());
        }
        initialize();
    }

    public KoList() {
        this((KoExtractor) null);
    }

    /**
     * The varargs and collection forms start empty with no extractor and add the given elements in
     * order.
     */
    public KoList(E... array) {
        this();
        addAll(array);
    }

    public KoList(Collection<E> c) {
        this();
        addAll(c);
    }

    private void initialize() {

    }

    public void dispose() {

    }

    /**
     * Returns a separate ArrayList: later adds or removes on either list do not affect the other,
     * though the elements are shared.
     */
    public ArrayList<E> toArrayList() {
        ArrayList<E> list = new ArrayList<>();
        list.addAll(this);
        return list;
    }

    /**
     * Moves each listed object found in the list by num positions. Objects not present are skipped
     * and only first occurrences count. If any move would leave the list bounds, nothing moves.
     */
    public void shift(E objects[], int num) {

        if (num == 0) {
            return;
        }
        if (objects == null || objects.length <= 0) {
            return;
        }

        // Orders entries by index, descending when num is positive and ascending when it is
        // negative. The element nearest the target side moves first and so does not disturb the
        // indices still pending.
        class ObjectClass implements Comparable {
            Object o;
            int index = -1;
            int newIndex = 0;

            @Override
            public int compareTo(Object o) {
                ObjectClass o2 = (ObjectClass) o;
                ObjectClass o1 = this;
                if (o1.index < o2.index) {
                    return (int) Math.signum(num);
                } else if (o1.index > o2.index) {
                    return -(int) Math.signum(num);
                }
                return 0;
            }
        }

        ArrayList<ObjectClass> sortedList = new ArrayList<>();

        for (int i = 0; i < objects.length; i++) {
            int index = indexOf(objects[i]);
            if (index >= 0) {
                ObjectClass c = new ObjectClass();
                c.index = index;
                c.newIndex = index + num;
                c.o = objects[i];
                if (c.newIndex < 0 || c.newIndex >= size()) {
                    return;
                }
                sortedList.add(c);
            }
        }

        // sort list
        Collections.sort(sortedList);

        // activate
        for (int i = 0; i < sortedList.size(); i++) {
            // Example: [a,b,c,d] with shift({a,b},1) moves b first to give [a,c,b,d], then a to
            // give [c,a,b,d].
            ObjectClass oC = sortedList.get(i);
            Object o = oC.o;
            remove(oC.index);
            add(oC.newIndex, (E) o);
        }

    }

    private void writeObject(ObjectOutputStream oos) throws IOException {

        // make a new array list that is a list of serializable objects.
        ArrayList<E> objects = new ArrayList<>();

        for (int i = 0; i < this.size(); i++) {
            E o = get(i);
            // Nulls fail instanceof too, so only non-null Serializable elements are saved.
            if (o instanceof Serializable) {
                objects.add(o);
            }
        }
        oos.writeObject(objects);
        if (extractor != null) {
            oos.writeObject(extractor);
        }
    }

    /**
     * Returns null when the list is empty, which cannot be told apart from a stored null element.
     */
    public E first() {
        if (isEmpty()) {
            return null;
        }
        return get(0);
    }

    public E last() {
        if (isEmpty()) {
            return null;
        }
        return get(size() - 1);
    }


    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        ArrayList<E> objects = (ArrayList<E>) ois.readObject();
        // When no extractor was written, reading past the end of this object's data throws
        // OptionalDataException, and that is taken to mean there is no extractor.
        try {
            extractor = (KoExtractor) ois.readObject();
        } catch (OptionalDataException e) {
            extractor = null;
        }

        if (extractor != null) {
            set(FXCollections.observableArrayList(extractor));
        } else {
            set(FXCollections.observableArrayList());
        }

        addAll(objects);
    }

    public void shuffle() {
        Collections.shuffle(this);
    }

    /**
     * Extending Serializable lets lambdas assigned to this type be serialized along with the list.
     */
    public interface KoExtractor<E> extends Callback<E, Observable[]>, Serializable {

    }
}
