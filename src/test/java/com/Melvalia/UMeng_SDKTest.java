package com.Melvalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alsatra.gusdk.AlsaTra;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UMeng_SDKTest {
    private final LinkedBlockingQueue<String> records = new LinkedBlockingQueue<String>();
    private HttpServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The port is fixed, so create fails with a bind error if it is already taken.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18321), 0);
        server.createContext("/gudd", exchange -> {
            records.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UMeng_SDK.init(activity);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls the tag's log up to 50 times, 100 ms apart (about 5 s in all), for a message with that
     * prefix.
     */
    private static boolean logged(String tag, String start) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                if (item.msg.startsWith(start)) return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    private String record() throws InterruptedException {
        // Gives null if nothing arrives within 5 s, which fails the assertEquals that reads it.
        return records.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void sessionIsCounted() throws Exception {
        UMeng_SDK.OnResume(activity);
        UMeng_SDK.OnPause(activity);
        assertTrue(logged("UMGameAgent", "init com.szgd.Runningzombies.egame"));
        assertTrue(logged("UMGameAgent", "session time "));
    }

    @Test
    public void touchTimeInMs() {
        UMeng_SDK.OnTouchDiff(0.25f, 1);
        // Expects the first argument times 1000 in AlsaTra.touchTime, so 0.25 gives 250.
        assertEquals(250, AlsaTra.touchTime);
    }

    @Test
    public void levelsAreReported() throws Exception {
        UMeng_SDK.StartLevel("3");
        assertEquals("type=2&passID=3", record());
        assertTrue(logged("UMGameAgent", "startLevel 3"));
        assertEquals("3", UMeng_SDK.L);
        UMeng_SDK.FinishLevel("3");
        assertEquals("type=4&passID=3&passResult=1", record());
        assertTrue(logged("UMGameAgent", "finishLevel 3"));
        UMeng_SDK.FailLevel("3");
        assertEquals("type=4&passID=3&passResult=2", record());
        assertTrue(logged("UMGameAgent", "failLevel 3"));
    }

    @Test
    public void shopEventsAreTaggedWithTheLevel() throws Exception {
        UMeng_SDK.StartLevel("3");
        // Drains the StartLevel record so the next poll sees only the shop event's record.
        record();
        UMeng_SDK.OnEvent("showshop", "Gift", "15");
        // The pack joins the event value and the current level: value 15 at level 3 gives 15_3.
        assertEquals("type=3&giftPack=15_3&operation=1", record());
        assertTrue(logged("UMGameAgent", "event showshop {Gift=1}"));
        UMeng_SDK.OnEvent("3", "15", "1");
        assertEquals("type=3&giftPack=15_3&operation=2", record());
        assertTrue(logged("UMGameAgent", "event 3 {15=1}"));
        UMeng_SDK.OnEvent("showshop", "Coin", "15");
        // Expects no record at all for a Coin shop event, waiting one second to be sure.
        assertNull(records.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void dataServerDownIsLogged() throws Exception {
        // With the server stopped, the connection fails and the background thread logs the full
        // URL.
        server.stop(0);
        UMeng_SDK.StartLevel("4");
        assertTrue(logged("GuddAgent", "failed http://127.0.0.1:18321/gudd?type=2&passID=4"));
    }
}
