/*
 * Issues a blocking HTTP GET and reads the whole body as UTF-8 text. Because it blocks, callers
 * run it off the main thread.
 */
package com.dorbenia;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET for the screens that load in an AsyncTask. Returns the body as text, or null when the
 * request fails.
 */
public class HttpHandler {

    private static final String TAG = HttpHandler.class.getSimpleName();

    public String makeServiceCall(String reqUrl) {
        String response = null;
        try {
            URL url = new URL(reqUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // For HttpURLConnection, an error status such as 404 makes getInputStream throw, so
            // such replies end in the catch and give null.
            InputStream in = conn.getInputStream();
            response = convertStreamToString(in);
            conn.disconnect();
        } catch (Exception e) {
            // Every failure, from a bad url to a read error, is only logged; the caller gets null
            // and has to check for it.
            Log.e(TAG, "Exception: " + e.getMessage());
        }
        return response;
    }

    private String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // readLine strips line endings, so each line gets '\n' back; "a\r\nb" becomes
            // "a\nb\n", always with a trailing newline.
            sb.append(line).append('\n');
        }
        is.close();
        return sb.toString();
    }
}
