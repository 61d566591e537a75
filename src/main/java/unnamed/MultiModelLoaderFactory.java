/*
 * Keeps factory registrations as Entry objects in a list and answers lookups by model class. Every
 * public method is synchronized on the instance, so registration and lookup never interleave.
 * build makes fresh loaders and passes this factory to each one, so a factory can build nested
 * loaders from the same registry.
 */
package unnamed;

import androidx.core.util.Pools;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The loader factories ModelLoaderRegistry registers, in the order they were added. Glide's
 * MultiModelLoaderFactory keeps its append, build and data classes to its own package, so they
 * are here.
 */
public class MultiModelLoaderFactory extends com.bumptech.glide.load.model.MultiModelLoaderFactory
{
    public final List<Entry<?, ?>> entries = new ArrayList<>();

    public MultiModelLoaderFactory(Pools.Pool<List<Throwable>> throwableListPool)
    {
        super(throwableListPool);
    }

    public synchronized <Model, Data> void append(Class<Model> modelClass, Class<Data> dataClass, ModelLoaderFactory<? extends Model, ? extends Data> factory)
    {
        entries.add(new Entry<>(modelClass, dataClass, factory));
    }

    /**
     * One new loader from each factory whose model class takes modelClass, in registration order.
     */
    public synchronized <Model> List<ModelLoader<Model, ?>> build(Class<Model> modelClass)
    {
        List<ModelLoader<Model, ?>> loaders = new ArrayList<>();
        for (Entry<?, ?> entry : entries)
        {
            // isAssignableFrom matches entries registered for modelClass or for any supertype of
            // it; an entry for Object matches every model.
            if (entry.modelClass.isAssignableFrom(modelClass))
            {
                // The cast is unchecked; the entry's model class being a supertype of modelClass
                // is what lets the loader take a Model.
                loaders.add((ModelLoader<Model, ?>) entry.factory.build(this));
            }
        }
        return loaders;
    }

    public synchronized List<Class<?>> getDataClasses(Class<?> modelClass)
    {
        List<Class<?>> dataClasses = new ArrayList<>();
        for (Entry<?, ?> entry : entries)
        {
            // Each data class appears once, at the position of its first matching entry.
            if (entry.modelClass.isAssignableFrom(modelClass) && !dataClasses.contains(entry.dataClass))
            {
                dataClasses.add(entry.dataClass);
            }
        }
        return dataClasses;
    }

    public static class Entry<Model, Data>
    {
        public final Class<Model> modelClass;
        public final Class<Data> dataClass;
        public final ModelLoaderFactory<? extends Model, ? extends Data> factory;

        public Entry(Class<Model> modelClass, Class<Data> dataClass, ModelLoaderFactory<? extends Model, ? extends Data> factory)
        {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }
    }
}
