// Stand-in for Tencent IM (com.tencent.imsdk): receives the messages the in-process IM delivers to the logged-in user.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {

    boolean onNewMessages(List<TIMMessage> msgs);
}
