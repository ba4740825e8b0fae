/*
 * Sends real reports to a ReportServer and checks the body, the path that picks host or debug
 * host, and how answers reach the listener. recorder fails the test if it is called off the main
 * thread. It records the APIResponse on success or the bare code on failure, so the type of each
 * entry tells which callback ran. await idles the main looper until the expected number of answers
 * is in.
 */
package com.valvivio.gsdk.api;

import static com.valvivio.gsdk.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.valvivio.gsdk.InitParam;
import com.valvivio.gsdk.TestSupport;
import com.valvivio.gsdk.server.ReportServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BasicAPITest {
    private ReportServer server;
    private final List<Object> answers = new ArrayList<>();

    private final IAPICallListener recorder = new IAPICallListener() {
        @Override
        public void onSuccess(APIResponse response) {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            answers.add(response);
        }

        @Override
        public void onFail(int code, String msg) {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            answers.add(code);
        }
    };

    @Before
    public void startServer() throws Exception {
        server = new ReportServer(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Session and token are set after startGame, so a report that carries them shows post reads
     * APIInfo at send time.
     */
    private void init(boolean debug) {
        InitParam param = new InitParam();
        param.chn = "c1";
        param.debug = debug;
        param.host = server.url("/api/");
        // A separate path for the debug host lets the received path tell which prefix was used.
        param.debugHost = server.url("/debug/");
        TestSupport.startGame(param);
        APIInfo.setSession("s1");
        APIInfo.setToken("t1");
    }

    @Test
    public void reportReachesServerWithSessionAndServerEidComesBack() throws Exception {
        init(false);
        BasicAPI.reportApplyResult("loc1", "huawei_adnet", "slot1", "splash", 1, 123,
                new JSONObject().put("k", "v"), recorder);
        await(() -> answers.size() == 1);

        APIResponse response = (APIResponse) answers.get(0);
        // The id the server answered the apply report with comes back in the response's data.
        assertEquals("eid-1", response.data.getString("server_eid"));
        JSONObject report = server.received.get(0);
        assertEquals("/api/reportApplyResult", report.getString("path"));
        assertEquals("c1", report.getString("chn"));
        assertEquals("s1", report.getString("session"));
        assertEquals("t1", report.getString("token"));
        assertEquals("loc1", report.getString("loc"));
        assertEquals("slot1", report.getString("ad_id"));
        assertEquals(1, report.getInt("status"));
        assertEquals(123, report.getLong("apply_time"));
        assertEquals("v", report.getJSONObject("extra").getString("k"));
    }

    @Test
    public void debugModeGoesToDebugHost() throws Exception {
        init(true);
        BasicAPI.reportFinishAdVideo("loc1", "huawei_adnet", "slot1", "splash", 0, 5, 5, "none",
                new JSONObject(), recorder);
        await(() -> answers.size() == 1);
        assertEquals("/debug/reportFinishAdVideo", server.received.get(0).getString("path"));
    }

    @Test
    public void errorAnswerAndUnreachableServerGiveOnFail() throws Exception {
        init(false);
        BasicAPI.reportFinishAdVideo("loc1", "huawei_adnet", "slot1", "splash", 0, 5, 5, "never-given",
                new JSONObject(), recorder);
        await(() -> answers.size() == 1);
        // The server answers a finish report whose server_eid it never issued with code 1001,
        // which post passes on through onFail.
        assertEquals(1001, answers.get(0));

        // Once the server is stopped the connection fails, and post gives onFail with -1.
        server.stop();
        BasicAPI.reportApplyResult("loc1", "huawei_adnet", "slot1", "splash", 1, 123, new JSONObject(), recorder);
        await(() -> answers.size() == 2);
        assertEquals(-1, answers.get(1));
    }
}
