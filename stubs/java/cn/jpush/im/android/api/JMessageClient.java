// Stand-in for JMessage (cn.jpush.im.android.api): keeps the registered users of this process in memory;
// register, login and my-info answer from them. No network, no event receivers.
package cn.jpush.im.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.jmrtc.JMRTCInternalUse;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, String> nicknames = new HashMap<>();
    private static String myName;

    public static void init(Context context) {
        JMRTCInternalUse.setApplicationContext(context.getApplicationContext());
    }

    /**
     * register, login and updateMyInfo call their callback at once on the calling thread in this
     * stub, while the real JMessage SDK answers asynchronously after a server request.
     */
    public static synchronized void register(String userName, String password, BasicCallback callback) {
        if (passwords.containsKey(userName)) {
            callback.gotResult(898001, "user exist");
            return;
        }
        passwords.put(userName, password);
        callback.gotResult(0, "Success");
    }

    public static synchronized void login(String userName, String password, BasicCallback callback) {
        if (!passwords.containsKey(userName)) {
            callback.gotResult(801003, "user not exist");
        } else if (!passwords.get(userName).equals(password)) {
            callback.gotResult(801004, "invalid password");
        } else {
            myName = userName;
            callback.gotResult(0, "Success");
        }
    }

    public static synchronized void logout() {
        myName = null;
    }

    public static synchronized UserInfo getMyInfo() {
        return myName == null ? null : new UserInfo(nicknames.get(myName));
    }

    public static synchronized void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        if (myName == null) {
            callback.gotResult(871300, "user not logged in");
            return;
        }
        if (field == UserInfo.Field.nickname) {
            nicknames.put(myName, info.getNickname());
        }
        callback.gotResult(0, "Success");
    }

    // Nothing registers an event receiver here, so there is none to drop.
    public static void unRegisterEventReceiver(Object receiver) {
    }
}
