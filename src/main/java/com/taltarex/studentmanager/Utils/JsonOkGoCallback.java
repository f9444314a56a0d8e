package com.taltarex.studentmanager.Utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.JavaBeanDeserializer;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.View.MyToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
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

    /**
     * A non-static nested bean (ClassesEntity.Banji inside ZuoyeInfoEntity) is built with no outer
     * instance, since it can sit under a bean of another class.
     */
    private static final ParserConfig CONFIG = new ParserConfig() {
        @Override
        public ObjectDeserializer createJavaBeanDeserializer(final Class<?> clazz, Type type) {
            if (!clazz.isMemberClass() || Modifier.isStatic(clazz.getModifiers())) {
                return super.createJavaBeanDeserializer(clazz, type);
            }
            return new JavaBeanDeserializer(this, clazz, type) {
                @Override
                public Object createInstance(DefaultJSONParser parser, Type t) {
                    try {
                        Constructor<?> constructor = clazz.getDeclaredConstructors()[0];
                        constructor.setAccessible(true);
                        return constructor.newInstance((Object) null);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            };
        }
    };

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
        return JSON.parseObject(body, type, CONFIG);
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
