package jiguang.chat.entity;

/**
 * A person's card.
 */
public class PersonInfoBean extends CommonRespones {
    public FriendsBean result;
}
