// Stand-in for Tencent IM (com.tencent.imsdk): kinds of message element.
package com.tencent.imsdk;

public enum TIMElemType {
    Text, Custom, GroupTips
}
