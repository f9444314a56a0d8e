// Stand-in for Tencent IM (com.tencent.imsdk): the in-process IM. One user is logged in at a time; a message
// reaches the message listeners when it is for that user (a C2C message to them, or a group message to a
// group they are in) and was sent by someone else, on the main thread, as a message from the network would.
// Group tips (members joining, quitting) reach every member, the one they tell of included.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {

    private static final TIMManager instance = new TIMManager();

    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private String loginUser = "";

    public static TIMManager getInstance() {
        return instance;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        loginUser = identifier;
        callBack.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    void deliver(TIMMessage msg) {
        TIMConversation conversation = msg.getConversation();
        boolean forMe = conversation.getType() == TIMConversationType.Group
                ? TIMGroupManager.getInstance().isMember(conversation.getPeer(), loginUser)
                : conversation.getPeer().equals(loginUser);
        if (!forMe || msg.getSender().equals(loginUser) && !(msg.getElement(0) instanceof TIMGroupTipsElem)) {
            return;
        }
        final List<TIMMessage> msgs = Collections.singletonList(msg);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (TIMMessageListener listener : messageListeners) {
                    listener.onNewMessages(msgs);
                }
            }
        });
    }
}
