/*
 * Declares the app's HTTP endpoints as Retrofit methods and builds implementations of them. Each
 * method maps one relative path to a typed Observable. ServiceFactory.createService turns a
 * base-URL type into a working service: it looks the host up through BaseUrlProvider, sets up an
 * OkHttp client whose interceptor adds session headers per request, and attaches Gson parsing and
 * RxJava call adaptation. ApiClient keeps the built service and decides when a new one is needed.
 */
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
import com.velnorel.lemon.bean.BaseResponse;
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

import rx.Observable;

public interface ApiService {

    /*=====考勤接口=====*/
    // 添加考勤
    @POST("punch/addPunch")
    Observable<CommonBooleanRespones> addPunch(@QueryMap Map<String, Object> params);

    // 添加考勤结果
    @POST("punch/addResult")
    Observable<CommonBooleanRespones> addPunchResult(@QueryMap Map<String, Object> params);

    // 获取指定日期的考勤结果
    @POST("punch/getDateResultList")
    Observable<SpecifiedDateResultsBean> getDateResultList(@QueryMap Map<String, Object> params);

    /*=====通知接口=====*/
    // 读取某一通知
    @POST("notice/readNotice")
    Observable<CommonRespones> readNotice(@QueryMap Map<String, Object> params);

    // 获取群组建议信息
    @POST("group/getAdviseInfo")
    Observable<TopMsgBean> getAdviseInfo(@QueryMap Map<String, Object> params);

    // 删除消息
    @POST("phone/deleteClientsMsg")
    Observable<BaseResponse> deleteClientsMsg(@QueryMap Map<String, Object> params);

    // 删除文件
    @POST("phone/util/delFile")
    Observable<BaseResponse> deleteFile(@QueryMap Map<String, Object> params);

    // 结束考勤
    @POST("punch/stopPunch")
    Observable<CommonBooleanRespones> stopPunch(@QueryMap Map<String, Object> params);

    // 删除考勤
    @POST("punch/deletePunch")
    Observable<CommonBooleanRespones> deletePunch(@QueryMap Map<String, Object> params);

    // 添加考勤评论
    @POST("punch/addComment")
    Observable<AddCommentSuccessBean> addPunchComment(@QueryMap Map<String, Object> params);

    // 删除考勤评论
    @POST("punch/deleteComment")
    Observable<CommonBooleanRespones> deletePunchComment(@QueryMap Map<String, Object> params);


    /**
     * 信息
     */
    // 获取消息列表
    @POST("clients/msg/msgList")
    Observable<AffiarListBean> getMessageList(@QueryMap Map<String, Object> params);

    // 批量修改消息状态
    @POST("clients/msg/updateMultipleStatusByReceiveId")
    Observable<CommonRespones> updateMessagesStatus(@QueryMap Map<String, Object> params);

    // 获取用户拥有客户端的列表信息
    @POST("clients/getUserClientList")
    Observable<ApplicationBean> getUserClientList(@QueryMap Map<String, Object> params);

    /**
     * 联系人
     */
    // 获取可能认识的好友
    @POST("contacts/findMyFriends")
    Observable<RelatedFriendsBean> findMyFriends(@QueryMap Map<String, Object> params);

    // 搜索联系人
    @POST("contacts/search")
    Observable<RelatedFriendsBean> searchContacts(@QueryMap Map<String, Object> params);

    // 申请好友
    @POST("contacts/applyFriend")
    Observable<CommonRespones> applyFriend(@QueryMap Map<String, Object> params);

    //用户名登录接口
    @POST("user/login/userNameLogin")
    Observable<UserLoginBean> loginByUsername(@QueryMap Map<String, Object> params);

    /**
     * 子女和家长
     */
    //获取子女和家长通讯录
    @POST("userInfo/getChildrenByParents")
    Observable<RelatedFriendsBean> getChildrenByParents(@QueryMap Map<String, Object> params);

    //删除学生
    @POST("userInfo/deleteStudent")
    Observable<CommonBooleanRespones> deleteStudent(@QueryMap Map<String, Object> params);

    //添加学生
    @POST("userInfo/addStudent")
    Observable<CommonBooleanRespones> addStudent(@QueryMap Map<String, Object> params);

    //发送验证码接口
    @POST("user/login/sendCode")
    Observable<CommonBooleanRespones> sendCode(@QueryMap Map<String, Object> params);

    //找回密码接口
    @POST("user/login/retrievePassword")
    Observable<CommonBooleanRespones> retrievePassword(@QueryMap Map<String, Object> params);

    // 修改密码接口
    @POST("userInfo/updatePassword")
    Observable<CommonStringRespones> updatePassword(@QueryMap Map<String, Object> params);


    //获取初始密码
    @POST("userInfo/GetInitialPwd")
    Observable<CommonBooleanRespones> getInitialPassword(@QueryMap Map<String, String> params);


    // 校验手机验证码接口
    @POST("user/login/testingPhoneCode")
    Observable<CommonBooleanRespones> testPhoneCode(@QueryMap Map<String, Object> params);

