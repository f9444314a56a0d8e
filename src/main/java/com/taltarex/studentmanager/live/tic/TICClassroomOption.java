/*
 * Mutable parameter bag read by TICManager.joinClassroom; its public fields are used without any
 * checks.
 */
package com.taltarex.studentmanager.live.tic;

import com.tencent.teduboard.TEduBoardController;

/**
 * 进入课堂的参数：课堂号（也是 IM 群号），白板回调和白板初始化参数。
 */
public class TICClassroomOption {

    /**
     * joinClassroom turns this into a string to name the IM group, and passes the number itself to
     * the board's init.
     */
    public int classId;
    public TEduBoardController.TEduBoardCallback boardCallback;
    public TEduBoardController.TEduBoardInitParam boardInitPara;
}
