/*
 * Central table of server addresses for the app, held as compile-time string constants that other
 * code reads directly. The constants come in three shapes: complete addresses used as they are,
 * addresses ending in a slash that expect one path segment to be appended, and templates with
 * positional %1$s or %2$s placeholders filled through String.format. Most spell out the full HOST
 * prefix as a literal, so changing the host or API version means editing every literal as well as
 * HOST. Because these are constant variables, Java inlines their values into callers, so any
 * change here needs the callers recompiled too.
 */
package com.valvador.goglbo.base;

/**
 * 显示没有中文的链接地址
 */
public class Urls {

    /**
     * host
     */
    public static final String HOST = "https://api.jobsite.example/customer/app/v1.4.0";
    /**
     * 发送验证码
     */
    public static final String SENT_SMS = "https://api.jobsite.example/customer/app/v1.4.0/sms/sendResetMessage";
    /**
     * 检查验证码
     */
    public static final String CHECK_SMS = "https://api.jobsite.example/customer/app/v1.4.0/user/checkSmsCode";
    /**
     * 登陆
     */
    public static final String LOGIN = "https://api.jobsite.example/customer/app/v1.4.0/user/login";
    /**
     * Facebook登陆
     */
    public static final String FACEBOOK_LOGIIN = "https://api.jobsite.example/customer/app/v1.4.0/user/facebook/login";
    /**
     * Google登陆
     */
    public static final String GOOGLE_LOGIN = "https://api.jobsite.example/customer/app/v1.4.0/user/google/login";
    /**
     * 获取用户基本信息
     */
    public static final String RESUME_URL = "https://api.jobsite.example/customer/app/v1.4.0/user/basic";
    /**
     * Holds the same address as RESUME_URL, so callers using either name reach one endpoint;
     * changing one literal alone would split them.
     */
    public static final String USERINFO = "https://api.jobsite.example/customer/app/v1.4.0/user/basic";
    /**
     * Differs from SENT_SMS only in its last segment, sms/send instead of sms/sendResetMessage, so
     * the two cannot be swapped without changing the server call.
     */
    public static final String SENT_SMS_SING = "https://api.jobsite.example/customer/app/v1.4.0/sms/send";
    /**
     * 注册
     */
    public static final String REGISTER = "https://api.jobsite.example/customer/app/v1.4.0/user/register";

    /**
     * 获取国家列表
     */
    public static final String COUNTRY_LIST = "https://api.jobsite.example/customer/app/v1.4.0/register/international/list";
    /**
     * 学校信息列表
     */
    public static final String EUCATED_LIST_URL = "https://api.jobsite.example/customer/app/v1.4.0/resume/school/list";

    /**
     * 删除教育经历
     */
    public static final String DELETE_EDUCATE_URL = "https://api.jobsite.example/customer/app/v1.4.0/resume/school/del/";

    /**
     * 获取工作经历
     */
    public static final String EXPERIENCE_LIST_URL = "https://api.jobsite.example/customer/app/v1.4.0/work/experience/list";

    /**
     * 删除工作经历接口
     */
    public static final String DELETE_EXPERIENCE_URL = "https://api.jobsite.example/customer/app/v1.4.0/work/experience/del/";

    /**
     * Ends with a slash, so a collected item's identifier is appended as the final path segment;
     * ADD_COLLENTION uses the same shape under collect/add/.
     */
    public static final String DEL_COLLENTION = "https://api.jobsite.example/customer/app/v1.4.0/career/collect/del/";

    /**
     * 添加教育经历
     */
    public static final String ADD_EDUCATE_URL = "https://api.jobsite.example/customer/app/v1.4.0/resume/school/add";
    /**
     * 修改教育经历
     */
    public static final String EDIT_EDUCATE_URL = "https://api.jobsite.example/customer/app/v1.4.0/resume/school/edit/";

    /**
     * 添加工作经历接口
     */
    public static final String ADD_EXPERI_LIST_URL = "https://api.jobsite.example/customer/app/v1.4.0/work/experience/add";

