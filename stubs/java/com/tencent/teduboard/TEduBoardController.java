// Stand-in for Tencent interactive whiteboard (com.tencent.teduboard): the board's render view is a plain
// View, enabled while drawing is allowed. init tells the callbacks that the board is ready and that its
// (empty) history is in sync.
package com.tencent.teduboard;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TEduBoardController {

    public interface TEduBoardCallback {

        void onTEBInit();

        void onTEBHistroyDataSyncCompleted();

        void onTEBError(int code, String msg);

        void onTEBWarning(int code, String msg);

        void onTEBAddBoard(List<String> boardIdList, String userId);

        void onTEBDeleteBoard(List<String> boardIdList, String userId);

        void onTEBGotoBoard(String boardId, String userId);

        void onTEBGotoStep(int totalStep, int curStep);

        void onTEBAddTranscodeFile(String newFileName);

        void onTEBDeleteFile(String fileName);

        void onTEBSwitchFile(String newFileName);

        void onTEBSyncData(String data);

        void onTEBUndoStatusChanged(boolean canUndo);

        void onTEBRedoStatusChanged(boolean canRedo);

        void onTEBFileUploadProgress(String filePath, int totalBytes, int uploadBytes, int completedSteps, float currentStepProgress);

        void onTEBFileUploadStatus(String filePath, int status, int errorCode, String msg);

        void onTEBFileTranscodeProgress(String taskId, String transcodeID, String filePath, TEduBoardTranscodeFileResult transcodeFileResult);

        void onTEBSetBackgroundImage(String url);

        void onTEBAddImageElement(String url);

        void onTEBImageStatusChanged(String url, String extraInfo, int currentStatus);

        void onTEBH5FileStatusChanged(String url, int currentStatus);

        void onTEBBackgroundH5StatusChanged(String url, String extraInfo, int currentStatus);

        void onTEBVideoStatusChanged(String url, int currentStatus, float startTime, float duration);
    }

    public static class TEduBoardColor {

        public int red;
        public int green;
        public int blue;
        public int alpha;

        public TEduBoardColor(int red, int green, int blue, int alpha) {
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.alpha = alpha;
        }
    }

    public static class TEduBoardInitParam {

        public TEduBoardColor brushColor;
        public float smoothLevel;
    }

    public static class TEduBoardTranscodeFileResult {

        public String taskid;
        public String url;
        public String title;
        public int progress;
    }

    private final List<TEduBoardCallback> callbacks = new CopyOnWriteArrayList<>();
    private final View renderView;

    public TEduBoardController(Context context) {
        renderView = new View(context);
    }

    public void addCallback(TEduBoardCallback callback) {
        callbacks.add(callback);
    }

    /**
     * classId and initParam are ignored and no board room is joined. The callbacks run at once on
     * the calling thread, so only callbacks added before init hear them.
     */
    public void init(int classId, TEduBoardInitParam initParam) {
        for (TEduBoardCallback callback : callbacks) {
            callback.onTEBInit();
            callback.onTEBHistroyDataSyncCompleted();
        }
    }

    public void uninit() {
        callbacks.clear();
    }

    /**
     * Only the render view's enabled flag changes, since the board is a plain View with nothing
     * drawn on it.
     */
    public void setDrawEnable(boolean enable) {
        renderView.setEnabled(enable);
    }

    public View getBoardRenderView() {
        return renderView;
    }
}
