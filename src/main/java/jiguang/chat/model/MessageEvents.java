package jiguang.chat.model;

/**
 * Events about the affairs pages.
 */
public class MessageEvents {

    /** The affairs pages are to be built again. */
    public static class AffairFresh {
    }

    /** The messages of an application were read. */
    public static class AffairPageFresh {
        public String clientMsgId;
    }
}
