/*
 * Collects the app's shared constants: key strings for stored values and Intent extras, event name
 * strings, request and result codes, and server category, article, SMS and favourite type ids.
 * Every member is static final with a literal value, so callers get the value inlined at compile
 * time and must be rebuilt when a value changes. Screens refer to these names instead of repeating
 * the literals, which keeps sender and receiver in step.
 */
package com.obtevik.czly.constant;

public class Constants {
    /**
     * A key name, not a flag value; whatever stores or reads it must use this same constant.
     */
    public static final String APP_IS_CANCEL = "_app_is_cancel";
    //微信APPID
    public final static String WX_APP_ID = "YOUR_WX_APP_ID";
    //融云IMKey
    public final static String RONG_IM_APP_KEY = "YOUR_RONG_IM_APP_KEY";
    //融云IMToken
    public final static String RONG_IM_TOKEN = "rong_im_token";
    //app版本更新URL
    public static final String APP_UPDATE_URL = "app_update_url";
    //session_token
    public final static String SESSION_TOKEN = "session_token";
    //用户手机号
    public final static String USER_PHONE = "user_phone";
    //图片选择
    public final static int RESULT_PHOTO = 10010;
    //品牌回调
    public final static int RESULT_BRAND = 10011;
    //型号回调
    public final static int RESULT_MODEL = 10012;
    //返回
    public final static int RESULT_101 = 101;
    /**
     * These codes are plain ints handed to the same screens, so each needs a value distinct from
     * the others it may meet; 101 and 102 sit well below the 10010 to 10012 range above.
     */
    public final static int RESULT_102 = 102;

    //图文详情
    public final static int NEWS_DETAIL_TEXT = 0;
    /**
     * The two detail kinds are told apart only by these values, 0 and 1.
     */
    public final static int NEWS_DETAIL_IMAGE = 1;
    //行业头条
    public final static String NEWS_CLASS_HYTT = "99";
    /**
     * Category ids are kept as strings so they can go straight into string request maps;
     * CarADOneFragment puts NEWS_CLASS_CSGG under the "fid" key of its article list request.
     */
    public final static String NEWS_CLASS_YCBD = "100";
    public final static String NEWS_CLASS_CZFW = "114";
    //车商公告
    public final static String NEWS_CLASS_CSGG = "112";
    //精彩活动
    public final static String NEWS_CLASS_ACTION = "94";
    //集采商品
    public final static String NEWS_CLASS_GOODS = "118";
    /**
     * Further category ids, kept in the same string form as the ones above.
     */
    public final static String NEWS_CLASS_PTGG = "121";
    public final static String NEWS_CLASS_HELP = "122";

    //关于我们
    public final static String NEWS_AID_GYWM = "257";
    /**
     * Article ids, held as strings like the category ids.
     */
    public final static String NEWS_AID_ZSJM = "235";
    //车商公约
    public final static String NEWS_AID_CSGGXY = "330";
    /**
     * Continues the run of article ids that starts at 330.
     */
    public final static String NEWS_AID_YSXY = "331";
    public final static String NEWS_AID_YHXY = "332";
    public final static String NEWS_AID_YSZC = "333";
    //登录成功事件
    public final static String LOGIN_SUCCESS_EVENT = "login_success_event";
    //注销成功事件
    public final static String LOGOUT_SUCCESS_EVENT = "logout_success_event";
    //回主页事件
    public final static String GO_HOME_EVENT = "go_home_event";
    //回主页事件，回个人中心页
    public final static String GO_HOME_NICK_EVENT = "go_home_nick";

