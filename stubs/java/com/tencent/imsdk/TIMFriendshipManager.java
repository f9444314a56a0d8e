// Stand-in for Tencent IM (com.tencent.imsdk): the profiles of the in-process IM's users.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMFriendshipManager {

    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /**
     * Only the nick and image keys are applied, and other keys are silently ignored. The callback
     * runs at once on the caller's thread.
     */
    public synchronized void modifySelfProfile(HashMap<String, Object> profile, TIMCallBack callBack) {
        String me = TIMManager.getInstance().getLoginUser();
        if (me.isEmpty()) {
            callBack.onError(6014, "not logged in");
            return;
        }
        TIMUserProfile mine = profiles.get(me);
        if (mine == null) {
            mine = new TIMUserProfile();
            profiles.put(me, mine);
        }
        if (profile.containsKey("Tag_Profile_IM_Nick")) {
            mine.nickName = (String) profile.get("Tag_Profile_IM_Nick");
        }
        if (profile.containsKey("Tag_Profile_IM_Image")) {
            mine.faceUrl = (String) profile.get("Tag_Profile_IM_Image");
        }
        callBack.onSuccess();
    }

    public synchronized TIMUserProfile queryUserProfile(String identifier) {
        return profiles.get(identifier);
    }
}
