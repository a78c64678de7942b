/*
 * Collects the app's server addresses, web page addresses and a few fixed settings as static
 * fields. The base hosts are read once from string resources through the application singleton
 * when the class first loads, and most other addresses append a fixed path to one of those bases.
 * Static initializers run in textual order, so each base must stay above the fields that append to
 * it, and the application instance must exist before any code first reads a field here. Derived
 * addresses are computed once, so assigning a new value to a base field later does not change
 * them.
 */
package com.dorletro.config;

import com.dorletro.LksApplication;
import com.dorletro.R;

/**
 * API地址
 */

public class ApiUrls {

    /**
     * Each base is looked up through LksApplication.getInstance().getResources(), so the resource
     * value in effect at first class load is kept for the life of the process. If getInstance()
     * returned null here, the NullPointerException would surface as an
     * ExceptionInInitializerError, and every later access to ApiUrls would fail with
     * NoClassDefFoundError.
     */
    public static String studentApi = LksApplication.getInstance().getResources().getString(R.string.STUDENT_API);

    /**
     * Account host: the login, verification code, password, cancellation, binding, proxy account,
     * invite link and integral entries below append to it, and passportBase copies it.
     */
    public static String passportApi = LksApplication.getInstance().getResources().getString(R.string.PASSPORT_API);

    /**
     * Base for the hash-routed profile.html pages in the WebView section; only pages built from it
     * follow a change to the PROFILE_SITE resource.
     */
    public static String profileSite = LksApplication.getInstance().getResources().getString(R.string.PROFILE_SITE);

    /**
     * Read only by appSettingUrl in this class.
     */
    public static String ossSite = LksApplication.getInstance().getResources().getString(R.string.OSS_SITE);

    /**
     * Host for the payment and order endpoints at the end of the class.
     */
    public static String marketApi = LksApplication.getInstance().getResources().getString(R.string.MARKET_API);

    /**
     * Second student host; neighbouring entries switch between studentApi and studentApiNew line
     * by line, so check which base an entry uses rather than going by its section.
     */
    public static String studentApiNew = LksApplication.getInstance().getResources().getString(R.string.STUDENT_API_NEW);

    public static String shareApi = LksApplication.getInstance().getResources().getString(R.string.SHARE_API);

    /**
     * Private and read only by the five index addresses right below, which must stay under this
     * declaration because static fields initialize in textual order.
     */
    private static String youngApi = LksApplication.getInstance().getResources().getString(R.string.YOUNG_API);

    /**
     * The five index addresses share the /business/indexController path on youngApi; changing that
     * prefix means editing all five lines.
     */
    public static String splashScreenUrl = youngApi + "/business/indexController/getSplashScreen";
    public static String activityValidUrl = youngApi + "/business/indexController/getActivityValid";
    public static String bannerUrl = youngApi + "/business/indexController/getBanner";
    public static String targetUrl = youngApi + "/business/indexController/getTarget";
    public static String saveTargetUrl = youngApi + "/business/indexController/saveTarget";

    public static String signKey = "YOUR_SIGN_KEY";

    /**
     * The multiplication runs left to right in int until the final 1024L widens it: 256 * 1024 *
     * 1024 = 268435456 still fits in an int, and times 1024L gives 274877906944 bytes. Without the
     * L suffix the last step would overflow int and wrap to 0.
     */
    public static long sizeLimit = 256 * 1024 * 1024 * 1024L; //256G

    public static String miniProgramId = "YOUR_MINI_PROGRAM_ID";

    /**
     * String concatenation copies passportApi's value at this point, so it equals passportApi; a
     * null there would read as the text "null". Because passportApi is declared above, it already
     * holds the resource value.
     */
    public static String passportBase = "" + passportApi;

