// Stand-in: part of the small HTTP client (see HttpRequests). One form request: built with its
// parameters, sent on a thread of its own, its answer handed to the callback on the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    private final String method;
    private final String url;
    private final Policy policy;
    private final Map<String, String> params;

    Request(String method, String url, Policy policy, Map<String, String> params) {
        this.method = method;
        this.url = url;
        this.policy = policy;
        this.params = params;
    }

    /** Sends the request now (the policy IMMEDIATE) and calls back on the main thread. */
    public void enqueue(final ResponseCallback callback) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = send();
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response);
                        }
                    });
                } catch (final IOException e) {
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(new RequestError(method + " " + url + " (" + policy + ") failed", e));
                        }
                    });
                }
            }
        }).start();
    }

    private String send() throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("HTTP " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public static class Builder {
        private final String method;
        private final String url;
        private final Map<String, String> params = new LinkedHashMap<>();
        private Policy policy = Policy.IMMEDIATE;

        Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public Builder setPolicy(Policy policy) {
            this.policy = policy;
            return this;
        }

        public Builder addParam(String name, String value) {
            params.put(name, value);
            return this;
        }

        public Request build() {
            return new Request(method, url, policy, params);
        }
    }
}
