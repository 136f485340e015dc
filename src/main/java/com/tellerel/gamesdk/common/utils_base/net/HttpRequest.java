/*
 * Sends one form-encoded HTTP request with HttpURLConnection and hands the outcome to a
 * NetCallback. Builder gathers the url, method, params and callback, and build() passes them into
 * a request. execute() runs send() on a new thread, which posts exactly one callback to a Handler
 * on the main looper.
 */
package com.tellerel.gamesdk.common.utils_base.net;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tellerel.gamesdk.common.utils_base.net.callback.NetCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request. execute() sends it off the main thread and calls back on the main thread:
 * onSuccess with the body of a 2xx answer, onFailure with the status code of any other answer, or
 * with -1 when the server cannot be reached.
 */
public class HttpRequest {
    private final String url;
    private final String method;
    private final NetCallback callback;
    private final Map<String, String> params;
    /**
     * Bound to the main looper at construction, so results arrive on the main thread whatever
     * thread built the request. Under Robolectric they run only when the main looper is idled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private HttpRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.callback = builder.callback;
        this.params = builder.params;
    }

    /**
     * Returns at once, and each call starts a fresh thread; the caller learns the result only
     * through the callback.
     */
    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                send();
            }
        }).start();
    }

    private void send() {
        // GET carries the params in the query, POST as a form body.
        Uri.Builder query = new Uri.Builder();
        for (Map.Entry<String, String> entry : params.entrySet())
            query.appendQueryParameter(entry.getKey(), entry.getValue());
        // Every param is percent-encoded into one query string, e.g. token "a b" becomes
        // token=a%20b, in map order. When form is null, the URL gets no query and a POST gets no
        // body.
        String form = query.build().getEncodedQuery();
        boolean get = "GET".equals(method);
        // -1 stays the code when the request fails before a status is read. That lets onFailure
        // tell an unreachable server from an HTTP status.
        int code = -1;
        String body = null;
        String message;
        try {
            // GET appends ?form to the URL, e.g. url?appid=1001. Every other method leaves the URL
            // as given.
            HttpURLConnection connection = (HttpURLConnection) new URL(get && form != null ? url + "?" + form : url).openConnection();
            connection.setRequestMethod(method);
            // Connect and read each time out after ten seconds. A timeout raises an IOException
            // and so ends in code -1.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // The form must be written before getResponseCode, which sends the request and waits
            // for the answer.
            if (!get && form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            code = connection.getResponseCode();
            message = connection.getResponseMessage();
            // Only 2xx reads a body. A 404 or 500 leaves body null, so the callback gets onFailure
            // with 404 or 500 and the response message.
            if (code / 100 == 2) {
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] bytes = new byte[1024];
                    // Reads in 1 KB chunks until read returns -1. Decoding happens after all bytes
                    // are collected, so a multibyte UTF-8 character split across chunks stays
                    // whole.
                    for (int len; (len = in.read(bytes)) > 0; )
                        buffer.write(bytes, 0, len);
                    body = buffer.toString("UTF-8");
                }
            }
            connection.disconnect();
        } catch (IOException e) {
            code = -1;
            message = e.toString();
        }
        // Final copies that the posted Runnable can capture.
        final int resultCode = code;
        final String resultBody = body;
        final String resultMessage = message;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only body decides. A 2xx with an empty body gives "", not null, and still goes
                // to onSuccess; everything else is a failure carrying code and message.
                if (resultBody != null)
                    callback.onSuccess(resultBody);
                else
                    callback.onFailure(resultCode, resultMessage);
            }
        });
    }

    public static class Builder {
        private String url;
        /**
         * GET is the default; login and pay switch to POST.
         */
        private String method = "GET";
        private NetCallback callback;
        private Map<String, String> params = new HashMap<>();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder callback(NetCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
