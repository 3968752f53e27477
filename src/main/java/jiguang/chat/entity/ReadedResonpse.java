package jiguang.chat.entity;

/**
 * Whether this device has read the privacy policy.
 */
public class ReadedResonpse extends CommonRespones {
    public ResultBean result;

    public static class ResultBean {
        /** 1 read, else not read. */
        public int state;
    }
}