    /**
     * 修改工作经历接口
     */
    public static final String EDIT_EXPERIENCE_URL = "https://api.jobsite.example/customer/app/v1.4.0/work/experience/update";


    /**
     * 收藏的职位列表
     */
    public static final String ADD_POSITION_URL = "https://api.jobsite.example/customer/app/v1.4.0/career/collect/list";

    /**
     * 添加求职偏好
     */
    public static final String ADD_ONJECTIVE = "https://api.jobsite.example/customer/app/v1.4.0/career/objective/add";

    /**
     * 编辑求职偏好
     */
    public static final String EDIT_ONJECTIVE = "https://api.jobsite.example/customer/app/v1.4.0/career/objective/edit/";
    /**
     * 删除求职偏好
     */
    public static final String DELECT_OBJECTIVE = "https://api.jobsite.example/customer/app/v1.4.0/career/objective/del/";
    /**
     * 保存求职偏好
     */
    public static final String SAVE_SELECT = "https://api.jobsite.example/customer/app/v1.4.0/career/objective/save";

    /**
     * 上传文件
     */
    public static final String UPLOAD_FILE = "https://api.jobsite.example/customer/app/v1.4.0/upload/fileUpload";

    /**
     * 保存用户信息
     */
    public static final String SAVE_USERINFO_URL = "https://api.jobsite.example/customer/app/v1.4.0/user/save";

    /**
     * 忘记密码
     */
    public static final String SETPWD = "https://api.jobsite.example/customer/app/v1.4.0/user/forget";

    /**
     * A complete address with no trailing slash or placeholder, so it is used as is.
     */
    public static final String SHARE_LINE = "https://api.jobsite.example/customer/app/v1.4.0/career/shareLine";
    /**
     * Shares the career/objective prefix with the add, edit, del and save constants, but unlike
     * edit and del it takes no appended segment.
     */
    public static final String WANT_LIST = "https://api.jobsite.example/customer/app/v1.4.0/career/objective/listByUser";
    /**
     * 获取语言能力列表
     */
    public static final String LANGAGE_LIST = "https://api.jobsite.example/customer/app/v1.4.0/language/level/list";
    /**
     * 反馈
     */
    public static final String FEED_BACK_URL = "https://api.jobsite.example/customer/app/v1.4.0/feedback/add";

    /**
     * 职位列表
     */
    public static final String POSITION_LIST = "https://api.jobsite.example/customer/app/v1.4.0/career/publish/list";
    /**
     * 职位详情
     */
    public static final String POSITION_DETIAN = "https://api.jobsite.example/customer/app/v1.4.0/career/publish/detail";
    /**
     * Sits under position/ rather than career/publish/ like POSITION_LIST and POSITION_DETIAN, and
     * its trailing slash expects an appended segment.
     */
    public static final String POSITION_PUBLISH = "https://api.jobsite.example/customer/app/v1.4.0/position/publish/";
    /**
     * 更新版本信息
     */
    public static final String UPDATE_VERSION = "https://api.jobsite.example/customer/app/v1.4.0/version/";

    /**
     * 行业tag
     */
    public static final String INDUSTRY_TAGS_URL = "https://api.jobsite.example/customer/app/v1.4.0/industry/list";

    /**
     * 技能tag
     */
    public static final String SKILL_TAGS_URL = "https://api.jobsite.example/customer/app/v1.4.0/career/skill/tags";

    /**
     * 获取签名
     */
    public static final String OSS_TOKEN = "https://api.jobsite.example/customer/app/v1.4.0/oss/token";

    /**
     * 职位申请
     */
    public static final String POSITION_APPLY = "https://api.jobsite.example/customer/app/v1.4.0/career/apply/add/";

