package com.valvivio.gsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.valvivio.gsdk.server.ReportServer;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * Starts the SDK in a plain game activity against the report server stand-in, and lets the main
 * looper run while reports' answers arrive from their threads.
 */
public final class TestSupport {

    public static Activity initGame(ReportServer server) {
        InitParam param = new InitParam();
        param.chn = "test_chn";
        param.host = server.url("/api/");
        return startGame(param);
    }

    public static Activity startGame(InitParam param) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        LWSDK.init(game, param);
        return game;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Gives any answer still on its way the time to arrive.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
