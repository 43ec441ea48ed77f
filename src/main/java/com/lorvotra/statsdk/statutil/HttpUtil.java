package com.lorvotra.statsdk.statutil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts to the log servers. Their addresses can't be had here, so the setting statsdk.server (a
 * system property, this machine's stand-in server unless set) takes the place of a url's scheme,
 * host and port; its path stays.
 */
public class HttpUtil {

    static String localUrl(String url) throws IOException {
        URL given = new URL(url);
        return System.getProperty("statsdk.server", "http://127.0.0.1:18360") + given.getPath();
    }

    /**
     * Posts the text; true when the server took it.
     */
    public static boolean post(String url, String payload) {
        return post(url, payload.getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8", null);
    }

    /**
     * Posts the bytes under a file name; true when the server took them.
     */
    public static boolean post(String url, byte[] body, String contentType, String fileName) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(localUrl(url)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", contentType);
            if (fileName != null) {
                connection.setRequestProperty("X-File-Name", fileName);
            }
            try {
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                int code = connection.getResponseCode();
                return code == HttpURLConnection.HTTP_OK;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            LogUtil.d("stat_http", "post failed: " + e);
            return false;
        }
    }
}
