package com.taltarex.studentmanager.Utils;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;
import com.taltarex.studentmanager.Bean.AddorderBean;
import com.taltarex.studentmanager.Bean.AppIdBean;
import com.taltarex.studentmanager.Bean.BaseBean;
import com.taltarex.studentmanager.Bean.CartBean;
import com.taltarex.studentmanager.Bean.ContackListBean;
import com.taltarex.studentmanager.Bean.CouponsListBean;
import com.taltarex.studentmanager.Bean.EvaluateListBean;
import com.taltarex.studentmanager.Bean.GonggaoBean;
import com.taltarex.studentmanager.Bean.HuiguListBean;
import com.taltarex.studentmanager.Bean.HuiguinfoBean;
import com.taltarex.studentmanager.Bean.HuigupjconfigBean;
import com.taltarex.studentmanager.Bean.JifenBean;
import com.taltarex.studentmanager.Bean.JifenListBean;
import com.taltarex.studentmanager.Bean.KeShiListBean;
import com.taltarex.studentmanager.Bean.KechengBean;
import com.taltarex.studentmanager.Bean.KechengCateBean;
import com.taltarex.studentmanager.Bean.KechengListBean;
import com.taltarex.studentmanager.Bean.KeywordBean;
import com.taltarex.studentmanager.Bean.KsbjBean;
import com.taltarex.studentmanager.Bean.LeaveListBean;
import com.taltarex.studentmanager.Bean.LeaveMessageListBean;
import com.taltarex.studentmanager.Bean.LiaotianListBean;
import com.taltarex.studentmanager.Bean.LoginBean;
import com.taltarex.studentmanager.Bean.LogsBean;
import com.taltarex.studentmanager.Bean.MainBean;
import com.taltarex.studentmanager.Bean.MakeMoneyBean;
import com.taltarex.studentmanager.Bean.NewsNoticeListBean;
import com.taltarex.studentmanager.Bean.OrderBean;
import com.taltarex.studentmanager.Bean.OrderInfoBean;
import com.taltarex.studentmanager.Bean.PayBean;
import com.taltarex.studentmanager.Bean.PointsBean;
import com.taltarex.studentmanager.Bean.QingjiaKcBean;
import com.taltarex.studentmanager.Bean.QiuzhuBean;
import com.taltarex.studentmanager.Bean.ShareBean;
import com.taltarex.studentmanager.Bean.UpdateBean;
import com.taltarex.studentmanager.Bean.UserBean;
import com.taltarex.studentmanager.Bean.UserKechengBean;
import com.taltarex.studentmanager.Bean.WxloginBean;
import com.taltarex.studentmanager.Bean.ZuoyeInfoBean;
import com.taltarex.studentmanager.Bean.ZuoyeListBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Constant.UrlConstants;
import com.taltarex.studentmanager.Entity.GetlbFilesSupBean;
import com.taltarex.studentmanager.Entity.UserEntity;
import com.taltarex.studentmanager.View.MyToast;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Static request helpers, one per API endpoint, all built the same way. The fields go into a
 * HashMap<String,String> and become one JSONObject. A NeedReqOneListener is registered on the
 * caller's callback. The JSON is then POSTed to a UrlConstants URL, with the caller's callback handling
 * the reply. Only that first reply is parsed into the caller's bean type. The repeat sent by toReq
 * is parsed as BaseBean and only ever surfaces as a toast.
 */
