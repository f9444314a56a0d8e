package com.tencent.imsdk;

/**
 * Test side: a message that another member of a group (the teacher) sends, arriving through the
 * in-process IM as one from the network would.
 */
public class RemoteSender {

    public static void sendToGroup(String from, String groupId, TIMElem elem) {
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        msg.sender = from;
        msg.conversation = new TIMConversation(TIMConversationType.Group, groupId);
        TIMManager.getInstance().deliver(msg);
    }
}
