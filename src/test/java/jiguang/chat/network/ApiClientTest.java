/*
 * Calls getUserInfo through ApiClient instances of two base-URL types against the in-process
 * server, and reads each reply's sign flag to see whether the session went along. With no session
 * the reply is unsigned. After the server opens a session for u2, the normal client's reply is
 * signed and carries a user name and department, while the get_base_url client's reply stays
 * unsigned.
 */
package jiguang.chat.network;

import com.velnorel.lemon.LemonTest;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.PersonInfoBean;
import jiguang.chat.utils.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ApiClientTest extends LemonTest {

    @Test
    public void chatCallReachesTheServerWithTheSession() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "u1");
        // toBlocking().first() waits for the RxJava Observable's first item.
        PersonInfoBean anonymous = (PersonInfoBean) ApiClient.getInstance("normal").getUserInfo(params).toBlocking().first();
        assertFalse(anonymous.sign);

        SessionManager.getInstance().setSessionId(server.school.openSession(server.school.userById("u2")));
        PersonInfoBean card = (PersonInfoBean) ApiClient.getInstance("normal").getUserInfo(params).toBlocking().first();
        assertTrue(card.sign);
        assertEquals("王老师", card.result.userName);
        assertEquals("语文组", card.result.deptName);

        // each base-URL type keeps its own rule: the base-URL fetch goes without the session
        PersonInfoBean plain = (PersonInfoBean) ApiClient.getInstance("get_base_url").getUserInfo(params).toBlocking().first();
        assertFalse(plain.sign);
        assertTrue(((PersonInfoBean) ApiClient.getInstance("normal").getUserInfo(params).toBlocking().first()).sign);
    }
}