    //添加供求信息发布成功的事件
    public final static String MY_TASK_SUCCESS_EVENT = "my_task_success_event";
    //更新用户头像
    public final static String UPDATE_USER_LOGO_EVENT = "update_user_logo";
    //更新用户昵称
    public final static String UPDATE_USER_NICK_EVENT = "update_user_nick";
    //更新用户手机号
    public final static String UPDATE_USER_PHONE_EVENT = "update_user_phone";
    //删除图片事件
    public final static String DEL_IMAGE_EVENT = "del_image_event";
    //信息评论列表刷新
    public final static String SEND_COMMENT_LIST_EVENT = "send_comment_list_event";
    /**
     * The string text does not always match the constant name (this one omits "ad"), so code
     * should compare against the constant rather than the literal.
     */
    public final static String SEND_COMMENT_CAR_AD_DETAIL_EVENT = "send_comment_car_detail_event";
    public final static String SEND_COMMENT_CAR_AD_DETAIL_SUCCESS_EVENT = "send_comment_car_detail_success_event";
    public final static String SEND_COMMENT_NEWS_DETAIL_SUCCESS_EVENT = "send_comment_news_detail_success_event";
    //添加车辆刷新
    public final static String ADD_CAR_SUCCESS_EVENT = "add_car_success_event";
    //remove车辆刷新
    public final static String DEL_CAR_SUCCESS_EVENT = "del_car_success_event";
    //选择车子号码
    public final static String ADD_CAR_NUMBER_EVENT = "add_car_number_event";
    //选择车子省份
    public final static String ADD_CAR_PROVINCE_EVENT = "add_car_province_event";
    //选择车子类型
    public final static String ADD_CAR_TYPE_EVENT = "add_car_type_event";
    //添加收藏
    public final static String ADD_FAV_EVENT = "add_fav_event";
    //del收藏
    public final static String DEL_FAV_EVENT = "del_fav_event";
    //车子签到授权
    public final static String CAR_AD_XIEYI_EVENT = "car_ad_xieyi_event";
    /**
     * Another event name; each event string here needs to differ from all the others to be told
     * apart.
     */
    public final static String CAR_CHOICE_EVENT = "car_choice_event";

    /**
     * A task has two states here: 0 for started and 1 for ended.
     */
    public final static int MY_TASK_STATUS_START = 0;
    public final static int MY_TASK_STATUS_END = 1;
    //发送次数
    public final static String SMS_KEY = "sms_key";
    //注册获取验证码
    public final static String SMS_TYPE_1 = "1";
    //登录获取验证码
    public final static String SMS_TYPE_2 = "2";
    //修改手机获取验证码
    public final static String SMS_TYPE_3 = "3";
    //找回密码获取验证码
    public final static String SMS_TYPE_4 = "4";
    //设置支付密码获取验证码
    public final static String SMS_TYPE_5 = "5";
    /**
     * The last SMS type; values "1" to "6" are consecutive strings.
     */
    public final static String SMS_TYPE_6 = "6";
    //用户id
    public final static String USER_ID = "user_id";
    //用户icon
    public final static String USER_ICON = "user_icon";
    //用户name
    public final static String USER_NAME = "user_name";
    //用户nickname
    public final static String USER_NICK_NAME = "user_nickname";
    //用户pwd
    public final static String USER_PWD = "user_pwd";
    //新闻收藏
    public final static String FAV_TYPE_NEWS = "1";
    /**
     * Sits between news "1" and advert "3"; the favourite types run from "1" to "5".
     */
    public final static String FAV_TYPE_SUCCESS = "2";
    //广告收藏
    public final static String FAV_TYPE_ADV = "3";
    //活动收藏
    public final static String FAV_TYPE_ACTION = "4";
    //留言收藏
    public final static String FAV_TYPE_CIRCLE = "5";
    /**
     * Short generic key names shared by many screens, so the same text always refers to the same
     * slot.
     */
    public final static String IMEI = "imei";
    public final static String KEY = "key";
    public final static String TYPE = "type";
    public final static String TAG = "tag";
    public final static String FLAG = "flag";
    public final static String CONTENT = "content";
    public final static String TITLE = "title";
    public final static String URL = "url";
    //车型选择的parent id
    public final static String PARENT_ID = "parent_id";
    //车型选择的parent name
    public final static String PARENT_NAME = "parent_name";
    //车型选择的id
    public final static String MODEL_ID = "model_id";
    //车型选择的name
    public final static String MODEL_NAME = "model_name";
    //车型选择的parent id
    public final static String MODEL_P_ID = "model_p_id";
    //详情页的action_id
    public final static String ACTION_ID = "action_id";
    /**
     * Key name only; its values are defined by the screens that use it.
     */
    public final static String WEI_ZHANG_TYPE = "wei_zhang_type";


}
