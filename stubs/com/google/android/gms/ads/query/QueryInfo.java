// Stand-in for the Google Mobile Ads SDK's QueryInfo (an ad service that can't be had here). The
// query is made here from the format and the request it is given, with a fresh id; it answers
// later on the main thread, as the real generation does.
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import java.util.UUID;

public class QueryInfo {

    private final AdFormat format;
    private final String query;

    private QueryInfo(AdFormat format, AdRequest request) {
        this.format = format;
        // The SDK returns an opaque signal from its own service; this stub builds the string from
        // the format, the request's identity hash and a random UUID.
        query = format + ":" + Integer.toHexString(System.identityHashCode(request)) + ":" + UUID.randomUUID();
    }

    public static void generate(Context context, final AdFormat format, final AdRequest request,
                                final QueryInfoGenerationCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (format == null || request == null) {
                    callback.onFailure("A format and a request are needed to generate query info.");
                } else {
                    callback.onSuccess(new QueryInfo(format, request));
                }
            }
        });
    }

    public AdFormat getFormat() {
        return format;
    }

    public String getQuery() {
        return query;
    }
}
