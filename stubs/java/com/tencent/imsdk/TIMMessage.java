// Stand-in for Tencent IM (com.tencent.imsdk): a message; sender and conversation are set when it is sent.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    private final List<TIMElem> elems = new ArrayList<>();
    String sender = "";
    TIMConversation conversation;

    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public String getSender() {
        return sender;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /**
     * Answers at once on the caller's thread and gives an empty profile, not an error, for an
     * unknown sender.
     */
    public void getSenderProfile(TIMValueCallBack<TIMUserProfile> callBack) {
        TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(sender);
        callBack.onSuccess(profile != null ? profile : new TIMUserProfile());
    }
}