    /**
     * The address ends in "?t=" with no value, so callers append the t parameter themselves; used
     * unchanged, the server receives an empty t.
     */
    public static String appSettingUrl = ossSite + "/app/setting/v3/android.json?t=";//app设置
    /**
     * Passport paths mix "/api/" and "/Api/" casing; each is kept exactly as listed, so copy the
     * casing as written when adding endpoints.
     */
    public static String updateEquipmentInfoUrl = passportApi + "/api/Shared/UpdateUserEquipmentInfo";//更新设备信息
    public static String verifySignStateUrl = passportApi + "/api/Shared/VerifySignState";//验证登录状态
    /**
     * Distinct from verifySignStateUrl despite the same note: a different path segment,
     * CheckLoginStatus, under /Api/Shared.
     */
    public static String checkLoginStatusUrl = passportApi + "/Api/Shared/CheckLoginStatus";//验证登录状态
    public static String updatePasswordUrl = passportApi + "/api/Passport/SignUp/UpdatePassword";//修改密码
    public static String sendSignInCodeUrl = passportApi + "/api/Passport/SignIn/SendSignInCode";//发送验证码
    public static String sendCheckCodeUrl = passportApi + "/api/Passport/find/SendCheckCode";//发送验证码
    public static String checkAccountCodeUrl = passportApi + "/api/Passport/find/CheckAccountCode";//校验验证码
    public static String resetPasswordUrl = passportApi + "/api/Passport/find/ResetPassword";//重置密码
    public static String signInUrl = passportApi + "/api/Passport/SignIn/SignIn";//登录
    public static String hasValidContractUrl = passportApi + "/api/Passport/Cancel/HasValidContract";//是否有生效中合同
    public static String getStudentMobileUrl = passportApi + "/api/Passport/Cancel/GetStudentMobile";//获取学生绑定手机号
    public static String sendMobileCodeUrl = passportApi + "/api/Passport/Cancel/SendMobileCode";//发送验证码
    public static String cancelAccountUrl = passportApi + "/api/Passport/Cancel/CancelAccount";//注销账户
    public static String submitBindUrl = passportApi + "/api/Passport/Bind/Submit";//绑定账号
    public static String getAuthBindInfoUrl = passportApi + "/api/Passport/Bind/GetAuthBindInfo";//获取关联信息
    public static String bindAuthInfoUrl = passportApi + "/api/Passport/Bind/BindAuthInfo";//第三方绑定新用户
    public static String getProxyUserInfoUrl = passportApi + "/Api/Proxy/GetProxyUserInfo";//获取代理用户信息
    public static String getDeputyUserInfoUrl = passportApi + "/Api/Proxy/GetDeputyUserInfo";//获取副账号信息
    /**
     * Built on studentApi although its neighbours use passportApi; entries are grouped by feature,
     * not by host.
     */
    public static String createPosterImageUrl = studentApi + "/api/Shared/CreatePosterImage";//创建邀请海报
    public static String getAppShareUrl = passportApi + "/api/Shared/GetAppShareUrl";//获取邀请链接