    //获取圈子（群组）详情
    @POST("group/getGroupDetais")
    Observable<OrganizationInfo> getGroupDetails(@QueryMap Map<String, Object> params);

    //发起事务接口
    @POST("sysmsg/sendjson")
    Observable<CommonBooleanRespones> sendAffair(@Body SendAffairBean params);

    //获取用户信息
    @POST("userInfo/getUserInfo")
    Observable<PersonInfoBean> getUserInfo(@QueryMap Map<String, Object> params);

    //通过密码信息获取用户信息
    @POST("userInfo/getUsernameByPasswordInfo")
    Observable<PersonInfoBean> getUsernameByPassword(@QueryMap Map<String, Object> params);

    // 注册机构接口
    @POST("user/login/registerOrgan")
    Observable<UserLoginBean> registerOrgan(@QueryMap Map<String, Object> params);

    //手机登录接口
    @POST("user/login/phonelogin")
    Observable<UserLoginBean> loginByPhone(@QueryMap Map<String, Object> params);

    //根据单个信息状态ID更新信息状态
    @POST("clients/msg/updateStatusByReceiveId")
    Observable<CommonRespones> updateMessageStatus(@QueryMap Map<String, Object> params);

    //切换身份接口
    @POST("userInfo/switchType")
    Observable<UserLoginBean> switchUserType(@QueryMap Map<String, Object> params);

    //获取用户token
    @POST("clients/getUserToken")
    Observable<CommonStringRespones> getUserToken(@QueryMap Map<String, Object> params);

    //獲取班級組織結構
    @POST("group/getClassByUserId")
    Observable<OrganizationInfoBean> getClassByUserId(@QueryMap Map<String, Object> params);

    //用户退出登录接口
    @POST("user/login/loginOut")
    Observable<CommonBooleanRespones> logout(@QueryMap Map<String, Object> params);

    //获取群组子女和家长通讯录
    @POST("group/getChildrenByParents")
    Observable<RelatedFriendsBean> getGroupChildrenByParents(@QueryMap Map<String, Object> params);

    // 获取设备信息接口
    @POST("userInfo/devices")
    Observable<CommonStringRespones> getDevices(@QueryMap Map<String, Object> params);

    // 获取二维码参数接口
    @POST("api/user/getQrCodeParam")
    Observable<CommonStringRespones> getQrCodeParam(@QueryMap Map<String, Object> params);

    // 检查手机ID接口
    @POST("user/login/checkPhoneId")
    Observable<ReadedResonpse> checkPhoneId(@QueryMap Map<String, Object> params);

    // 根据手机ID更新状态接口
    @POST("user/login/updateSteteByPhoneId")
    Observable<CommonBooleanRespones> updateStateByPhoneId(@QueryMap Map<String, Object> params);


    //获取用户的班级

    @POST("group/getUserClass")
    Observable<OrganizationInfoBean> getUserClass(@QueryMap Map<String, Object> params);


    //转让管理员接口(群组转让)
    @GET("phone/imclassgroup/transferMaster?")
    Observable<BaseResponse> transferMaster(@QueryMap Map<String, Object> params);

    //检查用户信息
    @GET("phone/imclassgroup/checkUserInfo?")
    Observable<AdministratorInfoBean> checkUserInfo(@QueryMap Map<String, Object> params);


    // 获取圈子文件
    @POST("group/getClassGroupFile")
    Observable<ClassFileBean> getClassGroupFiles(@QueryMap Map<String, Object> params);


    //获取圈子成员
    @POST("group/getGroupUserList")
    Observable<ClassMemberBean> getGroupUserList(@QueryMap Map<String, Object> params);


    //获取课程表信息
    @POST("group/getClassCard")
    Observable<ClassScheduleBean> getClassCard(@QueryMap Map<String, Object> params);

    //发布通知
    @POST("notice/publishNotice")
    Observable<CommonBooleanRespones> publishNotice(@QueryMap Map<String, Object> params);

    // 加载群组成员
    @POST("phone/imClassGroup/lodeGroupUser")
    Observable<BaseResponse> loadGroupUsers(@QueryMap Map<String, Object> params);

    // 获取通知统计接口
    @POST("notice/getNoticeStatistics")
    Observable<ReadNoticeBean> getNoticeStatistics(@QueryMap Map<String, Object> params);

    // 获取通知列表
    @POST("notice/getNoticeList")
    Observable<NoticeItemBean> getNoticeList(@QueryMap Map<String, Object> params);

    // 获取通知详情
    @POST("notice/getNoticeDetails")
    Observable<NoticeDetailsItemBean> getNoticeDetails(@QueryMap Map<String, Object> params);

    // 删除通知
    @POST("notice/deleteNotice")
    Observable<CommonBooleanRespones> deleteNotice(@QueryMap Map<String, Object> params);

    // 删除趣事
    @POST("interesting/delete")
    Observable<CommonBooleanRespones> deleteInteresting(@QueryMap Map<String, Object> params);

    // 获取趣事列表接口
    @POST("interesting/getThingList")
    Observable<NoticeItemBean> getInterestingList(@QueryMap Map<String, Object> params);

