package jiguang.chat.entity;

/**
 * The answer of an endpoint the app declares but no screen reads yet: its envelope only.
 */
public class NoticeDetailsItemBean extends CommonRespones {
}
