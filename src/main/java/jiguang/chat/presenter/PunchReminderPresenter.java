/*
 * Posts a prepared SendAffairBean as one affair through the "normal" ApiClient; the bean is sent
 * as it stands, so it must be filled in and set before load.
 */
package jiguang.chat.presenter;

import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.SendAffairBean;
import jiguang.chat.network.ApiClient;

/**
 * Sends a punch reminder to members as an affair.
 */
public class PunchReminderPresenter extends BasePresenter<CommonBooleanRespones> {
    private SendAffairBean sendAffairBean;

    public void setSendAffairBean(SendAffairBean sendAffairBean) {
        this.sendAffairBean = sendAffairBean;
    }

    public void load() {
        subscribe(ApiClient.getInstance("normal").sendAffair(sendAffairBean));
    }
}
