/*
 * Lists the app's server calls. Each takes its request inputs and reports the outcome later
 * through an HttpHandler, except the courseware download, which reports through a DownFileHandler.
 * No method returns a result directly; results arrive only through the handler.
 */
package com.taltarex.studentmanager.http;

/**
 * DES:网络请求接口规范
 */
public interface HttpService {



    /**
     * Takes nothing but the handler; the implementation supplies the user's token itself.
     */
    void getHomeData(HttpHandler httpHandler);

    //课程分类
    void getCategory(String cid,HttpHandler httpHandler);

    //课程列表
    void getClassList(int page,String cid,String type,HttpHandler httpHandler);

    /**
     * Like getClassList, but without a type argument.
     */
    void getLiveClass(int page,String cid,HttpHandler httpHandler);

    //直播密码
    void checkPwd(String pwd,String courseId,HttpHandler httpHandler);
    //获取签名
    void getUserSign(String courseId,HttpHandler httpHandler);
    //记录用户信息
    void saveLiveUserInfo(String courseId,HttpHandler httpHandler);
    //提交用户评论
    void onSubmitCommentClass(String courseId,String content,float level,HttpHandler handler);
    //下载课件回调
    void onDownLoad(String url,String folderName,String fileName,DownFileHandler downFileHandler);
    //获取课程状态
    void getClassState(String courseId,HttpHandler httpHandler);
    //提交回答问题
    void answerQuestion(String courseId,String questionId,String answer,HttpHandler httpHandler);
    //获取课程文件列表
    void getServerPath(String courseId,HttpHandler httpHandler);
}
