/*
 * Deserializes objects and resolves each class through the current thread's context class loader
 * first. If that loader is null or cannot find the class, it falls back to the default
 * ObjectInputStream lookup.
 */
package vellelor.program;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/** Reads a project, finding its classes through the context class loader first. */
public class ProjectInputStream extends ObjectInputStream
{
    public ProjectInputStream(InputStream in) throws IOException
    {
        super(in);
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
    {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader != null)
        {
            try
            {
                // Passing false delays static initialization until the class is first used.
                return Class.forName(desc.getName(), false, loader);
            } catch (ClassNotFoundException e)
            {
            }
        }
        return super.resolveClass(desc);
    }
}
