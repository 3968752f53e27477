/*
 * Wraps one shared Retrofit ApiService behind a lazily created singleton and forwards each
 * endpoint call to it unchanged. getInstance first records a base-URL type. On the first call it
 * then loads the holder class, whose constructor builds the service from that type through
 * ApiService.ServiceFactory. Any later call with a different type builds a replacement service.
 * Because the service is a static field, the type from the latest getInstance call decides the
 * host and session headers for every call made afterwards, including calls through references
 * obtained earlier.
 */
package jiguang.chat.network;

import java.util.Map;

import jiguang.chat.entity.AdministratorInfoBean;
import jiguang.chat.entity.ClassFileBean;
import jiguang.chat.entity.ClassMemberBean;
import jiguang.chat.entity.ClassScheduleBean;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.CommonRespones;
import jiguang.chat.entity.CommonStringRespones;
import jiguang.chat.entity.LikedBean;
import jiguang.chat.entity.NoticeDetailsItemBean;
import jiguang.chat.entity.NoticeItemBean;
import jiguang.chat.entity.OrganizationInfo;
import jiguang.chat.entity.OrganizationInfoBean;
import jiguang.chat.entity.PersonInfoBean;
import jiguang.chat.entity.PunchBean;
import jiguang.chat.entity.PunchCalendarBean;
import jiguang.chat.entity.PunchData;
import jiguang.chat.entity.PunchDetailsBean;
import jiguang.chat.entity.PunchRankingBean;
import jiguang.chat.entity.PunchResultBean;
import jiguang.chat.entity.ReadNoticeBean;
import jiguang.chat.entity.ReadedResonpse;
import jiguang.chat.entity.RelatedFriendsBean;
import jiguang.chat.entity.SendAffairBean;
import jiguang.chat.entity.SpecifiedDateResultsBean;
import jiguang.chat.entity.TopMsgBean;
import jiguang.chat.model.AddCommentSuccessBean;
import com.velnorel.lemon.bean.BaseResponse;

import rx.Observable;

/**
 * Each instance method is a one-line pass-through to the static service and returns its
 * Observable, so threading, error handling and subscription stay with the caller.
 */
public class ApiClient<T> {

    /**
     * Runs exactly once, when SingletonHolder is first loaded. It reads whatever baseUrlType the
     * first getInstance call stored.
     */
    private ApiClient() {
        // If the stored type is null, BaseUrlProvider's switch throws here and the holder's
        // initialization fails with ExceptionInInitializerError. Every later getInstance call then
        // gets NoClassDefFoundError instead of a usable client.
        service = ApiService.ServiceFactory.createService(baseUrlType);
    }

    /**
     * Holds the type from the most recent getInstance call, the one the service was built with.
     */
    private static String baseUrlType;
    /**
     * Shared by every ApiClient reference and read by each forwarding method at call time;
     * getInstance may replace it, and it stays null only until the holder first loads.
     */
    private static ApiService service;

    /**
     * The JVM loads this nested holder only on its first use inside getInstance and runs its
     * initialization once under the class-init lock, so exactly one instance is built even if
     * first calls overlap.
     */
    private static class SingletonHolder {
        private static ApiClient instance = new ApiClient<>();
    }

    // 记录基础地址类型并返回单例
    public static ApiClient getInstance(String baseUrlType) {
        // This must run before the holder is touched below, because the constructor reads this
        // field. If it were still null, the service build would throw NullPointerException. A
        // later call with another type rebuilds the service for that type's base URL and
        // session-header rule.
        if (service != null && !baseUrlType.equals(ApiClient.baseUrlType)) {
            // Skipped on the very first call, when service is still null, because the holder's
            // constructor builds it right after. Example: getInstance("normal") builds a normal
            // service via the holder. getInstance("amap_for_region_info") then finds "normal"
            // stored, builds an external-host service here and stores the new type. Repeating the
            // same type builds nothing.
            service = ApiService.ServiceFactory.createService(baseUrlType);
        }
        // Stored after the comparison above, which needs the previous type, and before the holder
        // access below, which the first call relies on.
        ApiClient.baseUrlType = baseUrlType;
        // Always the same object; a type switch changes only the shared service, so a reference
        // obtained earlier now talks to the new host too.
        return SingletonHolder.instance;
    }