    // 发布趣事
    @POST("interesting/add")
    Observable<CommonBooleanRespones> addInteresting(@QueryMap Map<String, Object> params);

    // 获取趣事详情
    @POST("interesting/showDetails")
    Observable<NoticeDetailsItemBean> getInterestingDetails(@QueryMap Map<String, Object> params);

    //修改点赞
    @POST("interesting/praise")
    Observable<CommonStringRespones> praiseInteresting(@QueryMap Map<String, Object> params);

    // 获取点赞列表接口
    @POST("interesting/getPraiseList")
    Observable<LikedBean> getPraiseList(@QueryMap Map<String, Object> params);


    // 发布考勤接口
    @POST("punch/publishPunch")
    Observable<CommonBooleanRespones> publishPunch(@QueryMap Map<String, Object> params);

    // 获取群组考勤列表
    @POST("punch/getGroupPunchList")
    Observable<PunchBean> getGroupPunchList(@QueryMap Map<String, Object> params);

    // 获取考勤用户列表
    @POST("punch/getPunchUserList")
    Observable<PunchResultBean> getPunchUserList(@QueryMap Map<String, Object> params);

    // 获取考勤详情接口
    @POST("punch/getPunchDetails")
    Observable<PunchDetailsBean> getPunchDetails(@QueryMap Map<String, Object> params);

    // 获取考勤日历
    @POST("punch/punchCalendar")
    Observable<PunchCalendarBean> getPunchCalendar(@QueryMap Map<String, Object> params);

    // 获取考勤排行榜
    @POST("punch/punchRanking")
    Observable<PunchRankingBean> getPunchRanking(@QueryMap Map<String, Object> params);

    // 获取考勤结果
    @POST("punch/getPunchResult")
    Observable<PunchData> getPunchResult(@QueryMap Map<String, Object> params);

    /**
     * Each createService call builds a separate OkHttp client and Retrofit instance, so services
     * share no connection pool or dispatcher. ApiClient calls it when its holder first loads and
     * again whenever getInstance gets a different type.
     */
    class ServiceFactory {

        /**
         * The type is fixed into the result twice: BaseUrlProvider picks the host from it, and the
         * header lambda captures it to decide on session headers. For example, "normal" gives the
         * configured host with session headers once a session id exists. "get_base_url" falls to
         * the same configured host but never gets session headers. "amap_for_region_info" gives
         * the external host and still gets session headers when a session id exists. A null type
         * fails with NullPointerException in BaseUrlProvider's switch.
         */
        public static ApiService createService(String baseUrlType) {
            // Logs at error level on every build, so each service rebuild caused by a type change
            // in ApiClient appears once in logcat.
            Log.e("ApiService", "newService: " + baseUrlType);
            // Added after the session interceptor, so at any level above NONE it would see the
            // headers that interceptor set; at NONE it passes requests through untouched.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // Request logging would expose session ids and passwords sent as query parameters
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);

            // Application interceptors run in the order they are added, so the session headers are
            // in place before logging. Connect, read and write each time out after 30 seconds, and
            // retryOnConnectionFailure lets OkHttp retry a request after some connection failures
            // without telling the caller.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        // Read on every request rather than once at build time, so a session
                        // started or cleared after the service was built changes the headers
                        // without a rebuild.
                        String sessionId = SessionManager.getInstance().getSessionId();
                        Request.Builder requestBuilder;
                        // the session headers are only sent when a session exists and the base url is not being fetched
                        if (TextUtils.isEmpty(sessionId) || TextUtils.equals("get_base_url", baseUrlType)) {
                            // TextUtils.isEmpty is true for both null and the empty string, so a
                            // missing session and a blank one are treated alike, and only
                            // X-Requested-With is set.
                            requestBuilder = chain.request().newBuilder()
                                    .header("X-Requested-With", "XMLHttpRequest");
                        } else {
                            // header() replaces any value already set under the same name, so the
                            // id is sent once under each of the two header names rather than
                            // appended.
                            requestBuilder = chain.request().newBuilder()
                                    .header("X-Requested-With", "XMLHttpRequest")
                                    .header("sessionId", sessionId)
                                    .header("session_id", sessionId);
                        }

                        // Hands the rebuilt request to the next interceptor, the logger, and from
                        // there to the network; the response comes back through here unchanged.
                        return chain.proceed(requestBuilder.build());
                    })
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .addInterceptor(logging)
                    .build();

            // Retrofit requires the base URL to end with a slash and throws
            // IllegalArgumentException from baseUrl otherwise, so every value BaseUrlProvider
            // returns must keep that form. Gson parses replies into the declared beans and also
            // writes sendAffair's body. The RxJava adapter from create() runs each request
            // synchronously on the subscribing thread, so callers choose threads with subscribeOn.
            // Malformed method annotations surface when a method is first invoked on the proxy,
            // not here.
            return new Retrofit.Builder()
                    .baseUrl(BaseUrlProvider.getBaseUrl(baseUrlType))
                    .client(okHttpClient)
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
    }
}
