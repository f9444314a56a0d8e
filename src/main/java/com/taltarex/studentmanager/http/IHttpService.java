/*
 * Implements each server call by building form parameters and posting them through HttpUtil with a
 * path relative to BASE_URL, leaving the response to the caller's handler. The download call goes
 * straight to HttpUtil.downLoad. Several calls read the logged-in user from Hawk under
 * "user_info", so that entry must exist before they run. The token source differs by call.
 * getCategory, getClassList, getLiveClass, checkPwd and getUserSign take it from Util.getToken(),
 * getHomeData reads it from the stored user, and the rest send none.
 */
package com.taltarex.studentmanager.http;

import com.lzy.okgo.model.HttpParams;
import com.orhanobut.hawk.Hawk;
import com.taltarex.studentmanager.Entity.UserEntity;
import com.taltarex.studentmanager.Utils.Util;

/**
 * DES:网络请求实现类
 */
public class IHttpService implements HttpService {


    private static IHttpService instance;

    private IHttpService() {

    }

    /**
     * Synchronized, so concurrent first calls share one lazily created instance.
     */
    public static synchronized IHttpService getInstance() {
        if (instance == null) {
            synchronized (IHttpService.class) {
                if (instance == null) {
                    instance = new IHttpService();
                }
            }
        }

        return instance;
    }

    @Override
    public void getCategory( String cid,HttpHandler httpHandler) {

        HttpParams params = new HttpParams();
        // The cid argument is sent under the key "type".
        params.put("type", cid);
        params.put("token", Util.getToken());
        HttpUtil.getInstance().post("api/user/kecheng/cates", params, httpHandler);
    }

    @Override
    public void getClassList(int page, String cid, String type, HttpHandler httpHandler) {
        HttpParams params = new HttpParams();
        // For example, getClassList(2, "5", "1", h) posts page=2, type=1, cid=5, the token and
        // pagesize=10 to api/user/kecheng/getlist; the page size is fixed at 10.
        params.put("page", page);
        params.put("type",type);
        params.put("cid",cid);
        params.put("token", Util.getToken());
        params.put("pagesize",10);
        HttpUtil.getInstance().post("api/user/kecheng/getlist", params, httpHandler);
    }

    @Override
    public void getLiveClass(int page, String cid, HttpHandler httpHandler) {
        // Same paging as getClassList with the page size fixed at 10, but without a type field and
        // using the live-course list path.
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("cid",cid);
        params.put("token", Util.getToken());
        params.put("pagesize",10);
        HttpUtil.getInstance().post("api/user/zbkecheng/getlist", params, httpHandler);
    }

    @Override
    public void checkPwd(String pwd, String courseId, HttpHandler httpHandler) {
        HttpParams params = new HttpParams();
        params.put("password", pwd);
        // The courseId argument goes out as "kid".
        params.put("kid",courseId);
        params.put("token", Util.getToken());
        HttpUtil.getInstance().post("api/user/zbkecheng/check", params, httpHandler);
    }

    @Override
    public void getUserSign(String courseId, HttpHandler httpHandler) {
        // Hawk returns null for a missing key, so with no user stored under "user_info", getUid
        // below throws NullPointerException.
        UserEntity userEntity= Hawk.get("user_info");

        HttpParams params = new HttpParams();
        // As in checkPwd, the course id goes out under "kid".
        params.put("kid", courseId);
        params.put("uid",userEntity.getUid());
        params.put("token", Util.getToken());
        HttpUtil.getInstance().post("api/user/zbkecheng/zhibocheck", params, httpHandler);
    }

    @Override
    public void saveLiveUserInfo(String courseId, HttpHandler httpHandler) {
        UserEntity userEntity= Hawk.get("user_info");

        HttpParams params = new HttpParams();
        // Sends the stored user's id, type, name, mobile and xid along with the course id; this
        // request carries no token.
        params.put("courseId", courseId);
        params.put("uid",userEntity.getUid());
        params.put("type",userEntity.getType());
        params.put("username",userEntity.getName());
        params.put("mobile", userEntity.getMobile());
        params.put("xid", userEntity.getXid());
        HttpUtil.getInstance().post("api/user/zbkecheng/saveUser", params, httpHandler);
    }

    @Override
    public void onSubmitCommentClass(String courseId, String content, float level, HttpHandler handler) {
        UserEntity userEntity= Hawk.get("user_info");

        HttpParams params = new HttpParams();
        params.put("courseId", courseId);
        params.put("evacontent",content);
        params.put("uid",userEntity.getUid());
        params.put("type",userEntity.getType());
        params.put("username",userEntity.getName());
        params.put("mobile", userEntity.getMobile());
        // level is sent as the float passed in, without rounding or range checks.
        params.put("level", level);
        HttpUtil.getInstance().post("api/user/zbkecheng/evaluatesave", params, handler);
    }

    @Override
    public void onDownLoad(String url, String folderName, String fileName, DownFileHandler downFileHandler) {

        // No parameters are built; the arguments are passed to HttpUtil.downLoad unchanged.
        HttpUtil.getInstance().downLoad(url, folderName, fileName, downFileHandler);
    }

    @Override
    public void getClassState(String courseId, HttpHandler httpHandler) {

        HttpParams params = new HttpParams();
        // Only the course id is sent, with no token or user fields.
        params.put("courseId", courseId);
        HttpUtil.getInstance().post("api/user/zbkecheng/getkstatus", params, httpHandler);

    }

    @Override
    public void answerQuestion(String courseId, String questionId, String answer, HttpHandler httpHandler) {

        UserEntity userEntity= Hawk.get("user_info");

        HttpParams params = new HttpParams();
        params.put("courseId",courseId);
        // questionId goes out under the key "subjectId".
        params.put("subjectId", questionId);
        params.put("uid", userEntity.getUid());
        params.put("username", userEntity.getName());
        params.put("answer", answer);

        HttpUtil.getInstance().post("api/user/zbkecheng/answersave", params, httpHandler);
    }

    @Override
    public void getServerPath(String courseId, HttpHandler httpHandler) {

        HttpParams params = new HttpParams();
        params.put("courseId", courseId);
        HttpUtil.getInstance().post("api/user/zbkecheng/getkjfiles", params, httpHandler);
    }

    @Override
    public void getHomeData(HttpHandler httpHandler) {
        UserEntity userEntity= Hawk.get("user_info");

        HttpParams params = new HttpParams();
        // Unlike the other token-carrying calls, the token comes from the stored user object
        // rather than Util.getToken().
        params.put("token", userEntity.getToken());
        HttpUtil.getInstance().post("api/user/home/info", params, httpHandler);
    }
}
