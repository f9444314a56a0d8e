// Stand-in for Tencent IM (com.tencent.imsdk): one member of a group of the in-process IM.
package com.tencent.imsdk;

public class TIMGroupMemberInfo {

    String nameCard = "";
}
