package com.taltarex.studentmanager.Utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.View.MyToast;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the reply body (JSON) into T, the type argument of the anonymous subclass. A request that
 * fails on its first try (reqNum 0) is sent once more through the NeedReqOneListener that
 * ServerUtil registers; a failure of that repeat only shows a toast.
 */
public abstract class JsonOkGoCallback<T> extends AbsCallback<T> {

    public interface NeedReqOneListener {
        void toReq();
    }

    private Context context;
    private int reqNum;
    private NeedReqOneListener callBack;

    public JsonOkGoCallback(Context context) {
        this.context = context;
    }

    public void setReqNum(int reqNum) {
        this.reqNum = reqNum;
    }

    public void setCallBack(NeedReqOneListener callBack) {
        this.callBack = callBack;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        String body = response.body().string();
        response.close();
        return JSON.parseObject(body, type);
    }

    @Override
    public void onSuccess(Response<T> response) {
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        if (reqNum == 0 && callBack != null) {
            callBack.toReq();
        } else if (context != null) {
            MyToast.makeText(context, "网络连接失败，请稍后再试");
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
