/*
 * Plays one scripted session end to end inside Robolectric and prints what happened. run sets the
 * system properties that GameActivity and the store check read, builds the launcher activity
 * twice, answers the dialogs, and calls play between steps so that work posted to the main looper
 * and answers from report threads get to run. startGame takes the intent the first splash started,
 * which also removes it, so the second launch's intent is the next one read. The server is stopped
 * before printing, and its received list still holds the reports it got.
 */
package com.valvivio.gsdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.valvivio.gsdk.backend.huawei.HuaweiSplashActivity;
import com.valvivio.gsdk.server.ReportServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Runs the SDK as Android would, with Robolectric as Android: the report server stand-in on
 * 127.0.0.1, the launcher activity, the player's consent, the game and its ads on the main
 * looper's clock, then a second launch with its splash ad. Prints the log and the reports the
 * server received. Run: mvn -q test -Dtest=ExampleLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {
    private static final String TAG = "Launcher";

    @Test
    public void run() throws Exception {
        ReportServer server = new ReportServer(0);
        // GameActivity.onCreate reads this property as the SDK host, so it must be set before any
        // game activity is built.
        System.setProperty("gsdk.host", server.url("/api/"));
        // Makes the store check find a newer version, which gives startGame an update dialog to
        // log and dismiss.
        System.setProperty("hms.store.versionCode", "2");
        try {
            Log.i(TAG, "first launch");
            HuaweiSplashActivity splash = Robolectric.buildActivity(HuaweiSplashActivity.class, launcherIntent()).setup().get();
            // No consent flag is stored yet, so setup() leaves LWSDK.showPrivacy's dialog open and
            // it is the latest one.
            AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
            Log.i(TAG, "privacy dialog: " + shadowOf(privacy).getMessage() + " -> the player accepts");
            privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Accepting stores the flag and starts the game activity; a second of play lets that
            // run.
            play(1);
            startGame(splash);
            // Thirty seconds covers the rewarded video, the in-game splash loaded when it closes,
            // and their reports.
            play(30);
            Log.i(TAG, "second launch");
            // The stored consent skips the dialog, so this launch shows the splash ad and starts
            // the game only when the ad ends.
            splash = Robolectric.buildActivity(HuaweiSplashActivity.class, launcherIntent()).setup().get();
            play(10);
            Log.i(TAG, "then: " + shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // In finally so the server stops even when a step throws.
            server.stop();
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("LWSDK") || item.tag.equals("Game") || item.tag.equals(TAG)) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
        System.out.println("Reports the server received:");
        for (Object report : server.received) {
            System.out.println("  " + report);
        }
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static void startGame(HuaweiSplashActivity splash) {
        // getNextStartedActivity removes the intent it returns, so the second launch's intent is
        // the only one left for the final log.
        Intent game = shadowOf(splash).getNextStartedActivity();
        Log.i(TAG, "game starts: " + game.getComponent().getClassName());
        Robolectric.buildActivity(GameActivity.class, game).setup();
        // One second lets the update check answer and its dialog appear.
        play(1);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        Log.i(TAG, "update dialog: " + shadowOf(update).getTitle());
        update.dismiss();
    }

    /**
     * Advances the main looper's clock second by second, letting the reports' answers arrive.
     */
    private static void play(int seconds) {
        for (int i = 0; i < seconds; i++) {
            // Five rounds of idling with 20 ms real sleeps, 100 ms of wall time per game second,
            // give the report threads time to post their answers before the clock moves on.
            for (int j = 0; j < 5; j++) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            // Then the paused clock jumps one second, running the delayed tasks that fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
