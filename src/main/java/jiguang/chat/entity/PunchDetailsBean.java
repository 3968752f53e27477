package jiguang.chat.entity;

/**
 * One punch task.
 */
public class PunchDetailsBean extends CommonRespones {
    public PunchBean.PunchDetails result;
}
