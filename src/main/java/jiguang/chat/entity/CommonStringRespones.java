package jiguang.chat.entity;

/**
 * An answer whose payload is a text.
 */
public class CommonStringRespones extends CommonRespones {
    public String result;
}