    /**
     * From here most entries use studentApiNew, but the book and register lines, the share
     * incentive and the language switch use studentApi, and the two integral lines use
     * passportApi.
     */
    public static String getPendingPublicCourseUrl = studentApiNew + "/public/getPendingPublicCourse";//待购买公开课列表
    public static String getHistoryPublicCourseUrl = studentApiNew + "/public/getHistoryPublicCourse";//历史公开课列表
    public static String getGradingUrl = studentApiNew + "/home/getGradingUrl";//分级测试地址
    public static String getHomeTeachersUrl = studentApiNew + "/star/getHomeTeachers";//老师推荐列表
    public static String getPendingListUrl = studentApiNew + "/Schedule/getPendingList";//未来课程
    public static String getBookCourseListUrl = studentApi + "/api/Book/General/GetCourseListJson";//预约课课程列表
    public static String getBookTeacherListUrl = studentApi + "/api/Book/General/GetTeacherListJson";//预约课老师列表
    public static String getBookTeacherDetailUrl = studentApi + "/api/Book/General/GetTeacherDetailJson";//预约课老师详情
    public static String getBookTeacherTimeListUrl = studentApi + "/api/Book/General/GetTeacherTimeListJson";//预约课老师排期列表
    public static String createDemoForRegisterUrl = studentApi + "/api/Book/Book/CreateDemoForRegister";//预约课预约排期
    /**
     * Register steps here go through StudentRegister on studentApi; UpdateStep1 and UpdateStep2
     * are declared in the booking section further down.
     */
    public static String updateStep4Url = studentApi + "/api/Register/StudentRegister/UpdateStep4";//保存选择课时包
    public static String updateStep3Url = studentApi + "/api/Register/StudentRegister/UpdateStep3";//保存选择课程
    public static String getCouponInfoUrl = studentApi + "/api/Register/StudentRegister/GetCouponInfo";//获取优惠券信息
    public static String getRegisterStatusUrl = studentApi + "/api/Register/StudentRegister/GetRegisterStatus";//获取注册信息
    public static String getArrangeCourseSearchUrl = studentApiNew + "/Schedule/getArrangeCourseSearch";//搜索约课老师
    public static String getArrangeCourseListUrl = studentApiNew + "/Schedule/getArrangeCourseList";//获取靠门全部约课列表
    public static String getCalendarListUrl = studentApiNew + "/Schedule/getCalendarList";//获取日历
    public static String getStuBookDateRangeUrl = studentApiNew + "/Schedule/getStuBookDateRange";//获取可约时间范围
    public static String unBookUrl = studentApiNew + "/bookhome/unBook";//取消约课
    public static String getCourseJsonUrl = studentApiNew + "/detail/getCourseJson";//获取课详情
    public static String getSecondsUrl = studentApiNew + "/shared/getSeconds";//服务器时间戳
    public static String getStudentJsonUrl = studentApiNew + "/share/GetStudentJson";//获取邀请链接相关资料
    public static String getArrangeCoursePartnerListUrl = studentApiNew + "/share/getArrangeCoursePartnerList";//获取伙伴好友课程列表
    public static String shareUpdateIntegralUrl = studentApi + "/Api/Study/Detail/ShareUpdateIntegral";//分享课程激励
    public static String findArrangeCourseMsgUrl = studentApiNew + "/share/findArrangeCourseMsg";//获取相关课堂聊天和信息
    public static String createArrangeCourseMsgUrl = studentApiNew + "/share/CreateArrangeCourseMsg";//创建课堂聊天
    public static String getEvaluationJsonUrl = studentApiNew + "/detail/getEvaluationJson";//课堂评估
    public static String findVideoListUrl = studentApiNew + "/share/findVideoListUrl";//获取回放链接
    public static String enterArrangeCourseUrl = studentApiNew + "/share/enterArrangeCourseUrl";//进入课堂链接
    public static String enterTestUrl = studentApiNew + "/share/enterTest";//进入测试链接
    public static String invitationStudentPartnerUrl = studentApiNew + "/detail/invitationStudentPartner";//获取邀请好友的分享信息
    public static String invitationStudentUrl = studentApiNew + "/detail/invitationStudent";//获取邀请家长的分享信息
    public static String getFavoriteJsonUrl = studentApiNew + "/share/GetFavoriteJson";//获取收藏列表
    public static String getPartnerJsonUrl = studentApiNew + "/share/GetPartnerJson";//获取好友列表
    public static String getEvaluationUrl = studentApiNew + "/evaluation/getEvaluation";//获取评价信息
    public static String getTeacherLabelUrl = studentApiNew + "/evaluation/getTeacherLabel";//获取评价标签
    public static String createClassEvaluationUrl = studentApiNew + "/evaluation/createClassEvaluation";//创建评价
    public static String getStudentApplyLevelUrl = studentApiNew + "/bookhome/getStudentApplyLevel";//课程等级列表
    public static String getClassTypeListUrl = studentApiNew + "/bookhome/getClassTypeList";//课程列表
    public static String getRecommendTeacherListUrl = studentApiNew + "/bookhome/getRecommendTeacherList";//推荐老师列表
    public static String getRecommendTeacherTimeListJsonUrl = studentApiNew + "/bookhome/getRecommendTeacherTimeListJson";//推荐老师openday轮询
    public static String getRecommendListUrl = studentApiNew + "/bookhome/getRecommendList";//推荐课程和老师列表
    public static String getCourseTypeUrl = studentApiNew + "/bookhome/getCourseType";//课程种类列表
    public static String updateCourseTypeUrl = studentApiNew + "/bookhome/updateCourseType";//保存课程种类
    public static String getRecommendSearchUrl = studentApiNew + "/bookhome/getRecommendSearch";//搜索推荐老师
    public static String getRecommendTimeSearchUrl = studentApiNew + "/bookhome/getRecommendTimeSearch";//轮询搜索匹配老师
    public static String getRecommendCourseSubjectListUrl = studentApiNew + "/bookhome/GetRecommendCourseSubjectList";//获取科目列表
    public static String getCourseLabelListUrl = studentApiNew + "/bookhome/getCourseLabelList";//课程筛选标签
    public static String selectClassTypeUrl = studentApiNew + "/bookhome/selectClassType";//选择课程种类
    public static String getPartnerClassTypeUrl = studentApiNew + "/partner/getPartnerClassType";
    public static String getGeneralCourseListUrl = studentApiNew + "/general/getCourseListJson";//约课基础课列表
    public static String getCourseSearchJsonUrl = studentApiNew + "/general/getCourseSearchJson";//基础课筛选项
    public static String getUserLabelJsonUrl = studentApiNew + "/general/getUserLabelJson";//口语筛选项
    public static String getTeacherSearchJsonUrl = studentApiNew + "/general/getTeacherSearchJson";//基础课筛选老师
    public static String getGeneralTeacherListUrl = studentApiNew + "/general/getTeacherListJson";//基础课老师列表
    public static String getTeacherInfoUrl = studentApiNew + "/bookhome/getTeacherInfo";//老师主页
    public static String getTeacherTimeListByDaysUrl = studentApiNew + "/general/getTeacherTimeListByDays";//老师排期选择日期
    public static String getClassTypeListByTeacherUrl = studentApiNew + "/bookhome/getClassTypeListByTeacher";//根据老师和班型查询具体班型
    public static String submitBookTimeUrl = studentApiNew + "/book/submit/bookTime";//上报老师排期时接口
    public static String getTimeListJsonUrl = studentApiNew + "/general/getTimeListJson";//获取老师排期列表
    public static String getJuniorCourseSearchJsonUrl = studentApiNew + "/junior/getCourseSearchJson";//约课基础课筛选项
    public static String getJuniorCourseListJsonUrl = studentApiNew + "/junior/getCourseListJson";//约课基础课列表
    public static String getPackageCourseListUrl = studentApiNew + "/general/getPackageCourseList";//推荐课包
    public static String getOverseasSubjectListUrl = studentApiNew + "/overseas/getSubjectList";//海外请辅导科目
    public static String getOverseasTimeListJsonUrl = studentApiNew + "/overseas/getTimeListJson";//海外辅导设置可选时间
    public static String submitOverseasBookUrl = studentApiNew + "/book/submit/overseasBook";//提交海外辅导课程
    public static String submitBookRecommendUrl = studentApiNew + "/book/submit/bookRecommend";//提交推荐课程
    public static String getMetroLineUrl = studentApiNew + "/general/getMetroLine";//获取地铁线路
    public static String getMetroCourseListUrl = studentApiNew + "/general/getMetroCourseList";//获取地铁站点列表
    public static String followOrNotUrl = studentApiNew + "/shared/followOrNot";//关注老师
    /**
     * Reaches translation through a studentApiNew route, not by calling the translation service
     * directly.
     */
    public static String baiduTranslateUrl = studentApiNew + "/shared/baiduTranslate";//百度翻译
    public static String getStudentBaseInfoUrl = studentApiNew + "/account/getStudentBaseInfo";// 学生档案信息接口
    public static String getStudentHomeInfoUrl = studentApiNew + "/home/getStudentHomeInfo";//获取首页的信息
    public static String getStudentTimeUrl = studentApiNew + "/home/getStudentTime";//获取首页上部的学生成长值或总课时信息
    /**
     * Same path as getStudentTimeUrl; the two are separate fields, so reassigning one leaves the
     * other unchanged.
     */
    public static String getStudentTimeListUrl = studentApiNew + "/home/getStudentTime"; //获取首页，获取高级报告的学生课时列表
    public static String getProgressUrl = studentApiNew + "/home/getProgress";//获取学习进度列表
    public static String setLanguageUrl = studentApi + "/Api/Shared/SetLanguage";//切换语种
    public static String getIntegralDetailUrl = passportApi + "/api/Profile/Integral/GetIntegralDetail";//积分详情
    public static String getIntegralRankByYearMonthUrl = passportApi + "/api/Profile/Integral/GetIntegralRankByYearMonth";//积分明细列表

