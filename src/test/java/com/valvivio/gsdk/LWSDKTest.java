/*
 * Checks what LWSDK.init leaves in place: the game activity held by LWSDK and AdManager, APIInfo
 * copied from InitParam, the express container attached under the content view, and an update
 * dialog only when the store reports a newer version. The store's version and compulsory flag are
 * system properties, so each test sets its own and clearStore removes them.
 */
package com.valvivio.gsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.valvivio.gsdk.ad.AdManager;
import com.valvivio.gsdk.api.APIInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LWSDKTest {

    @After
    public void clearStore() {
        // System properties outlive a test in the same JVM; left set, a later init would see a
        // newer version and show a dialog.
        System.clearProperty("hms.store.versionCode");
        System.clearProperty("hms.store.compulsory");
    }

    private static Activity startGame(InitParam param) {
        Activity game = TestSupport.startGame(param);
        // Lets anything init posted to the main looper run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    @Test
    public void initKeepsGameFillsAPIInfoAndLaysContainerOverIt() {
        InitParam param = new InitParam();
        param.chn = "c1";
        param.debug = true;
        param.host = "http://h/";
        param.debugHost = "http://d/";
        param.resourceHost = "http://r/";
        Activity game = startGame(param);

        assertSame(game, LWSDK.getGameActivity());
        assertSame(game, AdManager.getInstance().getActivity());
        assertEquals("c1", APIInfo.getChn());
        assertTrue(APIInfo.isDebug());
        assertEquals("http://h/", APIInfo.getHost());
        assertEquals("http://d/", APIInfo.getDebugHost());
        assertEquals("http://r/", APIInfo.getResourceHost());
        ViewGroup container = AdManager.getInstance().getExpressContainer();
        // addContentView puts the container in the android.R.id.content frame, beside the game's
        // own view.
        assertSame(game.findViewById(android.R.id.content), container.getParent());
        assertTrue(container.isShown());
        // The store has no newer version: no update dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newerVersionInStoreShowsUpdateDialogNotCancelableWhenCompulsory() {
        System.setProperty("hms.store.versionCode", "2");
        startGame(new InitParam());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).isCancelable());

        System.setProperty("hms.store.compulsory", "true");
        // A second start with the compulsory flag set raises its own dialog; the check below makes
        // sure it is new and not the first one.
        startGame(new InitParam());
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(forced != dialog && forced.isShowing());
        assertFalse(shadowOf(forced).isCancelable());
    }
}
