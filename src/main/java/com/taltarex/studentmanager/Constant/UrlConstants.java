/*
 * Central table of server endpoint addresses, grouped into login, home, course, message, activity,
 * order and personal-centre sections. Each address is built by string concatenation on BASE_URL
 * during class initialisation. None of them is therefore a compile-time constant, so other classes
 * read the value computed here rather than a copy inlined when they were compiled. Callers use
 * these strings as full request URLs, and the class holds no other state.
 */
package com.taltarex.studentmanager.Constant;

/**
 * Every endpoint appends a relative path to BASE_URL. BASE_URL must keep its trailing slash, and
 * changing it moves all endpoints at once. It is read once, when this class loads, from the system
 * property studentmanager.base_url, falling back to the default below.
 */
public class UrlConstants {
    /**
     * The property is read during static initialisation, so a System.setProperty call made after
     * the first access to any field here has no effect on these addresses.
     */
    public static final String BASE_URL = System.getProperty("studentmanager.base_url", "https://api.edu-app.example/");
            /**
             * IMG_URL points at the upload tool path rather than an image folder, while VEDIO_URL
             * points at statics/images. Both resolve against the same host as every API call.
             */
            public static final String IMG_URL = BASE_URL + "api/user/tools/upload";  //图片地址
           public static final String VEDIO_URL = BASE_URL + "statics/images";  //视频地址

    /*
     *       用户登录模块
     * */

    public static final String LOGIN_GETCODE_URL =BASE_URL+"api/user/login/getcode";//获取验证码
    public static final String LOGIN_INIT_URL =BASE_URL+"api/user/login/init";//登陆
    public static final String LOGIN_WX_URL =BASE_URL+"api/user/login/wxinit";//wx登陆
    /**
     * The path segment getLoginCode is camel case, unlike the lower-case segments around it, so
     * keep its exact spelling.
     */
    public static final String LOGIN_GETLOGINCODE_URL =BASE_URL+"api/user/login/getLoginCode";//微信登陆获取二维码
    public static final String LOGIN_LOGOUT_URL =BASE_URL+"api/user/login/logout"; //退出登录

    /*
     * 首页模块
     *
     * */
    public static final String HOME_INFO_URL =
            BASE_URL + "api/user/home/infonew";//首页信息接口

    public static final String SEARCH_KEYWORDS_URL =
            BASE_URL + "api/user/home/keywords";//首页搜索词接口

    public static final String SHARE_URL =BASE_URL+"api/user/tools/share";//分享接口
    public static final String SHARE_VERSION =BASE_URL+"api/user/tools/version";//版本控制



    /*
     * 课程模块
     *
     * */
    public static final String KECHENG_GETLIST_URL=BASE_URL+"api/user/kecheng/getlist";//课程列表
    /**
     * This one sits under the zbkecheng segment, not kecheng, as does USERINFO_GETLBFILES_URL
     * below.
     */
    public static final String GET_APPID = BASE_URL+"api/user/zbkecheng/getAppId";//获取腾讯课堂APPid
    public static final String KECHENG_KSGETLIST_URL=BASE_URL+"api/user/kecheng/ksgetlist";//数据库课程列表
    public static final String KECHENG_KSBJLIST_URL=BASE_URL+"api/user/kecheng/ksbjlist";//数据库班级列表
    public static final String KECHENG_INFO_URL=BASE_URL+"api/user/kecheng/info";//课程详情
    public static final String KECHENG_PINGJIA_URL=BASE_URL+"api/user/kecheng/pingjia";//课程评价
    public static final String KECHENG_PINGJIALIST_URL=BASE_URL+"api/user/kecheng/pingjialist";//课程评价列表
    public static final String KECHENG_CATES_URL=BASE_URL+"api/user/kecheng/cates";//课程分类
    public static final String KECHENG_QIUZHULIST_URL=BASE_URL+"api/user/kecheng/qiuzhulist";//课程求助列表
    /**
     * The path ends in qiuzhuinfolist, although the constant name ends in INFO.
     */
    public static final String KECHENG_QIUZHUINFO_URL=BASE_URL+"api/user/kecheng/qiuzhuinfolist";//求助回复
    public static final String KECHENG_QIUZHUCATES_URL=BASE_URL+"api/user/kecheng/qiuzhucates";//课程求助分类
    public static final String KECHENG_ADDQIUZHU_URL=BASE_URL+"api/user/kecheng/addqiuzhu";//添加求助回复
    /**
     * The ZIPYE constants map to the zuoyelist and zuoyeinfo paths, so match server routes by path
     * segment, not by constant name.
     */
    public static final String KECHENG_ZIPYELIST_URL=BASE_URL+"api/user/kecheng/zuoyelist";//作业列表
    public static final String KECHENG_ZIPYEINFO_URL=BASE_URL+"api/user/kecheng/zuoyeinfo";//作业详情
    public static final String KECHENG_ZUOYE_URL=BASE_URL+"api/user/kecheng/zuoye";//作业提交
    /**
     * The HUIGUI constants map to paths spelled huigu.
     */
    public static final String KECHENG_HUIGUILIST_URL=BASE_URL+"api/user/kecheng/huigulist";//课程回顾列表
    public static final String KECHENG_HUIGUINFO_URL=BASE_URL+"api/user/kecheng/huiguinfo";//课程回顾详情
    public static final String KECHENG_HUIGUIPJCONFIG_URL=BASE_URL+"api/user/kecheng/huigupjconfig";//课程回顾评价列表
    public static final String KECHENG_HUIGUIPJ_URL=BASE_URL+"api/user/kecheng/huigupj";//课程回顾评价

