package com.example.ctiosumembershipportal.network;

import android.content.Context;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Signs a member in at the CTIOSU website and keeps the website's session for the portal pages.
 */
public class SsoManager {

    /**
     * Both methods run on the main thread, so they may touch views.
     */
    public interface Callback {
        void onSuccess(String fullName, int memberId);

        void onFailure(String message);
    }

    /**
     * Posts the credentials to the website's sign-in address on a background thread; the callback
     * runs on the main thread. The website's base address is the system property
     * ctiosu.portal.url, https://portal.example unless set.
     */
    public static void establishSession(Context context, String username, String password, Callback callback) {
        // The handler is bound to the main looper, so every callback is posted there from the
        // worker thread.
        Handler mainHandler = new Handler(context.getMainLooper());
        // The base address is read on each call. It is used for the sign-in request and as the
        // cookie address.
        String baseUrl = System.getProperty("ctiosu.portal.url", "https://portal.example");

        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(baseUrl + "/api/login").openConnection();
                connection.setRequestMethod("POST");
                // The connect step and each read give up after 15 seconds, and that surfaces as
                // the "could not be reached" failure.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                // Both values are URL-encoded, so "a b&c" is sent as "a+b%26c".
                String form = "username=" + URLEncoder.encode(username, "UTF-8")
                        + "&password=" + URLEncoder.encode(password, "UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }

                int code = connection.getResponseCode();
                // For codes of 400 and up the body comes from the error stream. When that stream
                // is null, read gives "", which JSONObject rejects, and the result is the "could
                // not be read" failure.
                JSONObject reply = new JSONObject(read(code < 400
                        ? connection.getInputStream() : connection.getErrorStream()));

                // Any code other than 200 fails, 201 and redirects included. The reply's "message"
                // field is used when present.
                if (code != HttpURLConnection.HTTP_OK) {
                    String message = reply.optString("message", "The website refused the sign-in.");
                    mainHandler.post(() -> callback.onFailure(message));
                    return;
                }

                // A missing field or a non-number memberId throws JSONException and ends in the
                // failure callback.
                String fullName = reply.getString("fullName");
                int memberId = reply.getInt("memberId");
                // The headers are captured here because the finally block disconnects before the
                // posted task runs.
                Map<String, List<String>> headers = connection.getHeaderFields();

                mainHandler.post(() -> {
                    for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                        // Header names are compared ignoring case. The status line's null key
                        // never matches.
                        if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                            // Cookies are stored before onSuccess, so portal pages opened from the
                            // callback already carry the session.
                            WebSessionManager.keep(baseUrl, header.getValue());
                        }
                    }
                    callback.onSuccess(fullName, memberId);
                });
            } catch (JSONException e) {
                mainHandler.post(() -> callback.onFailure("The website sent a reply that could not be read."));
            } catch (IOException e) {
                mainHandler.post(() -> callback.onFailure("The CTIOSU website could not be reached."));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }

    /**
     * Returns "" for a null stream. Otherwise it reads to the end, closes the stream and decodes
     * UTF-8.
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = stream.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
            return body.toString("UTF-8");
        }
    }
}