    public static String getWordListUrl = studentApiNew + "/word/getWordList"; //获取生词本列表
    /**
     * The only final field: assigning to it does not compile, while every other field here can be
     * reassigned at runtime.
     */
    final public static String findWordUrl = studentApiNew + "/word/findWord"; //查找生词本
    public static String deleteWordUrl = studentApiNew + "/word/deleteWord"; //删除生词本
    public static String getWordUrl = studentApiNew + "/word/getWord"; //获取生词本信息
    public static String addWordBookByNameUrl = studentApiNew + "/word/addWordBookByName"; //创建生词本

    public static String deleteStudentPartnerUrl = studentApiNew + "/share/deleteStudentPartner"; //删除好友

    public static String getPartnerListUrl = studentApiNew + "/share/getPartnerList"; //获取同班好友列表

    public static String getLevelTestUrl = studentApiNew + "/home/getLevelTest"; //获取等级测试列表

    public static String getGradingUrlAll = studentApiNew + "/home/getGradingUrlAll"; //阶段测试和等级测试

    public static String getCouponUrl = studentApiNew + "/coupon/getCoupon"; //优惠券

    public static String getUseCouponUrl = studentApiNew + "/coupon/getUseCoupon"; //优惠券比例

    /**
     * Back on studentApi under /Api/Shared, like getSupportListJsonUrl below, while
     * getServerTeamUrl uses studentApiNew.
     */
    public static String getAssistListUrl = studentApi + "/Api/Shared/GetAssistList"; //助力记录
    public static String getServerTeamUrl = studentApiNew + "/word/getServerTeam"; //服务团队

