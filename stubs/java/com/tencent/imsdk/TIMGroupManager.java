// Stand-in for Tencent IM (com.tencent.imsdk): the groups of the in-process IM. A group comes into being
// when its first member joins; members are those who joined and did not quit. Joining and quitting send
// the group a tips message.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMGroupManager {

    public static class ModifyMemberInfoParam {

        private final String groupId;
        private final String identifier;
        private String nameCard;

        public ModifyMemberInfoParam(String groupId, String identifier) {
            this.groupId = groupId;
            this.identifier = identifier;
        }

        public ModifyMemberInfoParam setNameCard(String nameCard) {
            this.nameCard = nameCard;
            return this;
        }
    }

    private static final TIMGroupManager instance = new TIMGroupManager();

    private final Map<String, Map<String, TIMGroupMemberInfo>> groups = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /**
     * The reason is ignored, and each join succeeds at once on the caller's thread with no
     * approval step. Joining again replaces the member's info, which clears its name card, and
     * sends another Join tips.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        String me = TIMManager.getInstance().getLoginUser();
        if (me.isEmpty()) {
            callBack.onError(6014, "not logged in");
            return;
        }
        synchronized (this) {
            Map<String, TIMGroupMemberInfo> members = groups.get(groupId);
            if (members == null) {
                members = new LinkedHashMap<>();
                groups.put(groupId, members);
            }
            members.put(me, new TIMGroupMemberInfo());
        }
        sendTips(groupId, me, TIMGroupTipsType.Join);
        callBack.onSuccess();
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        String me = TIMManager.getInstance().getLoginUser();
        synchronized (this) {
            Map<String, TIMGroupMemberInfo> members = groups.get(groupId);
            if (members == null || members.remove(me) == null) {
                callBack.onError(10007, "not a member of group " + groupId);
                return;
            }
        }
        sendTips(groupId, me, TIMGroupTipsType.Quit);
        callBack.onSuccess();
    }

    public synchronized void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        Map<String, TIMGroupMemberInfo> members = groups.get(groupId);
        if (members == null) {
            callBack.onError(10010, "group " + groupId + " does not exist");
            return;
        }
        callBack.onSuccess(new ArrayList<>(members.values()));
    }

    /**
     * No permission check is made here, so any caller can change any member's name card. The real
     * service lets only group admins change other members' cards.
     */
    public synchronized void modifyMemberInfo(ModifyMemberInfoParam param, TIMCallBack callBack) {
        Map<String, TIMGroupMemberInfo> members = groups.get(param.groupId);
        TIMGroupMemberInfo info = members == null ? null : members.get(param.identifier);
        if (info == null) {
            callBack.onError(10007, param.identifier + " is not a member of group " + param.groupId);
            return;
        }
        if (param.nameCard != null) {
            info.nameCard = param.nameCard;
        }
        callBack.onSuccess();
    }

    synchronized boolean isMember(String groupId, String identifier) {
        Map<String, TIMGroupMemberInfo> members = groups.get(groupId);
        return members != null && members.containsKey(identifier);
    }

    private void sendTips(String groupId, String identifier, TIMGroupTipsType tipsType) {
        TIMMessage msg = new TIMMessage();
        msg.addElement(new TIMGroupTipsElem(tipsType, Collections.singletonList(identifier)));
        msg.sender = identifier;
        msg.conversation = new TIMConversation(TIMConversationType.Group, groupId);
        TIMManager.getInstance().deliver(msg);
    }
}
