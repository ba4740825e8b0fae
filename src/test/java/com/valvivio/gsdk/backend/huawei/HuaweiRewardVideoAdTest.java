/*
 * Drives HuaweiRewardVideoAd against ReportServer and checks the listener calls and the reports in
 * their order. A successful load sends an apply report, and its answer sets server_eid; showing
 * and closing sends a finish report that carries that id. A failed load sends an apply report with
 * status 0 and a finish report with result 1000, both holding the error code, but only the first
 * time that code is seen.
 */
package com.valvivio.gsdk.backend.huawei;

import static com.valvivio.gsdk.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valvivio.gsdk.TestSupport;
import com.valvivio.gsdk.ad.AdModule;
import com.valvivio.gsdk.ad.IRewardVideoAdListener;
import com.valvivio.gsdk.ad.RewardVideoAd;
import com.valvivio.gsdk.server.ReportServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HuaweiRewardVideoAdTest {
    private ReportServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void startGame() throws Exception {
        server = new ReportServer(0);
        TestSupport.initGame(server);
        // rewardAdErrorList lives in the singleton AdModule across tests, so a code reported
        // earlier would otherwise suppress this test's reports.
        AdModule.getInstance().rewardAdErrorList.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private HuaweiRewardVideoAd newAd(String adId) {
        HuaweiRewardVideoAd ad = new HuaweiRewardVideoAd();
        ad.setAdId(adId);
        ad.setLoc("level_end");
        ad.setListener(new IRewardVideoAdListener() {
            @Override
            public void onAdLoaded(RewardVideoAd ad) {
                events.add("loaded");
            }

            @Override
            public void onAdShow(RewardVideoAd ad) {
                events.add("show");
            }

            @Override
            public void onAdVerify(RewardVideoAd ad, boolean verified) {
                events.add("verify " + verified);
            }

            @Override
            public void onAdClose(RewardVideoAd ad) {
                events.add("close");
            }

            @Override
            public void onError(RewardVideoAd ad, int code, String msg) {
                events.add("error " + code);
            }
        });
        return ad;
    }

    @Test
    public void loadsShowsRewardsAndReports() throws Exception {
        HuaweiRewardVideoAd ad = newAd("reward_slot");
        ad.loadAd();
        // server_eid becomes non-empty only when the apply report's answer arrives.
        await(() -> !ad.server_eid.isEmpty());
        assertEquals(List.of("loaded"), events);

        ad.showAd();
        // Fifteen seconds on the looper clock make the finish report's play_time 15.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        await(() -> server.received.size() == 2);
        assertEquals(List.of("loaded", "show", "verify true", "close"), events);
        JSONObject apply = server.received.get(0);
        JSONObject finish = server.received.get(1);
        assertEquals(1, apply.getInt("status"));
        assertEquals("reward_video", apply.getString("ad_type"));
        assertEquals(ad.server_eid, finish.getString("server_eid"));
        assertEquals(0, finish.getInt("result"));
        assertEquals(15, finish.getLong("play_time"));
    }

    @Test
    public void failedLoadIsReportedOncePerErrorCodeAndARetryReportsItsReward() throws Exception {
        // A null ad id makes the load fail.
        newAd(null).loadAd();
        await(() -> server.received.size() == 2);
        JSONObject apply = server.received.get(0);
        JSONObject finish = server.received.get(1);
        assertEquals(0, apply.getInt("status"));
        int code = apply.getJSONObject("extra").getInt("error_code");
        assertEquals(1000, finish.getInt("result"));
        assertEquals(code, finish.getJSONObject("extra").getInt("error_code"));

        // An empty id fails with the same error code.
        HuaweiRewardVideoAd retried = newAd("");
        retried.loadAd();
        // Nothing new should reach the server, so a fixed wait is used; await cannot wait for
        // something not to happen.
        TestSupport.settle();
        // Both failures reach the listener, yet the server still holds only the first pair,
        // because the code was already in rewardAdErrorList.
        assertEquals(List.of("error " + code, "error " + code), events);
        assertEquals(2, server.received.size());

        // The same object loads again with a valid id, and its finish report, the fourth one
        // received, carries the new server_eid.
        retried.setAdId("reward_slot");
        retried.loadAd();
        await(() -> !retried.server_eid.isEmpty());
        retried.showAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        await(() -> server.received.size() == 4);
        assertEquals(retried.server_eid, server.received.get(3).getString("server_eid"));
    }
}
