// Stand-in for Tencent IM (com.tencent.imsdk): one element of a message.
package com.tencent.imsdk;

public class TIMElem {

    protected TIMElemType type;

    public TIMElemType getType() {
        return type;
    }
}
