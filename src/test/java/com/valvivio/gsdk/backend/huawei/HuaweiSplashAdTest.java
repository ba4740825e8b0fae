/*
 * Runs a Huawei splash ad through load, show, click and dismissal on Robolectric's main looper
 * against a local ReportServer. It checks the listener's event order, that the ad view enters and
 * leaves the express container, and the apply and finish reports the server keeps. Each test
 * builds its ad with newAd, whose listener appends to the shared events list. Setup creates the
 * splash activity and initializes the game against the server, then advances the clock 60 s before
 * any ad runs.
 */
package com.valvivio.gsdk.backend.huawei;

import static com.valvivio.gsdk.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valvivio.gsdk.TestSupport;
import com.valvivio.gsdk.ad.AdManager;
import com.valvivio.gsdk.ad.ISplashAdListener;
import com.valvivio.gsdk.ad.SplashAd;
import com.valvivio.gsdk.server.ReportServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HuaweiSplashAdTest {
    private ReportServer server;
    /**
     * Callback names in arrival order; an error entry carries its code, so one failed load adds
     * exactly one entry.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void startGame() throws Exception {
        // Port 0 lets the system pick a free port.
        server = new ReportServer(0);
        // In a game the launch screen has run first.
        Robolectric.buildActivity(HuaweiSplashActivity.class).create();
        TestSupport.initGame(server);
        // A start time of 0 means the ad never showed; the clock starts there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private HuaweiSplashAd newAd(String adId) {
        HuaweiSplashAd ad = new HuaweiSplashAd();
        ad.setAdId(adId);
        ad.setLoc("pause");
        ad.setListener(new ISplashAdListener() {
            @Override
            public void onAdLoaded(SplashAd ad) {
                events.add("loaded");
            }

            @Override
            public void onAdShow(SplashAd ad) {
                events.add("show");
            }

            @Override
            public void onAdClose(SplashAd ad) {
                events.add("close");
            }

            @Override
            public void onAdClick(SplashAd ad) {
                events.add("click");
            }

            @Override
            public void onError(SplashAd ad, int code, String msg) {
                events.add("error " + code);
            }
        });
        return ad;
    }

    /**
     * Waiting for a server_eid makes sure the apply report was answered before showAd. Two seconds
     * of looper time then let the view attach; SplashView shows once it is both loaded and
     * attached, and dismisses itself 5000 ms after showing.
     */
    private HuaweiSplashAd loadAndShow() throws Exception {
        HuaweiSplashAd ad = newAd("splash_slot");
        ad.loadAd();
        await(() -> !ad.server_eid.isEmpty());
        ad.showAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(AdManager.getInstance().getExpressContainer(), ad.view.getParent());
        return ad;
    }

    @Test
    public void showsInContainerAndDismissalRemovesItAndReports() throws Exception {
        HuaweiSplashAd ad = loadAndShow();
        // The 2 s already run plus these 3 s reach the 5000 ms ad length, so the timed dismissal
        // fires and the finish report carries a play_time of 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> server.received.size() == 2);

        assertEquals(List.of("loaded", "show", "close"), events);
        assertNull(ad.view.getParent());
        JSONObject apply = server.received.get(0);
        JSONObject finish = server.received.get(1);
        assertEquals(1, apply.getInt("status"));
        assertEquals("splash", apply.getString("ad_type"));
        assertEquals(ad.server_eid, finish.getString("server_eid"));
        assertEquals(0, finish.getInt("result"));
        assertEquals(5, finish.getLong("play_time"));
    }

    @Test
    public void clickRemovesItAndReportsClickFlagOnce() throws Exception {
        HuaweiSplashAd ad = loadAndShow();
        // A click while the ad shows cancels the timed dismissal and posts it at once, so the ad
        // closes at 2 s with result 1.
        ad.view.performClick();
        await(() -> server.received.size() == 2);
        // Letting late reports arrive makes the later size check prove that the click produced
        // only one finish report.
        TestSupport.settle();

        assertEquals(List.of("loaded", "show", "click", "close"), events);
        assertNull(ad.view.getParent());
        assertEquals(2, server.received.size());
        assertEquals(1, server.received.get(1).getInt("result"));
        assertEquals(2, server.received.get(1).getLong("play_time"));
    }

    @Test
    public void failedLoadTellsListenerAndReportsOnceAndARetryReportsItsShow() throws Exception {
        // A null ad id makes SplashView fail the load with its error code; expected are one
        // listener event, an apply with status 0 and a finish with result 1000.
        HuaweiSplashAd ad = newAd(null);
        ad.loadAd();
        await(() -> server.received.size() == 2);
        TestSupport.settle();

        assertEquals(1, events.size());
        assertEquals(0, server.received.get(0).getInt("status"));
        assertEquals(1000, server.received.get(1).getInt("result"));
        assertEquals(2, server.received.size());

        // The same ad object, reloaded with a valid id, must still report. showAd comes before the
        // posted load runs, and SplashView shows once both are done; 5 s covers the ad length, so
        // the fourth report is a finish with result 0.
        ad.setAdId("splash_slot");
        ad.loadAd();
        ad.showAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> server.received.size() == 4);
        assertEquals(0, server.received.get(3).getInt("result"));
    }
}
