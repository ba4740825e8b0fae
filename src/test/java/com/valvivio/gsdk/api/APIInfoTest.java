/*
 * Checks that saveLoginSession persists session and token so that the next init reads them back;
 * nulling both in memory first proves they come from storage.
 */
package com.valvivio.gsdk.api;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.valvivio.gsdk.InitParam;
import com.valvivio.gsdk.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class APIInfoTest {

    @Test
    public void savedLoginSessionIsReadBackOnNextStart() {
        Activity first = TestSupport.startGame(new InitParam());
        // Before any login both read as empty strings, not null.
        assertEquals("", APIInfo.getSession());
        assertEquals("", APIInfo.getToken());

        APIInfo.setSession("session-1");
        APIInfo.setToken("token-1");
        APIInfo.saveLoginSession(first);
        APIInfo.setSession(null);
        APIInfo.setToken(null);

        TestSupport.startGame(new InitParam());
        assertEquals("session-1", APIInfo.getSession());
        assertEquals("token-1", APIInfo.getToken());
    }
}
