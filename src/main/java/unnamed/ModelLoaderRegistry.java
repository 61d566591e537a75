/*
 * Maps model classes to lists of model loaders. Each list is built by MultiModelLoaderFactory once
 * per class, then kept in LoaderCache until a new registration clears it. findLoadersFor takes
 * that cached list and keeps only the loaders whose handles accepts the given model. Every cache
 * read and write runs under the registry's lock.
 */
package unnamed;

import androidx.core.util.Pools;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelLoaderRegistry
{
    public final LoaderCache cache = new LoaderCache();
    public final MultiModelLoaderFactory loaderFactory;
    /**
     * The unchecked cast keys on the model's runtime class, so a subclass instance looks up its
     * own class; a null model throws NullPointerException.
     */
    public static <A> Class<A> classOf(A model)
    {
        return (Class<A>) model.getClass();
    }



    public ModelLoaderRegistry(Pools.Pool<List<Throwable>> pool)
    {
        this(new MultiModelLoaderFactory(pool));
    }

    public ModelLoaderRegistry(MultiModelLoaderFactory loaderFactory)
    {
        this.loaderFactory = loaderFactory;
    }

    public synchronized <Model, Data> void register(Class<Model> modelClass, Class<Data> dataClass, ModelLoaderFactory<? extends Model, ? extends Data> factory)
    {
        loaderFactory.append(modelClass, dataClass, factory);
        // Clearing the cache makes the next lookup rebuild its list, so it includes the newly
        // appended factory.
        cache.clear();
    }

    public synchronized List<Class<?>> getDataClasses(Class<?> modelClass)
    {
        return loaderFactory.getDataClasses(modelClass);
    }

    public <A> List<ModelLoader<A, ?>> findLoadersFor(A model)
    {
        List<ModelLoader<A,?>> loaders = getOrCreateLoaders(classOf(model));
        if (loaders.isEmpty())
        {
            // No loader is built for this class at all, which differs from the case below where
            // loaders exist but none accepts the model.
            throw new Registry.NoModelLoaderAvailableException(model);
        }

        int size = loaders.size();
        // No list is allocated until the first match; capacity size - i covers only the remaining
        // loaders, e.g. 4 loaders with the first match at i = 1 gives 3.
        List<ModelLoader<A,?>> filteredLoaders = Collections.emptyList();
        boolean empty = true;

        for (int i = 0; i < size; i++)
        {
            ModelLoader<A,?> loader = loaders.get(i);
            if (loader.handles(model))
            {
                if (empty)
                {
                    filteredLoaders = new ArrayList<>(size - i);
                    empty = false;
                }

                filteredLoaders.add(loader);
            }
        }

        if (filteredLoaders.isEmpty())
        {
            throw new Registry.NoModelLoaderAvailableException(model, loaders);
        }
        return filteredLoaders;

    }

    public final synchronized <A> List<ModelLoader<A,?>> getOrCreateLoaders(Class<A> modelClass)
    {
        List<ModelLoader<A,?>> loaders = cache.get(modelClass);
        if (loaders == null)
        {
            // The cached list is wrapped as unmodifiable because the same instance is handed to
            // every caller.
            loaders = Collections.unmodifiableList(loaderFactory.build(modelClass));
            cache.put(modelClass, loaders);
        }
        return loaders;
    }

    public static class LoaderCache
    {
        public final Map<Class<?>, CachedLoaders<?>> cache = new HashMap<Class<?>, CachedLoaders<?>>();

        public void clear()
        {
            cache.clear();
        }

        public <Model> List<ModelLoader<Model,?>> get(Class<Model> modelClass)
        {
            CachedLoaders<Model> cachedLoaders = (CachedLoaders<Model>) cache.get(modelClass);
            return cachedLoaders == null ? null : cachedLoaders.loaders;
        }

        public <Model> void put(Class<Model> modelClass, List<ModelLoader<Model, ?>> loaders)
        {
            CachedLoaders<?> previous = cache.put(modelClass, new CachedLoaders<Model>(loaders));
            if (previous != null)
            {
                // getOrCreateLoaders only puts after a null get under the same lock, so an
                // existing entry there means a second put for that class.
                throw new IllegalStateException("Already cached loaders for model: " + modelClass);
            }
        }

        public static class CachedLoaders<Model>
        {
            public final List<ModelLoader<Model, ?>> loaders;

            public CachedLoaders(List<ModelLoader<Model, ?>> loaders)
            {
                this.loaders = loaders;
            }
        }
    }
}
