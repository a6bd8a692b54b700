/*
 * Builds a URL-encoded query from alternating key and value arguments and sends it as an HTTP GET
 * to the gudd_url manifest meta-data. The request runs on a new thread, so the caller does not
 * wait on the network, and the answer code or failure is only logged.
 */
package com.szgd.Runningzombies.egame;

import android.util.Log;

import com.Melvalia.UMeng_SDK;
import com.alsatra.othersdk.TelephoneUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class GuddAgentData {

    /** One record for the game's data server: the key/value pairs, sent as a GET query to gudd_url. */
    public static void GuddAgent(String... keysAndValues) {
        StringBuilder query = new StringBuilder();
        try {
            // Arguments are read two at a time, and an odd last one has no partner and is dropped:
            // ("type", "2", "x") gives type=2.
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                if (query.length() > 0) query.append('&');
                query.append(URLEncoder.encode(keysAndValues[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        // A missing gudd_url gives "", so the URL starts with "?" and the thread logs a failure.
        final String url = TelephoneUtils.getStrValue(UMeng_SDK.m_activity, "gudd_url") + "?" + query;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    // getResponseCode is what actually sends the request; the body is never read.
                    Log.i("GuddAgent", "sent " + url + " answer=" + connection.getResponseCode());
                    connection.disconnect();
                } catch (Exception e) {
                    Log.e("GuddAgent", "failed " + url + ": " + e);
                }
            }
        }).start();
    }
}
