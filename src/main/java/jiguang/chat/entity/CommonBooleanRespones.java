package jiguang.chat.entity;

/**
 * An answer whose payload is a yes or no.
 */
public class CommonBooleanRespones extends CommonRespones {
    public boolean result;
}