    // 添加考勤
    public Observable<CommonBooleanRespones> addPunch(Map<String, Object> params) {
        // Like every method below, this forwards params unchanged and returns an Observable bound
        // to the service current right now. A later type switch does not redirect it, and nothing
        // is sent until it is subscribed, once per subscription.
        return service.addPunch(params);
    }

    // 添加考勤结果
    public Observable<CommonBooleanRespones> addPunchResult(Map<String, Object> params) {
        return service.addPunchResult(params);
    }

    // 获取指定日期的考勤结果
    public Observable<SpecifiedDateResultsBean> getDateResultList(Map<String, Object> params) {
        return service.getDateResultList(params);
    }

    // 读取某一通知
    public Observable<CommonRespones> readNotice(Map<String, Object> params) {
        return service.readNotice(params);
    }

    // 获取群组建议信息
    public Observable<TopMsgBean> getAdviseInfo(Map<String, Object> params) {
        return service.getAdviseInfo(params);
    }

    // 删除消息
    public Observable<BaseResponse> deleteClientsMsg(Map<String, Object> params) {
        return service.deleteClientsMsg(params);
    }

    // 删除文件
    public Observable<BaseResponse> deleteFile(Map<String, Object> params) {
        return service.deleteFile(params);
    }

    // 结束考勤
    public Observable<CommonBooleanRespones> stopPunch(Map<String, Object> params) {
        return service.stopPunch(params);
    }

    // 删除考勤
    public Observable<CommonBooleanRespones> deletePunch(Map<String, Object> params) {
        return service.deletePunch(params);
    }

    // 添加考勤评论
    public Observable<AddCommentSuccessBean> addPunchComment(Map<String, Object> params) {
        return service.addPunchComment(params);
    }

    // 删除考勤评论
    public Observable<CommonBooleanRespones> deletePunchComment(Map<String, Object> params) {
        return service.deletePunchComment(params);
    }

    //获取子女和家长通讯录
    public Observable<RelatedFriendsBean> getChildrenByParents(Map<String, Object> params) {
        return service.getChildrenByParents(params);
    }

    //获取群组子女和家长通讯录
    public Observable<RelatedFriendsBean> getGroupChildrenByParents(Map<String, Object> params) {
        return service.getGroupChildrenByParents(params);
    }

    //获取用户信息
    public Observable<PersonInfoBean> getUserInfo(Map<String, Object> params) {
        return service.getUserInfo(params);
    }


    // 获取二维码参数接口
    public Observable<CommonStringRespones> getQrCodeParam(Map<String, Object> params) {
        return service.getQrCodeParam(params);
    }

    // 检查手机ID接口
    public Observable<ReadedResonpse> checkPhoneId(Map<String, Object> params) {
        return service.checkPhoneId(params);
    }

    // 根据手机ID更新状态接口
    public Observable<CommonBooleanRespones> updateStateByPhoneId(Map<String, Object> params) {
        return service.updateStateByPhoneId(params);
    }

    /**
     * Posts params to group/getUserClass and emits the parsed organization bean.
     */
    public Observable<OrganizationInfoBean> getUserClass(Map<String, Object> params) {
        return service.getUserClass(params);
    }

    //发起事务接口
    public Observable<CommonBooleanRespones> sendAffair(SendAffairBean params) {
        // Unlike the map-based calls, the bean is written by Gson as a JSON request body instead
        // of as query parameters.
        return service.sendAffair(params);
    }

    //获取圈子（群组）详情
    public Observable<OrganizationInfo> getGroupDetails(Map<String, Object> params) {
        return service.getGroupDetails(params);
    }


    //转让管理员接口(群组转让)
    public Observable<BaseResponse> transferMaster(Map<String, Object> params) {
        // Sent as a GET, with params in the query string.
        return service.transferMaster(params);
    }

