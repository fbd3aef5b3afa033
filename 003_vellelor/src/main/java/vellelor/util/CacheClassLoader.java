package vellelor.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Class loader that remembers each class it was asked for, found or not, so repeated look ups
 * (as the FXML loader does for every element) ask the parent only once.
 */
public class CacheClassLoader extends ClassLoader {

    private final Map<String, Class<?>> classes = new HashMap<>();

    public CacheClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (classes.containsKey(name)) {
            Class<?> c = classes.get(name);
            if (c == null)
                throw new ClassNotFoundException(name);
            return c;
        }
        try {
            Class<?> c = super.loadClass(name, resolve);
            classes.put(name, c);
            return c;
        } catch (ClassNotFoundException e) {
            // A null entry records a miss, which containsKey tells apart from a name never asked
            // for. A class that appears later in the parent is never found through this loader.
            classes.put(name, null);
            throw e;
        }
    }
}