    public static String getSupportListJsonUrl = studentApi + "/Api/Shared/GetSupportListJson"; //获取购买课程说明

    public static String getFeedbackTypeUrl = studentApiNew + "/shared/getFeedbackType"; //获取反馈类型列表

    public static String createFeedbackUrl = studentApiNew + "/shared/createFeedback"; //创建反馈

    //活动
    public static String getIapListUrl = studentApi + "/api/App/Iap/GetList"; //今日活动列表
    /**
     * Shares the /api/App/Iap prefix with getIapListUrl on studentApi.
     */
    public static String getIapDetailUrl = studentApi + "/api/App/Iap/GetDetail"; //活动详情

    //WebView
    public static String bindIndexUrl = profileSite + "/profile.html#/bind/Index"; //关联账号
    /**
     * This and agreementUrl are absolute literal addresses, not built from profileSite, so
     * changing the PROFILE_SITE resource does not move them.
     */
    public static String userAgreementUrl = "https://web.example/profile.html#/useragreement"; //用户体验改进计划
    public static String agreementUrl = "https://web.example/profile.html#/agreement"; //服务协议
    public static String privacyPolicyUrl = profileSite + "/profile.html#/privacy"; //隐私政策
    public static String profileUrl = profileSite + "/profile.html"; //个人中心页
    /**
     * The isFans=true query sits after the '#', so it is part of the fragment route read by the
     * page, not a query parameter sent to the server.
     */
    public static String messageIndexUrl = profileSite + "/profile.html#/message/index?isFans=true";//动态中心
    public static String personalIndexUrl = profileSite + "/profile.html#/personal/Index"; //个人资料
    public static String integralStudentUrl = profileSite + "/profile.html#/integral/Stu"; //学员积分页面
    /**
     * Identical to integralStudentUrl above; both point at the same route.
     */
    public static String integralStudentPageUrl = profileSite + "/profile.html#/integral/Stu"; //学员积分页面
    public static String courseIndexUrl = profileSite + "/profile.html#/course/index"; //课程
    public static String feedbackIndexUrl = profileSite + "/profile.html#/feedback/Index"; //帮助与反馈
    public static String dynamicConcernUrl = profileSite + "/profile.html#/Dynamic/Concern"; //关注的动态
    /**
     * Fixed absolute address with its sysNum and groupId query values written into the literal; no
     * resource base applies.
     */
    public static String customerServiceUrl = "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SYS_NUM&groupId=YOUR_GROUP_ID"; //在线客服

    //预约课
    public static String getDemoPriceUrl = studentApi + "/api/Register/StudentRegister/GetDemoPrice"; //获取试听课时
    /**
     * Steps 1 and 2 of the same StudentRegister path on studentApi as UpdateStep3 and UpdateStep4
     * declared further up.
     */
    public static String updateStep1Url = studentApi + "/api/Register/StudentRegister/UpdateStep1"; //保存选择的课程科目、老师、周几、几立课
    public static String updateStep2Url = studentApi + "/api/Register/StudentRegister/UpdateStep2";  //预约课

    /**
     * Order creation here goes to studentApi, separate from createOrderUrl on marketApi at the
     * end.
     */
    public static String lessonPaymentUrl = studentApi + "/api/Register/StudentRegister/LessonPayment"; //创建订单
    public static String checkRegisterUrl = studentApi + "/api/Register/StudentRegister/Check";  //检测注册信息是否已完成


    /**
     * Payment endpoints on marketApi use /Payment without the /Api prefix that the order endpoints
     * below carry.
     */
    public static String getAlipayAppUrl = marketApi + "/Payment/GetAlipayApp"; //创建支付宝订单
    public static String getWxpayAppUrl = marketApi + "/Payment/GetWxpayApp"; //创建微信订单


    /**
     * Order checks and creation share /Api/Order on marketApi.
     */
    public static String checkOrderUrl = marketApi + "/Api/Order/CheckOrder"; //验证订单
    public static String createOrderUrl = marketApi + "/Api/Order/CreateOrder"; //创建订单
}
