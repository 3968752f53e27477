package jiguang.chat.entity;

/**
 * The answer to a change of the user's profile.
 */
public class BasicInfoBean {
    private boolean sign;
    private String msg;

    public boolean isSign() {
        return sign;
    }

    public String getMsg() {
        return msg;
    }
}
