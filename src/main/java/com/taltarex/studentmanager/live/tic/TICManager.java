/*
 * Singleton facade over the IM SDK, the whiteboard controller and the audio/video cloud object.
 * getInstance creates the one instance, and its constructor registers an IM listener that routes
 * every incoming message through dispatch to the registered listener lists. init must run before
 * joinClassroom or quitClassroom, because both use the board controller and the audio/video object
 * it creates. joinClassroom records groupId only after the IM group join succeeds, and the group
 * send methods and quitClassroom use that recorded group. Each SDK result is forwarded to the
 * caller's TICCallback, and every error is tagged with the IMSDK module name.
 */
package com.taltarex.studentmanager.live.tic;

import android.content.Context;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 互动课堂：IM 登录，进出课堂（IM 群 + 白板 + 音视频），收发文本和自定义消息，
 * 把收到的消息和成员进出通知给监听者。
 */
public class TICManager {

    /**
     * Result callback for the async calls here: onSuccess receives null for login, join and quit,
     * and the SDK's sent message for sends.
     */
    public interface TICCallback<T> {
        void onSuccess(T data);

        void onError(String module, int errCode, String errMsg);
    }

    /**
     * dispatch picks the C2C or group variant from the conversation type, then calls
     * onTICRecvMessage once per whole message.
     */
    public interface TICMessageListener {
        void onTICRecvTextMessage(String fromId, String text);

        void onTICRecvCustomMessage(String fromId, byte[] data);

        void onTICRecvGroupTextMessage(String fromId, String text);

        void onTICRecvGroupCustomMessage(String fromId, byte[] data);

        void onTICRecvMessage(TIMMessage message);
    }

    /**
     * Of these callbacks, this class itself only raises onTICMemberJoin and onTICMemberQuit, both
     * from group tips in dispatch.
     */
    public interface TICEventListener {
        void onTICUserVideoAvailable(String userId, boolean available);

        void onTICUserSubStreamAvailable(String userId, boolean available);

        void onTICUserAudioAvailable(String userId, boolean available);

        void onTICMemberJoin(List<String> userList);

        void onTICMemberQuit(List<String> userList);

        void onTICVideoDisconnect(int errCode, String errMsg);

        void onTICClassroomDestroy();

        void onTICSendOfflineRecordInfo(int code, String desc);
    }

    /**
     * Module tag passed to every onError raised in this class, since each failure path here is an
     * IM SDK callback.
     */
    private static final String MODULE_IMSDK = "IMSDK";
    private static TICManager instance;

    /**
     * Copy-on-write lists let a listener add or remove itself while dispatch is iterating, with no
     * ConcurrentModificationException. Each loop walks the snapshot taken when it began. A
     * listener added twice is called twice, and remove drops one copy.
     */
    private final List<TICMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<TICEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private TRTCCloud trtcCloud;
    private TEduBoardController boardController;
    /**
     * Group of the current classroom: null before any join, set on a successful join and cleared
     * on a successful quit. The group send methods address whatever it holds.
     */
    private String groupId;

    /**
     * Synchronized so that two threads calling this first cannot build two instances and register
     * the IM listener twice.
     */
    public static synchronized TICManager getInstance() {
        if (instance == null) {
            instance = new TICManager();
        }
        return instance;
    }

