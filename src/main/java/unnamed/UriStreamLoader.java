package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class UriStreamLoader implements ModelLoader<Uri, InputStream> {

    public final Context appContext;

    public UriStreamLoader(Context context) {
        // The application context is kept rather than the given one, so the loader never holds an
        // Activity for its lifetime.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri model, int width, int height, jf0 options) {
        // Load data is built only when dg0.d accepts the requested size. Otherwise null declines
        // the request.
        if (dg0.d(width, height)) {
            return new LoadData<>(
                    new kn0(model),
                    eg0.f(appContext, model));
        }
        return null;
    }

    @Override
    public boolean handles(Uri model) {
        return dg0.a(model);
    }

    public static class UriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public UriLoaderFactory(Context context) {
            // Stored as given; the loader constructor switches to the application context.
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UriStreamLoader(context);
        }

    }
}