    /*********用户中心********/
    public static final String MESSAGE_UNREAD_MESSAGE ="https://api.jobsite.example/customer/app/v1.4.0/message/unreadMessage";
    public static final String NEWS_LISTS = "https://api.jobsite.example/customer/app/v1.4.0/message/list";
    /**
     * Ends with a slash, so the message identifier is appended directly, for example DELETE_MSG +
     * "7" gives .../message/delMessage/7.
     */
    public static final String DELETE_MSG = "https://api.jobsite.example/customer/app/v1.4.0/message/delMessage/";
    /***
     * for Gold
     */
    public static final String GOLD_URL = "http://www.jobsite.example/html5/gold/%1$s.html?languageId=%2$s";
    /**
     * The single %1$s placeholder is the whole final path segment, so String.format(ADD_GCOIN,
     * "5") yields .../memberDetail/5; the value passed must not start with a slash.
     */
    public static final String ADD_GCOIN = "https://api.jobsite.example/customer/app/v1.4.0/memberDetail/%1$s";

    /**
     * share html5
     */
    public static final String WEB_URL = "http://www.jobsite.example/html5/app/%1$s.html";

    public static final String POSITION_TYPE_LIST = "https://api.jobsite.example/customer/app/v1.4.0/position/type/list";
    /**
     * Same register/international prefix as COUNTRY_LIST, with sorted/list as the final segments
     * instead of list.
     */
    public static final String COUNTRY_LIST_SORT = "https://api.jobsite.example/customer/app/v1.4.0/register/international/sorted/list";

    /**
     * Identical to APPLY_LIST, so both names reach the same list endpoint.
     */
    public static final String APPLIEDJOBURL = "https://api.jobsite.example/customer/app/v1.4.0/career/apply/list";
    public static final String DELETE_APPLIED_URL = "https://api.jobsite.example/customer/app/v1.4.0/career/apply/del/";
    /**
     * Its path segment is spelled commnuicate, unlike the communicate segment in COMMUNICATEDURL
     * and CHAT_TAG, so these addresses cannot be built from one shared prefix string.
     */
    public static final String DELETE_COMMUNITCATE_URL = "https://api.jobsite.example/customer/app/v1.4.0/career/commnuicate/del/";
    public static final String PAY_ORDER_DETAIL = "https://api.jobsite.example/customer/app/v1.4.0/payOrder/detail";
    /**
     * Shares the payOrder prefix with PAY_ORDER_DETAIL; neither takes an appended segment.
     */
    public static final String UPDATE_PAY_SATTUS = "https://api.jobsite.example/customer/app/v1.4.0/payOrder/updatePayStatus";
    public static final String SPLASH_BURY_POINT = "https://api.jobsite.example/customer/app/v1.4.0/data/installed";
    /**
     * Holds the same address as BANNER_CLICK_BURY, so both names post to one data endpoint.
     */
    public static final String BURYING_POINT = "https://api.jobsite.example/customer/app/v1.4.0/data/buryingPoint";
    public static final String LOGIN_BURY_POINT = "https://api.jobsite.example/customer/app/v1.4.0/data/login";


