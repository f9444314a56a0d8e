// Stand-in for Tencent IM (com.tencent.imsdk): the notice the in-process IM sends a group when a member joins or quits.
package com.tencent.imsdk;

import java.util.List;

public class TIMGroupTipsElem extends TIMElem {

    private final TIMGroupTipsType tipsType;
    private final List<String> userList;

    TIMGroupTipsElem(TIMGroupTipsType tipsType, List<String> userList) {
        type = TIMElemType.GroupTips;
        this.tipsType = tipsType;
        this.userList = userList;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public List<String> getUserList() {
        return userList;
    }
}
