package jiguang.chat.network;

import android.text.TextUtils;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import jiguang.chat.entity.AdministratorInfoBean;
import jiguang.chat.entity.AffiarListBean;
import jiguang.chat.entity.ApplicationBean;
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
import jiguang.chat.entity.UserLoginBean;
import jiguang.chat.model.AddCommentSuccessBean;
import jiguang.chat.model.BaseResponse;
import jiguang.chat.utils.SessionManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.b_2;

public interface ApiService {

    /*=====考勤接口=====*/
    // 添加考勤
    @POST("punch/addPunch")
    b_2<CommonBooleanRespones> addPunch(@QueryMap Map<String, Object> params);

    // 添加考勤结果
    @POST("punch/addResult")
    b_2<CommonBooleanRespones> addPunchResult(@QueryMap Map<String, Object> params);

    // 获取指定日期的考勤结果
    @POST("punch/getDateResultList")
    b_2<SpecifiedDateResultsBean> getDateResultList(@QueryMap Map<String, Object> params);

    /*=====通知接口=====*/
    // 读取某一通知
    @POST("notice/readNotice")
    b_2<CommonRespones> readNotice(@QueryMap Map<String, Object> params);

    // 获取群组建议信息
    @POST("group/getAdviseInfo")
    b_2<TopMsgBean> getAdviseInfo(@QueryMap Map<String, Object> params);

    // 删除消息
    @POST("phone/deleteClientsMsg")
    b_2<BaseResponse> deleteClientsMsg(@QueryMap Map<String, Object> params);

    // 删除文件
    @POST("phone/util/delFile")
    b_2<BaseResponse> deleteFile(@QueryMap Map<String, Object> params);

    // 结束考勤
    @POST("punch/stopPunch")
    b_2<CommonBooleanRespones> stopPunch(@QueryMap Map<String, Object> params);

    // 删除考勤
    @POST("punch/deletePunch")
    b_2<CommonBooleanRespones> deletePunch(@QueryMap Map<String, Object> params);

    // 添加考勤评论
    @POST("punch/addComment")
    b_2<AddCommentSuccessBean> addPunchComment(@QueryMap Map<String, Object> params);

    // 删除考勤评论
    @POST("punch/deleteComment")
    b_2<CommonBooleanRespones> deletePunchComment(@QueryMap Map<String, Object> params);


    /**
     * 信息
     */
    // 获取消息列表
    @POST("clients/msg/msgList")
    b_2<AffiarListBean> getMessageList(@QueryMap Map<String, Object> params);

    // 批量修改消息状态
    @POST("clients/msg/updateMultipleStatusByReceiveId")
    b_2<CommonRespones> updateMessagesStatus(@QueryMap Map<String, Object> params);

    // 获取用户拥有客户端的列表信息
    @POST("clients/getUserClientList")
    b_2<ApplicationBean> getUserClientList(@QueryMap Map<String, Object> params);

    /**
     * 联系人
     */
    // 获取可能认识的好友
    @POST("contacts/findMyFriends")
    b_2<RelatedFriendsBean> findMyFriends(@QueryMap Map<String, Object> params);

    // 搜索联系人
    @POST("contacts/search")
    b_2<RelatedFriendsBean> searchContacts(@QueryMap Map<String, Object> params);

    // 申请好友
    @POST("contacts/applyFriend")
    b_2<CommonRespones> applyFriend(@QueryMap Map<String, Object> params);

    //用户名登录接口
    @POST("user/login/userNameLogin")
    b_2<UserLoginBean> loginByUsername(@QueryMap Map<String, Object> params);

    /**
     * 子女和家长
     */
    //获取子女和家长通讯录
    @POST("userInfo/getChildrenByParents")
    b_2<RelatedFriendsBean> getChildrenByParents(@QueryMap Map<String, Object> params);

    //删除学生
    @POST("userInfo/deleteStudent")
    b_2<CommonBooleanRespones> deleteStudent(@QueryMap Map<String, Object> params);

    //添加学生
    @POST("userInfo/addStudent")
    b_2<CommonBooleanRespones> addStudent(@QueryMap Map<String, Object> params);

    //发送验证码接口
    @POST("user/login/sendCode")
    b_2<CommonBooleanRespones> sendCode(@QueryMap Map<String, Object> params);

    //找回密码接口
    @POST("user/login/retrievePassword")
    b_2<CommonBooleanRespones> retrievePassword(@QueryMap Map<String, Object> params);

    // 修改密码接口
    @POST("userInfo/updatePassword")
    b_2<CommonStringRespones> updatePassword(@QueryMap Map<String, Object> params);


    //获取初始密码
    @POST("userInfo/GetInitialPwd")
    b_2<CommonBooleanRespones> getInitialPassword(@QueryMap Map<String, String> params);


