/*
 * Parses a JSON response string into a d holding a return code, a next-request interval and a list
 * of b entries. Because the constructor is private, the static a(String) is the only way to create
 * one.
 */
package com.tencent.smtt.sdk.a;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class d {
    private int a;
    private long b;
    private List<b> c;

    private d() {
    }

    public static d a(String cmdStr) {
        d response = null;
        if (cmdStr != null) {
            try {
                JSONObject cmdJsonObject = new JSONObject(cmdStr);
                response = new d();
                // A missing ret_code gives -1, and a missing next_req_interval gives 1000.
                response.a = cmdJsonObject.optInt("ret_code", -1);
                response.b = cmdJsonObject.optLong("next_req_interval", 1000);
                JSONArray cmdsArray = cmdJsonObject.optJSONArray("cmds");
                // If "cmds" is absent or not an array, c stays null instead of empty.
                if (cmdsArray != null) {
                    response.c = new ArrayList<b>();
                    for (int i = 0; i < cmdsArray.length(); i++) {
                        b cmd = b.a(cmdsArray.optJSONObject(i));
                        // Entries for which b.a returns null are dropped, so three elements with
                        // one rejected give a list of two.
                        if (cmd != null) {
                            response.c.add(cmd);
                        }
                    }
                }
            } catch (JSONException e) {
                // Only the JSONObject constructor throws here, so malformed or null input returns
                // null.
                e.printStackTrace();
            }
        }
        return response;
    }

    public int a() {
        return a;
    }

    public long b() {
        return b;
    }

    public List<b> c() {
        return c;
    }
}