public class ServerUtil {
    /**
     * Fetches one page of the course list. Unlike most list calls in this class, pagesize comes
     * from the caller instead of Constants.DEFAULT_PAGESIZE. The token is also supplied by the
     * caller rather than read from preferences. All seven filter strings are sent as given, with
     * no checks.
     */
    public static void getKeChengPageData(final Context context,
                                            final String cid, final String type
            , final String extend, final String status
            , final String keywords, final String token
            , final int page, final int pagesize
            , JsonOkGoCallback<KechengListBean> callback){

        HashMap<String,String > hashMap=new HashMap<>();
        hashMap.put("cid",cid);
        hashMap.put("type",type);
        hashMap.put("extend",extend);
        hashMap.put("status",status);
        hashMap.put("keywords",keywords);
        // ""+page sends the number as a decimal string. Page 3 with pagesize 10 goes out as "3"
        // and "10". Zero or negative values are sent unchanged, since nothing here checks them.
        hashMap.put("page",""+page);
        hashMap.put("pagesize",""+pagesize);
        hashMap.put("token",token);

        // Built once and captured by the listener. The first request and any repeat from toReq
        // therefore carry the same fields and values, including a token read before this point. A
        // token stored after the call is not picked up by the repeat. HashMap keeps no key order,
        // so nothing may depend on the order of fields in the JSON body.
        final JSONObject finalJson= new JSONObject(hashMap);

        // The callback holds 0 while the first request is in flight. toReq sets it to 1 before the
        // repeat goes out.
        callback.setReqNum(0);
        // Registered before execute because the request runs asynchronously. The listener has to
        // be in place before any reply can arrive and call toReq.
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                // Set before posting, so the count already reads 1 while the repeat is in flight.
                callback.setReqNum(1);
                // The repeat goes to the same URL with the same body as the first request but is
                // typed as BaseBean. Only errcode and errmsg are read from its reply, and the
                // caller's typed callback is never given this response.
                OkGo.<BaseBean>post(UrlConstants.KECHENG_GETLIST_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                // Only errcode 200 in the body counts as success here. Any other
                                // value shows the server's errmsg as a toast, and nothing else is
                                // done with the reply.
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        // The first request goes straight to the caller's callback and is parsed as
        // KechengListBean. Tagging with the context lets OkGo cancel all of this context's
        // requests by that tag.
        OkGo.<KechengListBean>post(UrlConstants.KECHENG_GETLIST_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Fetches course categories for the given type. The token is read from the "token" preference
     * at call time, with "" passed as the default.
     */
    public static void getKeChengCateData(final Context context, String type, JsonOkGoCallback<KechengCateBean> callback){
        HashMap<String,String > hashMap=new HashMap<>();
        hashMap.put("type",type);
        hashMap.put("token", SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.KECHENG_CATES_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<KechengCateBean>post(UrlConstants.KECHENG_CATES_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }


    /**
     * Sends only the stored token and parses the reply as AppIdBean. Both the first request and
     * the repeat go to zbkecheng/getAppId.
     */
    public static void getAppId(final Context context,
                                JsonOkGoCallback<AppIdBean> callback){

        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("token",SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.GET_APPID)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<AppIdBean>post(UrlConstants.GET_APPID)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }


    /**
     * Lists files for the stored user. page arrives as a String and is sent unchanged. pagesize is
     * always Constants.DEFAULT_PAGESIZE.
     */
    public static void getlbfiles(final Context context, String page,
                                   JsonOkGoCallback<GetlbFilesSupBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        // Needs a UserEntity stored in Hawk under "user_info" before this call. The cast and
        // getUid run before any request is built, so a missing entry or one of another type fails
        // right here.
        hashMap.put("userId", ((UserEntity)(Hawk.get("user_info"))).getUid());
        hashMap.put("page", page);
        hashMap.put("pagesize", "" + Constants.DEFAULT_PAGESIZE);
        // This method takes its token from Util.getToken(). Most other methods read the "token"
        // preference through SharedPreferenceUtils instead.
        hashMap.put("token", Util.getToken());
        callback.setReqNum(0);

        final JSONObject finalJson = new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.USERINFO_GETLBFILES_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context) {
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode() != 200) {
                                    MyToast.makeText(context, response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<GetlbFilesSupBean>post(UrlConstants.USERINFO_GETLBFILES_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Fetches categories from kecheng/qiuzhucates, filtered by isfabu. The reply is parsed into
     * KechengCateBean, the same type getKeChengCateData uses.
     */
    public static void qiuzhucates(final Context context,
                                   String isfabu, JsonOkGoCallback<KechengCateBean> callback){

        HashMap<String,String > hashMap=new HashMap<>();
        hashMap.put("isfabu",isfabu);
        hashMap.put("token",SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.KECHENG_QIUZHUCATES_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<KechengCateBean>post(UrlConstants.KECHENG_QIUZHUCATES_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Version check. The body holds only client "Android" and no token. The reply is parsed as
     * UpdateBean.
     */
    public static void version(final Context context,
                               JsonOkGoCallback<UpdateBean> callback){

        HashMap<String ,String> hashMap=new HashMap<>();
        hashMap.put("client","Android");

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.SHARE_VERSION)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<UpdateBean>post(UrlConstants.SHARE_VERSION)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Fetches one page of the xiaoqulist news for the given type, with the fixed page size. The
     * token is supplied by the caller. The reply type, NewsNoticeListBean, is shared with tongzhi.
     */
    public static void xiaoqulist(final Context context,
                                  String type, String token, int page
            , JsonOkGoCallback<NewsNoticeListBean> callback){

        HashMap<String ,String> hashMap=new HashMap<>();
        hashMap.put("type",type);
        hashMap.put("token",token);
        hashMap.put("page",""+page);
        hashMap.put("pagesize",""+Constants.DEFAULT_PAGESIZE);

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.KECHENG_XIAOQULIST_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<NewsNoticeListBean>post(UrlConstants.KECHENG_XIAOQULIST_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Fetches the details of one course by kid. The token is read from preferences at call time.
     */
    public static void getKeChengInfoData(final Context context,
                                            final String kid
            , JsonOkGoCallback<KechengBean> callback){

        HashMap<String,String > hashMap=new HashMap<>();
        hashMap.put("kid",kid);
        hashMap.put("token",SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.KECHENG_INFO_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<KechengBean>post(UrlConstants.KECHENG_INFO_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Fetches one page of qiuzhu entries for category cid. pagesize is always
     * Constants.DEFAULT_PAGESIZE, and the token comes from the caller.
     */
    public static void qiuzhulist(final Context context,
                                  String cid, int page
            , String token
            , JsonOkGoCallback<QiuzhuBean> callback){

        HashMap<String ,String > hashMap=new HashMap<>();
        hashMap.put("cid",cid);
        hashMap.put("page",""+page);
        hashMap.put("pagesize",""+Constants.DEFAULT_PAGESIZE);
        hashMap.put("token",token);

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.KECHENG_QIUZHULIST_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<QiuzhuBean>post(UrlConstants.KECHENG_QIUZHULIST_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Parses into QiuzhuBean like qiuzhulist, but is keyed by id rather than cid. It reads the
     * token from preferences instead of taking it as an argument.
     */
    public static void qiuzhuinfolist(final Context context,
                                      String id, int page
            , JsonOkGoCallback<QiuzhuBean> callback){

        HashMap<String ,String > hashMap=new HashMap<>();
        hashMap.put("id",id);
        hashMap.put("page",""+page);
        hashMap.put("pagesize",""+Constants.DEFAULT_PAGESIZE);
        hashMap.put("token",SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.KECHENG_QIUZHUINFO_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<QiuzhuBean>post(UrlConstants.KECHENG_QIUZHUINFO_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Posts a new qiuzhu entry with pid, cid and content as given. Because toReq resends the
     * unchanged body, a repeat submits the same content again.
     */
    public static void addqiuzhu(final Context context,
                                 String pid, String cid
            , String content, JsonOkGoCallback<BaseBean> callback){

        HashMap<String ,String > hashMap=new HashMap<>();
        hashMap.put("pid",pid);
        hashMap.put("cid",cid);
        hashMap.put("content",content);
        hashMap.put("token",SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.KECHENG_ADDQIUZHU_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<BaseBean>post(UrlConstants.KECHENG_ADDQIUZHU_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Fetches the ks list for a course. Both page and pagesize come from the caller, so the caller
     * decides the page size. The token is passed in as well.
     */
    public static void ksgetlist(final Context context,
                                 String kid, int page
            , int pagesize, String token
            , JsonOkGoCallback<KeShiListBean> callback){

        HashMap<String ,String > hashMap=new HashMap<>();
        hashMap.put("kid",kid);
        hashMap.put("page",""+page);
        hashMap.put("pagesize",""+pagesize);
        hashMap.put("token",token);

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.KECHENG_KSGETLIST_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<KeShiListBean>post(UrlConstants.KECHENG_KSGETLIST_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Submits a course rating. pingfen and content are strings sent without any range or length
     * check here. A repeat from toReq posts the same rating again.
     */
    public static void pingjia(final Context context,
                               String kid, String pingfen
            , String content, String token
            , JsonOkGoCallback<BaseBean> callback){

        HashMap<String ,String > hashMap=new HashMap<>();
        hashMap.put("kid",kid);
        hashMap.put("pingfen",pingfen);
        hashMap.put("content",content);
        hashMap.put("token",token);

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.KECHENG_PINGJIA_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<BaseBean>post(UrlConstants.KECHENG_PINGJIA_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Fetches one page of ratings for a course. The parameter order is kid, token, page, pagesize,
     * which differs from ksgetlist's kid, page, pagesize, token.
     */
    public static void pingjialist(final Context context,
                                   String kid, String token
            , int page, int pagesize
            , JsonOkGoCallback<EvaluateListBean> callback){

        HashMap<String ,String > hashMap=new HashMap<>();
        hashMap.put("kid",kid);
        hashMap.put("page",""+page);
        hashMap.put("pagesize",""+pagesize);
        hashMap.put("token",token);
        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.KECHENG_PINGJIALIST_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<EvaluateListBean>post(UrlConstants.KECHENG_PINGJIALIST_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Requests a login code for phonenum. The body holds type and fromClient "Android" and no
     * token. This key is fromClient, while LoginInit, wxinit and version use client.
     */
    public static void Getcode(final Context context,
                               String phonenum, String type
            , JsonOkGoCallback<BaseBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("phonenum", phonenum);
        hashMap.put("type", type);
        hashMap.put("fromClient", "Android");

        callback.setReqNum(0);

        final JSONObject finalJson = new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.LOGIN_GETLOGINCODE_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context) {
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode() != 200) {
                                    MyToast.makeText(context, response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<BaseBean>post(UrlConstants.LOGIN_GETLOGINCODE_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Logs in with mobile and code. device_token, unionid and client "Android" are sent alongside,
     * and no stored token is included. The reply is parsed as LoginBean.
     */
    public static void LoginInit(final Context context,
                                 String mobile, String code
            , String device_token, String unionid
            , JsonOkGoCallback<LoginBean> callback){

        HashMap<String ,String > hashMap=new HashMap<>();
        hashMap.put("mobile",mobile);
        hashMap.put("code",code);
        hashMap.put("device_token",device_token);
        hashMap.put("client","Android");
        hashMap.put("unionid",unionid);

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.LOGIN_INIT_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<LoginBean>post(UrlConstants.LOGIN_INIT_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Sends only the stored token to login/logout. Nothing stored on the device is changed by this
     * method.
     */
    public static void Logout(final Context context,
                              JsonOkGoCallback<BaseBean> callback){

        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("token", SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.LOGIN_LOGOUT_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<BaseBean>post(UrlConstants.LOGIN_LOGOUT_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Sends unionid, openid and nickname together with the token already stored, plus device_token
     * and client "Android". The reply is parsed as WxloginBean.
     */
    public static void wxinit(final Context context,
                              String unionid, String openid
            , String nickname, String device_token
            , JsonOkGoCallback<WxloginBean> callback){

        HashMap<String ,String > hashMap = new HashMap<>();
        hashMap.put("unionid",unionid);
        hashMap.put("openid",openid);
        hashMap.put("nickname",nickname);
        hashMap.put("token", SharedPreferenceUtils.getParam(context,"token","").toString());
        hashMap.put("device_token",device_token);
        hashMap.put("client","Android");

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.LOGIN_WX_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<WxloginBean>post(UrlConstants.LOGIN_WX_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Fetches the profile tied to the stored token and parses it as UserBean.
     */
    public static void Userinfo(final Context context,
                                JsonOkGoCallback<UserBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.USERINFO_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<UserBean>post(UrlConstants.USERINFO_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Sends all six profile fields on every call, plus the stored token. The reply is parsed as
     * LoginBean, the same type LoginInit uses.
     */
    public static void Useredit(final Context context,
                                String name, String cname
            , String cage, String csex
            , String xcode, String touxiang
            , JsonOkGoCallback<LoginBean> callback){

        HashMap<String,String > hashMap=new HashMap<>();
        hashMap.put("name",name);
        hashMap.put("cname",cname);
        hashMap.put("cage",cage);
        hashMap.put("csex",csex);
        hashMap.put("xcode",xcode);
        hashMap.put("touxiang",touxiang);
        hashMap.put("token", SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.USERINFO_CHANGE_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<LoginBean>post(UrlConstants.USERINFO_CHANGE_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Fetches one page of tongzhi messages. pagesize is always Constants.DEFAULT_PAGESIZE, and the
     * token is read from preferences.
     */
    public static void tongzhi(final Context context,
                               int page, JsonOkGoCallback<NewsNoticeListBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", SharedPreferenceUtils.getParam(context,"token","").toString());
        hashMap.put("page",""+page);
        hashMap.put("pagesize",""+Constants.DEFAULT_PAGESIZE);

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.MSG_TONGZHI_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<NewsNoticeListBean>post(UrlConstants.MSG_TONGZHI_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Fetches one page of liuyan messages, with the fixed page size and the stored token.
     */
    public static void liuyanlist(final Context context,
                                  int page, JsonOkGoCallback<LeaveMessageListBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page",""+page);
        hashMap.put("pagesize", ""+Constants.DEFAULT_PAGESIZE);
        hashMap.put("token", SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.MSG_LIUYANLIST_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<LeaveMessageListBean>post(UrlConstants.MSG_LIUYANLIST_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }


    /**
     * Posts content to msg/toxiaozhang. A repeat from toReq sends the same content again.
     */
    public static void toxiaozhang(final Context context,
                                   String content, JsonOkGoCallback<BaseBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("content",content);
        hashMap.put("token",SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);
        final JSONObject finalJson = new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.MSG_TOXIAOZHANG_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<BaseBean>post(UrlConstants.MSG_TOXIAOZHANG_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }


    /**
     * Fetches the lianxiren list using only the stored token. The reply is parsed as
     * ContackListBean.
     */
    public static void lianxiren(final Context context,
                                 JsonOkGoCallback<ContackListBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", SharedPreferenceUtils.getParam(context,"token","").toString());


        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.MSG_LIANXIREN_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<ContackListBean>post(UrlConstants.MSG_LIANXIREN_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }


    /**
     * The URL ends in msg/liaotianlist, not in this method's name. The reply type,
     * LiaotianListBean, is the same one liaotianlogs uses.
     */
    public static void talklist(final Context context,
                                JsonOkGoCallback<LiaotianListBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", SharedPreferenceUtils.getParam(context,"token","").toString());


        callback.setReqNum(0);
        final JSONObject finalJson = new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.MSG_LIAOTIANLIST_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<LiaotianListBean>post(UrlConstants.MSG_LIAOTIANLIST_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Fetches one page from huodong/getlist and parses it as JifenListBean. The arguments run
     * type, cid, token, page. The token is supplied by the caller, and pagesize is fixed.
     */
    public static void hdgetlist(final Context context,
                                 String type, String cid,
                                 String token, int page,
                                 JsonOkGoCallback<JifenListBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type",type);
        hashMap.put("token",token);
        hashMap.put("cid",cid);
        hashMap.put("page",""+page);
        hashMap.put("pagesize",""+Constants.DEFAULT_PAGESIZE);

        callback.setReqNum(0);

        final JSONObject finalJson = new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.HUODONG_GETLIST_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<JifenListBean>post(UrlConstants.HUODONG_GETLIST_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Fetches one huodong entry by hid and parses it as JifenBean.
     */
    public static void activityinfo(final Context context,
                                    String hid, JsonOkGoCallback<JifenBean> callback){

        HashMap<String ,String > hashMap=new HashMap<>();
        hashMap.put("hid",hid);
        hashMap.put("token", SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.HUODONG_INFO_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<JifenBean>post(UrlConstants.HUODONG_INFO_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Posts hid to huodong/canjia, whose name differs from this method's. A repeat from toReq
     * posts the same hid again.
     */
    public static void activityadd(final Context context,
                                   String hid, JsonOkGoCallback<BaseBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("hid",hid);
        hashMap.put("token", SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.HUODONG_CANJIA_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<BaseBean>post(UrlConstants.HUODONG_CANJIA_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }


    /**
     * Fetches huodong/logs for one hid, with the token supplied by the caller. The reply is parsed
     * as LogsBean.
     */
    public static void activitylogList(final Context context,
                                       String hid, String token
            , JsonOkGoCallback<LogsBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("hid",hid);
        hashMap.put("token",token);

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.HUODONG_LOGS_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<LogsBean>post(UrlConstants.HUODONG_LOGS_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Creates an order. The arguments run id, type, couponsId, banjiid, money, payType. cart takes
     * the same six values in a different order, with money and payType before couponsId and
     * banjiid. Moving a call from one method to the other needs its arguments reordered. A repeat
     * from toReq posts the same order body a second time.
     */
    public static void add(final Context context,
                           String id, String type,
                           String couponsId, String banjiid,
                           String money, String payType,
                           JsonOkGoCallback<AddorderBean> callback){

        HashMap<String,String > hashMap=new HashMap<>();
        hashMap.put("id",id);
        hashMap.put("type",type);
        // The JSON keys are coupons_id and paytype. They do not match the Java parameter names, so
        // a rename on the Java side must leave these strings alone.
        hashMap.put("coupons_id",couponsId);
        hashMap.put("banjiid",banjiid);
        hashMap.put("money",money);
        hashMap.put("paytype",payType);
        hashMap.put("token", SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.ORDER_ADD_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<AddorderBean>post(UrlConstants.ORDER_ADD_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }


    /**
     * Posts the same six values as add to order/cart and parses the reply as CartBean. The
     * parameter order differs from add: money and payType come before couponsId and banjiid. The
     * JSON keys are the same in both methods.
     */
    public static void cart(final Context context,
                            String id, String type,
                            String money, String payType,
                            String couponsId, String banjiid,
                            JsonOkGoCallback<CartBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", id);
        hashMap.put("type", type);
        hashMap.put("coupons_id", couponsId);
        hashMap.put("money", money);
        hashMap.put("paytype", payType);
        hashMap.put("banjiid", banjiid);
        hashMap.put("token",SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.ORDER_CART_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<CartBean>post(UrlConstants.ORDER_CART_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Sends tid and paytype to pay/order and parses the reply as PayBean. A repeat from toReq
     * sends the same pair again.
     */
    public static void pay(final Context context,
                           String tid, String payType,
                           JsonOkGoCallback<PayBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("paytype", payType);
        hashMap.put("tid", tid);
        hashMap.put("token", SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.ORDER_PAY_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<PayBean>post(UrlConstants.ORDER_PAY_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Posts tid to user/ordercancle. This goes under user/, not order/ like add and cart.
     */
    public static void ordercancle(final Context context,
                                   String tid, JsonOkGoCallback<BaseBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("tid",tid);
        hashMap.put("token", SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.ORDER_CANCLE_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<BaseBean>post(UrlConstants.ORDER_CANCLE_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Sends money, type, zhanghao and name exactly as given. "12.50" goes out as "12.50", with no
     * number parsing or rounding here. A repeat from toReq posts the same request again.
     */
    public static void tixian(final Context context,
                              String money, String type,
                              String zhanghao, String name,
                              JsonOkGoCallback<BaseBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("money",money);
        hashMap.put("type",type);
        hashMap.put("zhanghao",zhanghao);
        hashMap.put("name",name);
        hashMap.put("token",SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.ORDER_TIXIAN_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<BaseBean>post(UrlConstants.ORDER_TIXIAN_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Fetches share data for an id and type and parses it as ShareBean.
     */
    public static void Share(final Context context,
                             String id, String type,
                             JsonOkGoCallback<ShareBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id",id);
        hashMap.put("type",type);
        hashMap.put("token", SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.SHARE_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<ShareBean>post(UrlConstants.SHARE_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }


    /**
     * Fetches one page of coupons filtered by liststatus. The token comes from the caller, and
     * pagesize is fixed.
     */
    public static void couponslist(final Context context,
                                   String liststatus, int page,
                                   String token,
                                   JsonOkGoCallback<CouponsListBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("liststatus",liststatus);
        hashMap.put("page",""+page);
        hashMap.put("pagesize",""+Constants.DEFAULT_PAGESIZE);
        hashMap.put("token",token);

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.USERINFO_COUNPINSLIST_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<CouponsListBean>post(UrlConstants.USERINFO_COUNPINSLIST_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }


    /**
     * Fetches the user's zuoye list filtered by liststatus. kechengzuoyelist parses into the same
     * ZuoyeListBean but filters by kid and posts to kecheng/zuoyelist.
     */
    public static void zuoyelist(final Context context,
                                 String liststatus, int page,
                                 String token, JsonOkGoCallback<ZuoyeListBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("liststatus",liststatus);
        hashMap.put("page",""+page);
        hashMap.put("pagesize",""+Constants.DEFAULT_PAGESIZE);
        hashMap.put("token",token);

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.USERINFO_ZUOYELIST_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<ZuoyeListBean>post(UrlConstants.USERINFO_ZUOYELIST_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }


    /**
     * Fetches one page of points with the fixed page size and the stored token.
     */
    public static void pointslist(final Context context,
                                  int page,
                                  JsonOkGoCallback<PointsBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page",""+page);
        hashMap.put("pagesize", ""+Constants.DEFAULT_PAGESIZE);
        hashMap.put("token", SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.USERINFO_POINTSLIST_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<PointsBean>post(UrlConstants.USERINFO_POINTSLIST_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Fetches one page of orders filtered by liststatus, with the token supplied by the caller.
     */
    public static void orderlist(final Context context,
                                 String liststatus, int page,
                                 String token, JsonOkGoCallback<OrderBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("liststatus",liststatus);
        hashMap.put("page",""+page);
        hashMap.put("pagesize", ""+Constants.DEFAULT_PAGESIZE);
        hashMap.put("token",token);

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.USERINFO_ORDERLIST_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<OrderBean>post(UrlConstants.USERINFO_ORDERLIST_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Fetches the details of one order. page arrives as a String and is sent unchanged, unlike the
     * int pages of most list calls here.
     */
    public static void orderinfo(final Context context,
                                 String tid, String page,
                                 JsonOkGoCallback<OrderInfoBean> callback){


        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("tid", tid);
        hashMap.put("page",page);
        hashMap.put("pagesize",""+Constants.DEFAULT_PAGESIZE);
        hashMap.put("token",SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.USERINFO_ORDERINFO_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<OrderInfoBean>post(UrlConstants.USERINFO_ORDERINFO_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Posts a qingjia request. ids, begintime and endtime are strings whose format is set by the
     * caller, since nothing here converts them. A repeat from toReq posts the same request again.
     */
    public static void qingjia(final Context context,
                               String ids, String begintime,
                               String endtime, String remark,
                               JsonOkGoCallback<BaseBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ids",ids);
        hashMap.put("begintime",begintime);
        hashMap.put("endtime",endtime);
        hashMap.put("remark",remark);
        hashMap.put("token",SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.USERINFO_QINGJIA_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<BaseBean>post(UrlConstants.USERINFO_QINGJIA_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }


    /**
     * Fetches one page of qingjia entries filtered by liststatus, with the token supplied by the
     * caller.
     */
    public static void qingjialist(final Context context,
                                   String liststatus, int page,
                                   String token,
                                   JsonOkGoCallback<LeaveListBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("liststatus",liststatus);
        hashMap.put("page",""+page);
        hashMap.put("pagesize", ""+Constants.DEFAULT_PAGESIZE);
        hashMap.put("token",token);

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.USERINFO_QINGJIALIST_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<LeaveListBean>post(UrlConstants.USERINFO_QINGJIALIST_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Fetches the courses that fall between begintime and endtime. Both strings are sent as given.
     */
    public static void qingjiakclist(final Context context,
                                     String begintime, String endtime,
                                     JsonOkGoCallback<QingjiaKcBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("begintime",begintime);
        hashMap.put("endtime",endtime);
        hashMap.put("token", SharedPreferenceUtils.getParam(context,"token","").toString());


        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.USERINFO_QINGJIAKCLIST_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<QingjiaKcBean>post(UrlConstants.USERINFO_QINGJIAKCLIST_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }


    /**
     * Posts to user/kechenglist. page is a String sent unchanged, pagesize is fixed, and the token
     * comes from the caller.
     */
    public static void userKechenglist(final Context context,
                                       String type, String page,
                                       String token, JsonOkGoCallback<UserKechengBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type",type);
        hashMap.put("page",page);
        hashMap.put("pagesize",""+Constants.DEFAULT_PAGESIZE);
        hashMap.put("token",token);

        callback.setReqNum(0);
        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.USERINFO_KECHENGLIST_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<UserKechengBean>post(UrlConstants.USERINFO_KECHENGLIST_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }


    /**
     * Fetches one page from user/tuiguanglist and parses it as MakeMoneyBean.
     */
    public static void tuiguanglist(final Context context,
                                    int page,
                                    String token, JsonOkGoCallback<MakeMoneyBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page",""+page);
        hashMap.put("pagesize",""+Constants.DEFAULT_PAGESIZE);
        hashMap.put("token",token);

        callback.setReqNum(0);
        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.USERINFO_TUIGUANGLIST_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<MakeMoneyBean>post(UrlConstants.USERINFO_TUIGUANGLIST_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Fetches home/keywords using only the stored token.
     */
    public static void keywords(final Context context,
                                JsonOkGoCallback<KeywordBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.SEARCH_KEYWORDS_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<KeywordBean>post(UrlConstants.SEARCH_KEYWORDS_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * The URL ends in home/infonew. The reply is parsed as MainBean.
     */
    public static void maindata(final Context context,
                                JsonOkGoCallback<MainBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.HOME_INFO_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<MainBean>post(UrlConstants.HOME_INFO_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Fetches one page of huigu entries for a course, with the token supplied by the caller.
     */
    public static void huigulist(final Context context,
                                 String kid, int page,
                                 String token, JsonOkGoCallback<HuiguListBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("kid",kid);
        hashMap.put("page",""+page);
        hashMap.put("pagesize",""+Constants.DEFAULT_PAGESIZE);
        hashMap.put("token",token);

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.KECHENG_HUIGUILIST_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<HuiguListBean>post(UrlConstants.KECHENG_HUIGUILIST_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }


    /**
     * Fetches one page of zuoye entries for course kid. The URL is kecheng/zuoyelist, not the
     * user/zuoyelist that zuoyelist uses.
     */
    public static void kechengzuoyelist(final Context context,
                                        String kid, int page,
                                        String token, JsonOkGoCallback<ZuoyeListBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("kid",kid);
        hashMap.put("page",""+page);
        hashMap.put("pagesize",""+Constants.DEFAULT_PAGESIZE);
        hashMap.put("token",token);

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.KECHENG_ZIPYELIST_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<ZuoyeListBean>post(UrlConstants.KECHENG_ZIPYELIST_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }


    /**
     * Fetches one huigu entry by id and parses it as HuiguinfoBean.
     */
    public static void huiguinfo(final Context context,
                                 String id, JsonOkGoCallback<HuiguinfoBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id",id);
        hashMap.put("token", SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.KECHENG_HUIGUINFO_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<HuiguinfoBean>post(UrlConstants.KECHENG_HUIGUINFO_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }


    /**
     * Submits a rating for the entry with this id. content and pinfen are strings sent unchecked.
     * A repeat from toReq submits the same rating again.
     */
    public static void huigupj(final Context context,
                               String id, String content,
                               String pinfen,
                               JsonOkGoCallback<BaseBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id",id);
        hashMap.put("content",content);
        // The key here is "pinfen". pingjia sends its score under "pingfen". Each method sends its
        // key exactly as written.
        hashMap.put("pinfen",pinfen);
        hashMap.put("token",SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.KECHENG_HUIGUIPJ_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<BaseBean>post(UrlConstants.KECHENG_HUIGUIPJ_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Fetches the rating configuration for one huigu entry. It is keyed by the same id that
     * huigupj sends.
     */
    public static void huigupjconfig(final Context context,
                                     String id, JsonOkGoCallback<HuigupjconfigBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id",id);
        hashMap.put("token", SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.KECHENG_HUIGUIPJCONFIG_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<HuigupjconfigBean>post(UrlConstants.KECHENG_HUIGUIPJCONFIG_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Fetches one zuoye entry by id and parses it as ZuoyeInfoBean.
     */
    public static void zuoyeinfo(final Context context,
                                 String id, JsonOkGoCallback<ZuoyeInfoBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id",id);
        hashMap.put("token", SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.KECHENG_ZIPYEINFO_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<ZuoyeInfoBean>post(UrlConstants.KECHENG_ZIPYEINFO_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }


    /**
     * Posts to kecheng/zuoye, whose name differs from this method's. action, content and media are
     * sent as given. A repeat from toReq sends the same submission again.
     */
    public static void zuoyeup(final Context context,
                               String id, String action,
                               String content, String media,
                               JsonOkGoCallback<BaseBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id",id);
        hashMap.put("action",action);
        hashMap.put("content",content);
        hashMap.put("media",media);
        hashMap.put("token",SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.KECHENG_ZUOYE_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<BaseBean>post(UrlConstants.KECHENG_ZUOYE_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Fetches the chat log with touid, parsed into the same LiaotianListBean that talklist uses.
     */
    public static void liaotianlogs(final Context context,
                                    String touid, JsonOkGoCallback<LiaotianListBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("touid",touid);
        hashMap.put("token", SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.MSG_LIAOTIANLOGS_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<LiaotianListBean>post(UrlConstants.MSG_LIAOTIANLOGS_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Sends one chat message of the given type to touid. A repeat from toReq sends the same
     * message again.
     */
    public static void liaotian(final Context context,
                                String touid, String type,
                                String content,
                                JsonOkGoCallback<BaseBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("touid",touid);
        hashMap.put("type",type);
        hashMap.put("content",content);
        hashMap.put("token",SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.MSG_LIAOTIAN_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<BaseBean>post(UrlConstants.MSG_LIAOTIAN_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }


    /**
     * Fetches ksbjlist for course kid and parses it as KsbjBean.
     */
    public static void ksbjlist(final Context context,
                                String kid, JsonOkGoCallback<KsbjBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("kid",kid);
        hashMap.put("token", SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.KECHENG_KSBJLIST_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<KsbjBean>post(UrlConstants.KECHENG_KSBJLIST_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }

    /**
     * Posts the stored token to msg/nums and parses the reply as GonggaoBean.
     */
    public static void nums(final Context context,
                            JsonOkGoCallback<GonggaoBean> callback){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", SharedPreferenceUtils.getParam(context,"token","").toString());

        callback.setReqNum(0);

        final JSONObject finalJson= new JSONObject(hashMap);

        callback.setReqNum(0);
        callback.setCallBack(new JsonOkGoCallback.NeedReqOneListener() {
            @Override
            public void toReq() {
                callback.setReqNum(1);
                OkGo.<BaseBean>post(UrlConstants.MSG_NUMS_URL)
                        .upJson(finalJson.toString())
                        .tag(context)
                        .execute(new JsonOkGoCallback<BaseBean>(context){
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                super.onSuccess(response);
                                if (response.body().getErrcode()!=200){
                                    MyToast.makeText(context,response.body().getErrmsg());
                                }
                            }
                        });

            }
        });

        OkGo.<GonggaoBean>post(UrlConstants.MSG_NUMS_URL)
                .upJson(finalJson.toString())
                .tag(context)
                .execute(callback);
    }


}