    // 校验手机验证码接口
    @POST("user/login/testingPhoneCode")
    b_2<CommonBooleanRespones> testPhoneCode(@QueryMap Map<String, Object> params);

    //获取圈子（群组）详情
    @POST("group/getGroupDetais")
    b_2<OrganizationInfo> getGroupDetails(@QueryMap Map<String, Object> params);

    //发起事务接口
    @POST("sysmsg/sendjson")
    b_2<CommonBooleanRespones> sendAffair(@Body SendAffairBean params);

    //获取用户信息
    @POST("userInfo/getUserInfo")
    b_2<PersonInfoBean> getUserInfo(@QueryMap Map<String, Object> params);

    //通过密码信息获取用户信息
    @POST("userInfo/getUsernameByPasswordInfo")
    b_2<PersonInfoBean> getUsernameByPassword(@QueryMap Map<String, Object> params);

    // 注册机构接口
    @POST("user/login/registerOrgan")
    b_2<UserLoginBean> registerOrgan(@QueryMap Map<String, Object> params);

    //手机登录接口
    @POST("user/login/phonelogin")
    b_2<UserLoginBean> loginByPhone(@QueryMap Map<String, Object> params);

    //根据单个信息状态ID更新信息状态
    @POST("clients/msg/updateStatusByReceiveId")
    b_2<CommonRespones> updateMessageStatus(@QueryMap Map<String, Object> params);

    //切换身份接口
    @POST("userInfo/switchType")
    b_2<UserLoginBean> switchUserType(@QueryMap Map<String, Object> params);

    //获取用户token
    @POST("clients/getUserToken")
    b_2<CommonStringRespones> getUserToken(@QueryMap Map<String, Object> params);

    //獲取班級組織結構
    @POST("group/getClassByUserId")
    b_2<OrganizationInfoBean> getClassByUserId(@QueryMap Map<String, Object> params);

    //用户退出登录接口
    @POST("user/login/loginOut")
    b_2<CommonBooleanRespones> logout(@QueryMap Map<String, Object> params);

    //获取群组子女和家长通讯录
    @POST("group/getChildrenByParents")
    b_2<RelatedFriendsBean> getGroupChildrenByParents(@QueryMap Map<String, Object> params);

    // 获取设备信息接口
    @POST("userInfo/devices")
    b_2<CommonStringRespones> getDevices(@QueryMap Map<String, Object> params);

    // 获取二维码参数接口
    @POST("api/user/getQrCodeParam")
    b_2<CommonStringRespones> getQrCodeParam(@QueryMap Map<String, Object> params);

    // 检查手机ID接口
    @POST("user/login/checkPhoneId")
    b_2<ReadedResonpse> checkPhoneId(@QueryMap Map<String, Object> params);

    // 根据手机ID更新状态接口
    @POST("user/login/updateSteteByPhoneId")
    b_2<CommonBooleanRespones> updateStateByPhoneId(@QueryMap Map<String, Object> params);


    //获取用户的班级

    @POST("group/getUserClass")
    b_2<OrganizationInfoBean> getUserClass(@QueryMap Map<String, Object> params);


    //转让管理员接口(群组转让)
    @GET("phone/imclassgroup/transferMaster?")
    b_2<BaseResponse> transferMaster(@QueryMap Map<String, Object> params);

    //检查用户信息
    @GET("phone/imclassgroup/checkUserInfo?")
    b_2<AdministratorInfoBean> checkUserInfo(@QueryMap Map<String, Object> params);


    // 获取圈子文件
    @POST("group/getClassGroupFile")
    b_2<ClassFileBean> getClassGroupFiles(@QueryMap Map<String, Object> params);


    //获取圈子成员
    @POST("group/getGroupUserList")
    b_2<ClassMemberBean> getGroupUserList(@QueryMap Map<String, Object> params);


    //获取课程表信息
    @POST("group/getClassCard")
    b_2<ClassScheduleBean> getClassCard(@QueryMap Map<String, Object> params);

    //发布通知
    @POST("notice/publishNotice")
    b_2<CommonBooleanRespones> publishNotice(@QueryMap Map<String, Object> params);

    // 加载群组成员
    @POST("phone/imClassGroup/lodeGroupUser")
    b_2<BaseResponse> loadGroupUsers(@QueryMap Map<String, Object> params);

    // 获取通知统计接口
    @POST("notice/getNoticeStatistics")
    b_2<ReadNoticeBean> getNoticeStatistics(@QueryMap Map<String, Object> params);

    // 获取通知列表
    @POST("notice/getNoticeList")
    b_2<NoticeItemBean> getNoticeList(@QueryMap Map<String, Object> params);

