package com.taltarex.studentmanager.Constant;

/**
 * Keys for common user fields, plus the prompt shown to users who are not logged in.
 */
public interface IGlobal {

    // common info
    String verify = "verify";//验证码
    String utype = "utype";  //用户类型
    String userid = "userid"; //用户编号
    String username = "username"; //用户名称

    String search_history = "search_history";//搜索历史
	//string
	String unlogin_tip = "您还没有登录，请登录吧!";
}