    /**
     * It is listed in the course section but served from the news segment.
     */
    public static final String KECHENG_XIAOQULIST_URL=BASE_URL+"api/user/news/xiaoqulist";//校区列表



    /*
     *      消息模块
     * */
    public static final String MSG_NUMS_URL =BASE_URL+"api/user/msg/nums";//消息数量
    public static final String MSG_TONGZHI_URL =BASE_URL+"api/user/msg/tongzhi";//通知
    public static final String MSG_LIUYANLIST_URL =BASE_URL+"api/user/msg/liuyanlist";//留言列表
    public static final String MSG_TOXIAOZHANG_URL =BASE_URL+"api/user/msg/toxiaozhang";//留言校长
    public static final String MSG_LIANXIREN_URL =BASE_URL+"api/user/msg/lianxiren";//选择校区老师
    public static final String MSG_LIAOTIANLIST_URL =BASE_URL+"api/user/msg/liaotianlist";//聊天列表
    public static final String MSG_LIAOTIANLOGS_URL =BASE_URL+"api/user/msg/liaotianlogs";//聊天记录
    public static final String MSG_LIAOTIAN_URL =BASE_URL+"api/user/msg/liaotian";//聊天



    /*
     *      活动模块
     * */
    public static final String HUODONG_GETLIST_URL =BASE_URL+"api/user/huodong/getlist";//活动列表
    public static final String HUODONG_INFO_URL =BASE_URL+"api/user/huodong/info";//活动详情
    public static final String HUODONG_CANJIA_URL =BASE_URL+"api/user/huodong/canjia";//参加活动
    public static final String HUODONG_LOGS_URL =BASE_URL+"api/user/huodong/logs";//某个活动的参加记录





    /*
     *      订单模块
     * */
    public static final String ORDER_CART_URL =BASE_URL+"api/user/order/cart";//选课单信息
    public static final String ORDER_ADD_URL =BASE_URL+"api/user/order/add";//下单
    /**
     * Payment goes to api/user/pay, while cancel and withdrawal below sit under api/user/user, so
     * the order section spans three server segments.
     */
    public static final String ORDER_PAY_URL =BASE_URL+"api/user/pay/order";//支付
    public static final String ORDER_CANCLE_URL =BASE_URL+"api/user/user/ordercancle";//取消订单
    public static final String ORDER_TIXIAN_URL =BASE_URL+"api/user/user/tixian";//提现


    /*
     *      个人中心模块
     * */
    public static final String USERINFO_URL =BASE_URL+"api/user/user/info";//个人信息
    public static final String USERINFO_KECHENGLIST_URL =BASE_URL+"api/user/user/kechenglist";//我的课程
    public static final String USERINFO_ORDERLIST_URL =BASE_URL+"api/user/user/orderlist";//我的订单列表
    public static final String USERINFO_ORDERINFO_URL =BASE_URL+"api/user/user/orderinfo";//订单详情
    public static final String USERINFO_POINTSLIST_URL =BASE_URL+"api/user/user/pointslist";//积分列表
    public static final String USERINFO_QINGJIALIST_URL =BASE_URL+"api/user/user/qingjialist";//请假列表
    public static final String USERINFO_QINGJIAKCLIST_URL =BASE_URL+"api/user/user/qingjiakclist";//选择请假课程
    public static final String USERINFO_QINGJIA_URL =BASE_URL+"api/user/user/qingjia";//请假
    /**
     * The constant says COUNPINS, but the path is couponslist.
     */
    public static final String USERINFO_COUNPINSLIST_URL =BASE_URL+"api/user/user/couponslist";//优惠券列表
    public static final String USERINFO_TUIGUANGLIST_URL =BASE_URL+"api/user/user/tuiguanglist";//推广列表
    public static final String USERINFO_CHANGE_URL =BASE_URL+"api/user/user/edit";//修改信息
    public static final String USERINFO_GETLBFILES_URL =BASE_URL+"api/user/zbkecheng/getlbfiles";//腾讯课堂云文件
    public static final String USERINFO_ZUOYELIST_URL =BASE_URL+"api/user/user/zuoyelist";//作业提交信息
}