    // 检查用户信息
    public Observable<AdministratorInfoBean> checkUserInfo(Map<String, Object> params) {
        return service.checkUserInfo(params);
    }

    // 获取圈子（群组）文件列表接口
    public Observable<ClassFileBean> getClassGroupFiles(Map<String, Object> params) {
        return service.getClassGroupFiles(params);
    }

    // 获取群组的成员列表
    public Observable<ClassMemberBean> getGroupUserList(Map<String, Object> params) {
        return service.getGroupUserList(params);
    }

    // 获取群组课程表
    public Observable<ClassScheduleBean> getClassCard(Map<String, Object> params) {
        return service.getClassCard(params);
    }

    // 发布通知
    public Observable<CommonBooleanRespones> publishNotice(Map<String, Object> params) {
        return service.publishNotice(params);
    }

    // 加载群组成员
    public Observable<BaseResponse> loadGroupUsers(Map<String, Object> params) {
        return service.loadGroupUsers(params);
    }

    // 获取通知统计接口
    public Observable<ReadNoticeBean> getNoticeStatistics(Map<String, Object> params) {
        return service.getNoticeStatistics(params);
    }

    // 获取通知列表
    public Observable<NoticeItemBean> getNoticeList(Map<String, Object> params) {
        return service.getNoticeList(params);
    }

    // 获取通知详情
    public Observable<NoticeDetailsItemBean> getNoticeDetails(Map<String, Object> params) {
        return service.getNoticeDetails(params);
    }

    // 删除通知
    public Observable<CommonBooleanRespones> deleteNotice(Map<String, Object> params) {
        return service.deleteNotice(params);
    }

    // 删除趣事
    public Observable<CommonBooleanRespones> deleteInteresting(Map<String, Object> params) {
        return service.deleteInteresting(params);
    }

    // 获取趣事列表接口
    public Observable<NoticeItemBean> getInterestingList(Map<String, Object> params) {
        // Replies use the same NoticeItemBean type as getNoticeList.
        return service.getInterestingList(params);
    }

    // 发布趣事
    public Observable<CommonBooleanRespones> addInteresting(Map<String, Object> params) {
        return service.addInteresting(params);
    }

    // 获取趣事详情
    public Observable<NoticeDetailsItemBean> getInterestingDetails(Map<String, Object> params) {
        return service.getInterestingDetails(params);
    }

    //修改点赞
    public Observable<CommonStringRespones> praiseInteresting(Map<String, Object> params) {
        return service.praiseInteresting(params);
    }

    // 获取点赞列表接口
    public Observable<LikedBean> getPraiseList(Map<String, Object> params) {
        return service.getPraiseList(params);
    }


    // 发布考勤接口
    public Observable<CommonBooleanRespones> publishPunch(Map<String, Object> params) {
        return service.publishPunch(params);
    }

    // 获取群组考勤列表
    public Observable<PunchBean> getGroupPunchList(Map<String, Object> params) {
        return service.getGroupPunchList(params);
    }

    // 获取考勤用户列表
    public Observable<PunchResultBean> getPunchUserList(Map<String, Object> params) {
        return service.getPunchUserList(params);
    }

    // 获取考勤详情接口
    public Observable<PunchDetailsBean> getPunchDetails(Map<String, Object> params) {
        return service.getPunchDetails(params);
    }


    // 获取考勤日历
    public Observable<PunchCalendarBean> getPunchCalendar(Map<String, Object> params) {
        return service.getPunchCalendar(params);
    }

    // 获取考勤排行榜
    public Observable<PunchRankingBean> getPunchRanking(Map<String, Object> params) {
        return service.getPunchRanking(params);
    }

    // 获取考勤结果
    public Observable<PunchData> getPunchResult(Map<String, Object> params) {
        // Emits the parsed PunchData on success; an HTTP error status or a network failure arrives
        // in onError instead.
        return service.getPunchResult(params);
    }
}
