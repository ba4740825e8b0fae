/*
 * Launches HuaweiSplashActivity the way the home screen does and checks three paths. On a first
 * launch it asks for consent and starts GameActivity on accept. A refusal starts nothing and
 * stores nothing. A launch with stored consent shows the splash ad, reports it, and starts the
 * game only after the ad has been shown. answerPrivacy clicks a button of the latest dialog and
 * idles so its effects run before the checks.
 */
package com.valvivio.gsdk.backend.huawei;

import static com.valvivio.gsdk.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.valvivio.gsdk.TestSupport;
import com.valvivio.gsdk.example.GameActivity;
import com.valvivio.gsdk.server.ReportServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HuaweiSplashActivityTest {

    /**
     * The same preferences file and key that LWSDK.showPrivacy reads and writes.
     */
    private static SharedPreferences dataCache() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("data_cache", Context.MODE_PRIVATE);
    }

    private static HuaweiSplashActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(HuaweiSplashActivity.class, launcher).setup().get();
    }

    private static void answerPrivacy(int button) {
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        privacy.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchAsksConsentThenStartsGame() {
        HuaweiSplashActivity activity = launch();
        // No splash ad is created while consent is pending.
        assertNull(activity.ad);
        // peek leaves the intent in place, unlike getNextStartedActivity.
        assertNull(shadowOf(activity).peekNextStartedActivity());

        answerPrivacy(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dataCache().getBoolean("isShowPrivacy", false));
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // The splash activity finishes itself after starting the game.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusalStartsNothing() {
        HuaweiSplashActivity activity = launch();
        answerPrivacy(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dataCache().getBoolean("isShowPrivacy", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void laterLaunchShowsSplashAdThenStartsGame() throws Exception {
        ReportServer server = new ReportServer(0);
        try {
            // initGame points APIInfo at this server so the splash ad's reports reach it.
            TestSupport.initGame(server);
            // commit writes at once, so the launch below skips the dialog.
            dataCache().edit().putBoolean("isShowPrivacy", true).commit();
            // The shown time counts from the ad, not from the clock's start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            HuaweiSplashActivity activity = launch();
            await(() -> !activity.ad.server_eid.isEmpty());
            // The game waits while the ad is up.
            assertNull(shadowOf(activity).peekNextStartedActivity());

            // Five seconds of clock end the ad, and play_time below is those 5 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            await(() -> server.received.size() == 2);
            Intent game = shadowOf(activity).getNextStartedActivity();
            assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
            JSONObject apply = server.received.get(0);
            JSONObject finish = server.received.get(1);
            // The id comes from the splash_id meta-data that LWSDK.getSplashID reads from the
            // manifest.
            assertEquals("splash_slot_launch", apply.getString("ad_id"));
            assertEquals(1, apply.getInt("status"));
            assertEquals(activity.ad.server_eid, finish.getString("server_eid"));
            assertEquals(5, finish.getLong("play_time"));
        } finally {
            server.stop();
        }
    }
}
