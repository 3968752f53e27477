package jiguang.chat.entity;

/**
 * The affairs lists' mode, passed through AffairEventCenter: operateType -1 none, 0 choosing
 * rows to delete, 1 delete them, 2 cancel; type is the list (-1 all, 0 unread, 1 read), msgType
 * the kind of affair.
 */
public class OperatingAffairBean {
    public int operateType = -1;
    public int type;
    public int msgType;
}
