/*
 * Asks the server for a group's details by its id and hands them on through BasePresenter; setId
 * must come before load.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.OrganizationInfo;

/**
 * Loads a class group's class and grade.
 */
public class OrganizationInfoPresenter extends BasePresenter<OrganizationInfo> {
    private String id;

    public interface OrganizationInfoCallback extends LoadCallback<OrganizationInfo> {
    }

    public OrganizationInfoPresenter(Context context) {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void load() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", id);
        subscribe(service().getGroupDetails(params));
    }

    @Override
    protected boolean succeeded(OrganizationInfo data) {
        // An answer counts as success only when its sign flag is set and it carries a result, so a
        // signed answer without a result is not taken as success.
        return data.sign && data.result != null;
    }
}
