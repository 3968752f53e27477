/*
 * Holds relative endpoint paths as public static strings for the app's server calls. buildUrl
 * prefixes any of these paths with the base address from AppConfig at call time, while baseUrl
 * keeps the base address read once.
 */
package jiguang.chat.api;

/**
 * description: 接口地址常量
 */
public class ApiUrls {

    /**
     * 根据用户id获取个人名片信息 URL
     */
    public static String personCardInfoUrl = "phone/personCardInfo";

    /**
     * 根据用户id获取用户信息 URL
     */
    public static String usersListByUserIdUrl = "phone/getUsersListByUserId";

    /**
     * 根据用户id获取个人中心 URL
     */
    public static String personZoneByUserIdUrl = "phone/findPersonZoneByUserId";


    /**
     * 删除显示的聊天记录
     */
    public static String delShowUrl = "phone/mchat/delShow";
    /**
     * 获取聊天记录
     */
    public static String myFriendChatLogListUrl = "phone/mchat/getMyFriendChatLogListV2";

    /**
     * 激活其他账户
     */
    public static String activeRegisterOtherAccountUrl = "phone/activeRegisterOtherAccount";

    /**
     * 按消息id清除
     */
    public static String clearByMsgIdUrl = "phone/mchat/clearByMsgId";

    /**
     * 销毁消息
     */
    public static String destroyMsgUrl = "phone/mchat/destoryMsg";

    /**
     * 按id删除消息
     */
    public static String removeMsgByIdUrl = "phone/mchat/removeMsgById";

    /**
     * 更新已读状态
     */
    public static String setReadedUrl = "phone/mchat/setReaded";

    /**
     * 班级群聊 插入班级群数据
     */
    public static String imClassGroupInsertUrl = "phone/imclassgroup/insert";


    /**
     * 加载班级列表
     */
    public static String loadClassInfoListUrl = "phone/imclasscroupnotice/loadClassInfoList?";

    /**
     * Plain concatenation. Example: buildUrl(setReadedUrl) yields the base address followed by
     * "phone/mchat/setReaded".
     */
    public static String buildUrl(String action) {
        return AppConfig.getBaseUrl() + action;
    }

    /**
     * This value is captured once at class initialization, so later changes to AppConfig's base
     * are seen by buildUrl but not here.
     */
    public static String baseUrl = AppConfig.getBaseUrl();
}
