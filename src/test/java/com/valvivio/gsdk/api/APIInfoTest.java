package com.valvivio.gsdk.api;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.valvivio.gsdk.InitParam;
import com.valvivio.gsdk.LWSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class APIInfoTest {

    @Test
    public void savedLoginSessionIsReadBackOnNextStart() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        LWSDK.init(first, new InitParam());
        assertEquals("", APIInfo.getSession());
        assertEquals("", APIInfo.getToken());

        APIInfo.setSession("session-1");
        APIInfo.setToken("token-1");
        APIInfo.saveLoginSession(first);
        APIInfo.setSession(null);
        APIInfo.setToken(null);

        LWSDK.init(Robolectric.buildActivity(Activity.class).setup().get(), new InitParam());
        assertEquals("session-1", APIInfo.getSession());
        assertEquals("token-1", APIInfo.getToken());
    }
}