    private TICManager() {
        // Registered in the private constructor, so the singleton holds exactly one such listener.
        TIMManager.getInstance().addMessageListener(new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                for (TIMMessage msg : msgs) {
                    dispatch(msg);
                }
                // Returning false leaves these messages for any other IM listeners instead of
                // ending the callback chain.
                return false;
            }
        });
    }

    /**
     * appId 是腾讯云的应用号，进程内的课堂用不到。白板和音视频在这里建好，进课堂前页面就能拿到。
     */
    public void init(Context context, int appId) {
        // sharedInstance returns a process-wide object, so getTRTCClound hands out that same
        // shared instance.
        trtcCloud = TRTCCloud.sharedInstance(context);
        // Each call to init makes a new controller, so callbacks added to an earlier controller
        // through joinClassroom are not carried over.
        boardController = new TEduBoardController(context);
    }

    public TRTCCloud getTRTCClound() {
        return trtcCloud;
    }

    public TEduBoardController getBoardController() {
        return boardController;
    }

    public void login(String userId, String userSig, final TICCallback callback) {
        TIMManager.getInstance().login(userId, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE_IMSDK, code, desc);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }
        });
    }

    public void joinClassroom(final TICClassroomOption option, final TICCallback callback) {
        // Example: classId 1024 becomes the group name "1024", and the same number then
        // initialises the board.
        final String group = String.valueOf(option.classId);
        TIMGroupManager.getInstance().applyJoinGroup(group, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE_IMSDK, code, desc);
            }

            @Override
            public void onSuccess() {
                // Recorded only after the IM join succeeds, so a failed join leaves the previous
                // value in place.
                groupId = group;
                // The callback is attached before init, so it is already registered when
                // initialisation starts.
                boardController.addCallback(option.boardCallback);
                boardController.init(option.classId, option.boardInitPara);
                callback.onSuccess(null);
            }
        });
    }

    /**
     * clearBoard 为 true 时会清掉白板内容；这里的白板不存内容，所以两种退出一样。
     */
    public void quitClassroom(boolean clearBoard, final TICCallback callback) {
        // The board and audio/video are torn down at once, before the IM quit replies, so they are
        // gone even if the quit fails.
        boardController.uninit();
        trtcCloud.exitRoom();
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE_IMSDK, code, desc);
            }

            @Override
            public void onSuccess() {
                // Cleared only on success; after a failed quit, the old group stays the target of
                // group sends.
                groupId = null;
                callback.onSuccess(null);
            }
        });
    }

    /**
     * A C2C conversation carries the message to one user; the result and any error arrive through
     * send.
     */
    public void sendTextMessage(String userId, String text, TICCallback<TIMMessage> callback) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        send(TIMConversationType.C2C, userId, elem, callback);
    }

    public void sendCustomMessage(String userId, byte[] data, TICCallback<TIMMessage> callback) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data);
        send(TIMConversationType.C2C, userId, elem, callback);
    }

    /**
     * Group sends use groupId, so they need an earlier successful joinClassroom.
     */
    public void sendGroupTextMessage(String text, TICCallback<TIMMessage> callback) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        send(TIMConversationType.Group, groupId, elem, callback);
    }

    public void sendGroupCustomMessage(byte[] data, TICCallback<TIMMessage> callback) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data);
        send(TIMConversationType.Group, groupId, elem, callback);
    }

    /**
     * Wraps one element in a new message and sends it on the conversation for the given type and
     * peer. The callback is invoked directly, so it must not be null.
     */
    private void send(TIMConversationType type, String peer, TIMElem elem, final TICCallback<TIMMessage> callback) {
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        TIMManager.getInstance().getConversation(type, peer).sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE_IMSDK, code, desc);
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                callback.onSuccess(sent);
            }
        });
    }

    public void addIMMessageListener(TICMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeIMMessageListener(TICMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void addEventListener(TICEventListener listener) {
        eventListeners.add(listener);
    }

    public void removeEventListener(TICEventListener listener) {
        eventListeners.remove(listener);
    }

    /**
     * 成员进出的群提示交给事件监听者；文本和自定义消息按单聊、群聊交给消息监听者；
     * 每条消息最后再整条交给 onTICRecvMessage。
     */
    private void dispatch(TIMMessage msg) {
        // Decided once per message, so every element in it takes the same C2C or group branch.
        boolean group = msg.getConversation().getType() == TIMConversationType.Group;
        // A message can hold several elements, and each is routed by its class; elements of any
        // other kind are skipped.
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (elem instanceof TIMGroupTipsElem) {
                TIMGroupTipsElem tips = (TIMGroupTipsElem) elem;
                for (TICEventListener listener : eventListeners) {
                    // Every tips type except Join is reported to onTICMemberQuit.
                    if (tips.getTipsType() == TIMGroupTipsType.Join) {
                        listener.onTICMemberJoin(tips.getUserList());
                    } else {
                        listener.onTICMemberQuit(tips.getUserList());
                    }
                }
            } else if (elem instanceof TIMTextElem) {
                String text = ((TIMTextElem) elem).getText();
                for (TICMessageListener listener : messageListeners) {
                    if (group) {
                        listener.onTICRecvGroupTextMessage(msg.getSender(), text);
                    } else {
                        listener.onTICRecvTextMessage(msg.getSender(), text);
                    }
                }
            } else if (elem instanceof TIMCustomElem) {
                byte[] data = ((TIMCustomElem) elem).getData();
                for (TICMessageListener listener : messageListeners) {
                    if (group) {
                        listener.onTICRecvGroupCustomMessage(msg.getSender(), data);
                    } else {
                        listener.onTICRecvCustomMessage(msg.getSender(), data);
                    }
                }
            }
        }
        // Runs after the per-element callbacks, so listeners get the typed callbacks first and
        // then the whole message. This happens even when the message holds no text or custom
        // element.
        for (TICMessageListener listener : messageListeners) {
            listener.onTICRecvMessage(msg);
        }
    }
}
