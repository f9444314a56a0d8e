/*
 * Shared app-wide values: a default user account, request and intent keys, upload-type codes, a
 * paging size and course-type strings. Several fields are non-final statics, so any code can
 * reassign them at runtime, and later readers see the new value.
 */
package com.taltarex.studentmanager.Constant;

public class Constants {

    public  static String mUserID= "Android_Test_02";                 // 用户自己账号

    public static int APPID =0;
    public static final int PERMISSION_REQUESTCODE = 0x01;    // 权限申请自定义码

    public static final String KEY_ARGS="args";
    public static final String APP_ID="YOUR_WECHAT_APP_ID";

    /**
     * The four upload codes run from 0 to 3, and ChooseDialog passes them to its listener. Because
     * they are not final, their values are read at click time.
     */
    public static int  Upload_Text = 0;      //上传的文件分类，0：文本，1：图片，2：音频，3：视频
    public static int  Upload_Pic = 1;
    public static int  Upload_yuyin = 2;
    public static int  Upload_Video = 3;
    public static final String UserInfo = "user_info";  // 用户信息

    public static int  SYSTEMTAG = 0;  // 系统文本标识

    public static int  DEFAULT_PAGESIZE = 20;  // 默认分页

    public static final String ketype_jifen = "jifen";//积分
    public static final String ketype_kecheng = "kecheng";//课程
    public static final String ketype_xianxia = "xianxia";//线下课程
    public static final String ketype_zaixian = "zaixian";//在线课程
    public static final String ketype_pin = "pin";//拼单
    public static final String ketype_kanjia = "kanjia";//砍价
    public static final String ketype_jiazhang = "jiazhang";//加盟商
    public static final String ketype_fubo = "fubo";//微博
}
