package jiguang.chat.entity;

/**
 * An affair sent to users (a JSON body): from whom, to whom (ids joined by commas), its title and
 * link, its kind and the app it comes from.
 */
public class SendAffairBean {
    public String fromUser;
    public String toUsers;
    public String title;
    public String url1;
    public int msgType;
    public String clientName;
    public String clientId;
}
