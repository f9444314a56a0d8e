// Stand-in for Tencent TRTC (com.tencent.trtc): there is no camera, microphone or remote stream in this
// in-process classroom, so the audio/video calls only keep which view shows whom; nothing is captured
// or drawn.
package com.tencent.trtc;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class TRTCCloud {

    private static TRTCCloud instance;

    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private TXCloudVideoView localView;
    private int role = TRTCCloudDef.TRTCRoleAnchor;
    private boolean localAudio;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public void switchRole(int role) {
        this.role = role;
    }

    public void startLocalAudio() {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        localView = view;
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public void setRemoteViewFillMode(String userId, int mode) {
    }

    public void setRemoteVideoStreamType(String userId, int streamType) {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    public void exitRoom() {
        remoteViews.clear();
        localView = null;
        localAudio = false;
    }
}
