// Stand-in for Tencent IM (com.tencent.imsdk): a conversation with a user or a group; sending hands the message to the in-process IM.
package com.tencent.imsdk;

public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        String me = TIMManager.getInstance().getLoginUser();
        if (me.isEmpty()) {
            callBack.onError(6014, "not logged in");
            return;
        }
        if (type == TIMConversationType.Group && !TIMGroupManager.getInstance().isMember(peer, me)) {
            callBack.onError(10007, "not a member of group " + peer);
            return;
        }
        msg.sender = me;
        msg.conversation = this;
        TIMManager.getInstance().deliver(msg);
        callBack.onSuccess(msg);
    }
}