    // 获取通知详情
    @POST("notice/getNoticeDetails")
    b_2<NoticeDetailsItemBean> getNoticeDetails(@QueryMap Map<String, Object> params);

    // 删除通知
    @POST("notice/deleteNotice")
    b_2<CommonBooleanRespones> deleteNotice(@QueryMap Map<String, Object> params);

    // 删除趣事
    @POST("interesting/delete")
    b_2<CommonBooleanRespones> deleteInteresting(@QueryMap Map<String, Object> params);

    // 获取趣事列表接口
    @POST("interesting/getThingList")
    b_2<NoticeItemBean> getInterestingList(@QueryMap Map<String, Object> params);

    // 发布趣事
    @POST("interesting/add")
    b_2<CommonBooleanRespones> addInteresting(@QueryMap Map<String, Object> params);

    // 获取趣事详情
    @POST("interesting/showDetails")
    b_2<NoticeDetailsItemBean> getInterestingDetails(@QueryMap Map<String, Object> params);

    //修改点赞
    @POST("interesting/praise")
    b_2<CommonStringRespones> praiseInteresting(@QueryMap Map<String, Object> params);

    // 获取点赞列表接口
    @POST("interesting/getPraiseList")
    b_2<LikedBean> getPraiseList(@QueryMap Map<String, Object> params);


    // 发布考勤接口
    @POST("punch/publishPunch")
    b_2<CommonBooleanRespones> publishPunch(@QueryMap Map<String, Object> params);

    // 获取群组考勤列表
    @POST("punch/getGroupPunchList")
    b_2<PunchBean> getGroupPunchList(@QueryMap Map<String, Object> params);

    // 获取考勤用户列表
    @POST("punch/getPunchUserList")
    b_2<PunchResultBean> getPunchUserList(@QueryMap Map<String, Object> params);

    // 获取考勤详情接口
    @POST("punch/getPunchDetails")
    b_2<PunchDetailsBean> getPunchDetails(@QueryMap Map<String, Object> params);

    // 获取考勤日历
    @POST("punch/punchCalendar")
    b_2<PunchCalendarBean> getPunchCalendar(@QueryMap Map<String, Object> params);

    // 获取考勤排行榜
    @POST("punch/punchRanking")
    b_2<PunchRankingBean> getPunchRanking(@QueryMap Map<String, Object> params);

    // 获取考勤结果
    @POST("punch/getPunchResult")
    b_2<PunchData> getPunchResult(@QueryMap Map<String, Object> params);

    /**
     * Nothing is cached here: each call builds a new OkHttp client and Retrofit service.
     */
    class ServiceFactory {

        /**
         * baseUrlType does two things. It picks the base URL through BaseUrlProvider, and it
         * decides whether session headers are attached. Every type except get_base_url carries
         * them once a session exists. A null type makes BaseUrlProvider's switch throw
         * NullPointerException.
         */
        public static ApiService createService(String baseUrlType) {
            Log.e(com.chad.library.adapter.base.b.d.a, "newService: " + baseUrlType);
            // The interceptor stays in the chain at level NONE, so it records nothing. Raising the
            // level would write full URLs, query parameters included, to the log.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // Request logging would expose session ids and passwords sent as query parameters
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .a(chain -> {
                        // The session id is read on every request, not once at build time. A
                        // session gained or cleared after the service is built therefore shows up
                        // in later calls.
                        String sessionId = SessionManager.getInstance().getSessionId();
                        Request.Builder requestBuilder;
                        // the session headers are only sent when a session exists and the base url is not being fetched
                        if (TextUtils.isEmpty(sessionId) || TextUtils.equals("get_base_url", baseUrlType)) {
                            requestBuilder = chain.a().e()
                                    .b("X-Requested-With", "XMLHttpRequest");
                        } else {
                            // The same id is sent under two header names, sessionId and
                            // session_id. A change to one name that misses the other leaves the
                            // two out of step.
                            requestBuilder = chain.a().e()
                                    .b("X-Requested-With", "XMLHttpRequest")
                                    .b("sessionId", sessionId)
                                    .b("session_id", sessionId);
                        }

                        return chain.a(requestBuilder.a());
                    })
                    .a(30L, TimeUnit.SECONDS)
                    .a(true)
                    .c(30L, TimeUnit.SECONDS)
                    .b(30L, TimeUnit.SECONDS)
                    .a(logging)
                    .a();

            // Retrofit's builder throws IllegalArgumentException unless the base URL ends with
            // "/". The amap URL in BaseUrlProvider meets this, and any new entry there must too.
            return new Retrofit.Builder()
                    .baseUrl(BaseUrlProvider.getBaseUrl(baseUrlType))
                    .client(okHttpClient)
                    .a(retrofit2.a.a.a_2.a())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.a())
                    .build()
                    .create(ApiService.class);
        }
    }
}