    /**
     * Holds the same address as SAVE_USERINFO_URL.
     */
    public static final String SAVE_INFO = "https://api.jobsite.example/customer/app/v1.4.0/user/save";
    public static final String COMMUNICATEDURL = "https://api.jobsite.example/customer/app/v1.4.0/career/communicate/list";
    public static final String IMITATE_COMMUNICATE_URL = "https://api.jobsite.example/customer/app/v1.4.0/career/analogCommunicate";
    public static final String WORK_LIST = "https://api.jobsite.example/customer/app/v1.4.0/work/international/list";
    /**
     * Holds the same address as WORK_LIST, so both names read one country list.
     */
    public static final String CHANGE_INTENT_COUNTRY = "https://api.jobsite.example/customer/app/v1.4.0/work/international/list";
    public static final String SAVE_CHANGE_INTENT = "https://api.jobsite.example/customer/app/v1.4.0/user/workcountry/save";
    /**
     * Ends with a slash, so a region identifier is appended as the last path segment;
     * GET_CITY_LIST follows the same shape.
     */
    public static final String WEARFARE_AREAR = "https://api.jobsite.example/customer/app/v1.4.0/region/welfare/list/";
    public static final String GET_CITY_LIST = "https://api.jobsite.example/customer/app/v1.4.0/region/list/";
    public static final String LANGUAGE_URL = "https://api.jobsite.example/customer/app/v1.4.0/language/list";
    public static final String EDUCATION_LIST = "https://api.jobsite.example/customer/app/v1.4.0/education/list";
    public static final String PERSONAL_SKILL = "https://api.jobsite.example/customer/app/v1.4.0/user/saveAbilityInformation";
    public static final String WELFARE_LIST = "https://api.jobsite.example/customer/app/v1.4.0/welfare/list";
    /**
     * Identical to APPLIEDJOBURL; APPLY_PENDING and APPLY_FINISH differ from it only in the
     * segment before list.
     */
    public static final String APPLY_LIST = "https://api.jobsite.example/customer/app/v1.4.0/career/apply/list";  //申请中
    public static final String APPLY_PENDING ="https://api.jobsite.example/customer/app/v1.4.0/career/pending/list"; //代办
    public static final String APPLY_FINISH = "https://api.jobsite.example/customer/app/v1.4.0/career/finish/list"; //已结束
    public static final String SENT_STATUS = "https://api.jobsite.example/customer/app/v1.4.0/career/status/save";
    public static final String CHAT_TAG = "https://api.jobsite.example/customer/app/v1.4.0/career/communicate/add";
    public static final String SEARCH = "https://api.jobsite.example/customer/app/v1.4.0/career/publish/query";
    /**
     * A separate base under data/v1/im/ rather than under HOST; its trailing slash lets the next
     * two constants append a name, giving for example .../data/v1/im/getRongImInfo.
     */
    public static final String IM_URL = "https://api.jobsite.example/data/v1/im/";
    /**
     * Concatenation of two constants is itself a constant expression, so this value is fixed at
     * compile time just like the literal ones.
     */
    public static final String GETIMDATA = IM_URL + "getRongImInfo";
    public static final String SETIMDATA = IM_URL + "operationRongImInfo";

    public static final String PAY_MIN_MAX = "https://api.jobsite.example/customer/app/v1.4.0/career/salary/save";

    //币种
    public static final String SELECT_COIN_LIST = "https://api.jobsite.example/customer/app/v1.4.0/currency/list";
    /**
     * Pairs with SELECT_COIN_LIST under the currency prefix; neither takes an appended segment.
     */
    public static final String SAVE_COIN = "https://api.jobsite.example/customer/app/v1.4.0/currency/save";

    /**
     * Uses the career/offor/ prefix shared by the contract constants below; the path is spelled
     * offor on the server side, not offer.
     */
    public static final String OFFER_ACCEPT_URL = "https://api.jobsite.example/customer/app/v1.4.0/career/offor/accept";

    public static final String ADD_COLLENTION = "https://api.jobsite.example/customer/app/v1.4.0/career/collect/add/";

    //合同相关
    public static final String ACCEPT_OFFER_URL = "https://api.jobsite.example/customer/app/v1.4.0/career/offor/list" ;
    public static final String OFFER_DETAIL_URL = "https://api.jobsite.example/customer/app/v1.4.0/career/offor/getOffer";
    /**
     * Ends with a slash, so an offer identifier is appended directly, for example DELETE_OFFER_URL
     * + "12" gives .../offor/del/12.
     */
    public static final String DELETE_OFFER_URL = "https://api.jobsite.example/customer/app/v1.4.0/career/offor/del/";
    /**
     * Same path as DELETE_OFFER_URL but ending in a literal {offorId} token, so callers must
     * replace that token rather than append an identifier.
     */
    public static final String DELET_OFFER_URL = "https://api.jobsite.example/customer/app/v1.4.0/career/offor/del/{offorId}";
    //视频相关
    public static final String VIDEO_DEMO = "https://api.jobsite.example/customer/app/v1.4.0/resume/video/demos";
    public static final String VIDEO_SAVE = "https://api.jobsite.example/customer/app/v1.4.0/resume/video/save";
    public static final String BANNER_LIST = "https://api.jobsite.example/customer/app/v1.4.0/resume/video/banners";
    /**
     * A template whose %1$s fills the middle segment; String.format(SAVE_RESUME_URL, "video")
     * yields .../resume/video/save, the same address as VIDEO_SAVE.
     */
    public static final String SAVE_RESUME_URL = "https://api.jobsite.example/customer/app/v1.4.0/resume/%1$s/save";
    public static final String USER_D_INTRO_URL = "https://api.jobsite.example/customer/app/v1.4.0/resume/introduce/save";
    public static final String RESTME_CHECK = "https://api.jobsite.example/customer/app/v1.4.0/resume/check";
    public static final String DELETE_ONLINERESUME_URL = "https://api.jobsite.example/customer/app/v1.4.0/resume/delUserOnlineResume";
    /**
     * Sits under user/ rather than resume/, unlike DELETE_ONLINERESUME_URL just above.
     */
    public static final String DELETE_CERTICATE_URL = "https://api.jobsite.example/customer/app/v1.4.0/user/delUserCertificate";

