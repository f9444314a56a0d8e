// Stand-in for Tencent IM (com.tencent.imsdk): kinds of conversation.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C, Group
}
