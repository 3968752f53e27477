package jiguang.chat.entity;

/**
 * Whether the user is a class master (isMaster 1) and whether the class has its group yet
 * (isCreatCg 1).
 */
public class CheckUserIdBean {
    public boolean sign;
    public String msg;
    public int isMaster;
    public int isCreatCg;
}