    /**
     * Built from HOST, so it follows any change to HOST; it ends with an open languageId query
     * parameter, so a language id is appended, for example POS_DETIAL_SHARE + "2" gives
     * HOST/share.html?languageId=2.
     */
    public static final String POS_DETIAL_SHARE = HOST +"/share.html?languageId=";

    public static final String CLICK_BANNER_POINT = "https://api.jobsite.example/customer/app/v1.4.0/data/rotation";
    public static final String REGISTER_PUSH = "https://api.jobsite.example/customer/app/v1.4.0/rongCloud/sendRegisterMessage";

    /**
     * Shares the rongCloud prefix with REGISTER_PUSH; both are complete addresses.
     */
    public static final String GET_RY_TOKEN_URL = "https://api.jobsite.example/customer/app/v1.4.0/rongCloud/getToken";

    public static final String QUERY_BATCH_RONG_CLOUD = "https://api.jobsite.example/customer/app/v1.4.0/user/queryBatchRongCloud/";//聊天用户获取
    /**
     * A complete address under position/, with no trailing slash, unlike POSITION_PUBLISH.
     */
    public static final String QUERY_POSITION_IDNAME = "https://api.jobsite.example/customer/app/v1.4.0/position/queryPositionIdName";

    /**
     * Differs from SAVE_USERINFO_URL in its last segment, saveUserInfoNew instead of save.
     */
    public static final String ADD_USERINFO_URL = "https://api.jobsite.example/customer/app/v1.4.0/user/saveUserInfoNew";

    /**
     * Despite its name, this points at the advertisement list endpoint, not a click-tracking one.
     */
    public static final String BANNER_CLICK = "https://api.jobsite.example/customer/app/v1.4.0/advertisement/list";
    /**
     * Same address as BURYING_POINT.
     */
    public static final String BANNER_CLICK_BURY = "https://api.jobsite.example/customer/app/v1.4.0/data/buryingPoint";
    public static final String UPDATE_VIDEO_SWITCH = "https://api.jobsite.example/customer/app/v1.4.0/user/updateVideoSwitch";

    //获取未读数量
    public static final String APPLY_UNREAD_COUNT = "https://api.jobsite.example/customer/app/v1.4.0/career/getUnReadCount";

    /**
     * A complete address under career/, with no trailing slash, so no identifier is appended to
     * the path.
     */
    public static final String JOB_DELTE_URL = "https://api.jobsite.example/customer/app/v1.4.0/career/delPosition";
    /**
     * 判断是否需要验证码
     */
    public static final String ISNEDDVERYCODE ="https://api.jobsite.example/customer/app/v1.4.0/user/getNeedSmsCode" ;
    /**
     * Under the same user/ prefix as ISNEDDVERYCODE; both literals end with a space before the
     * semicolon, which leaves the string values unaffected.
     */
    public static final String UPDATE_INVITATION_CODE ="https://api.jobsite.example/customer/app/v1.4.0/user/updInvitationCode" ;

    //获取默认区号
    public static final String GET_DEFAULT_INTL = "https://api.jobsite.example/customer/app/v1.4.0/user/getInternationNum";

}
