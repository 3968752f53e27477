package jiguang.chat.entity;

/**
 * A form post's answer: whether it succeeded.
 */
public class BaseResult {
    public boolean sign;
    public String msg;
}
