package jiguang.chat.network;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.PersonInfoBean;
import jiguang.chat.utils.SessionManager;
import stubserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private SchoolServer server;

    @Before
    public void startServer() throws Exception {
        server = SchoolServer.startForApp();
    }

    @After
    public void stopServer() {
        SessionManager.getInstance().logout();
        server.stop();
    }

    @Test
    public void chatCallReachesTheServerWithTheSession() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "u1");
        PersonInfoBean anonymous = (PersonInfoBean) ApiClient.getInstance("normal").getUserInfo(params).toBlocking().first();
        assertFalse(anonymous.sign);

        SessionManager.getInstance().setSessionId(server.school.openSession(server.school.userById("u2")));
        PersonInfoBean card = (PersonInfoBean) ApiClient.getInstance("normal").getUserInfo(params).toBlocking().first();
        assertTrue(card.sign);
        assertEquals("王老师", card.result.userName);
        assertEquals("语文组", card.result.deptName);
    }
}
