/*
 * Holds one student answer within a class session: the session key, the question id, the option or
 * question text, and the list of chosen answers, read and written only through plain getters and
 * setters.
 */
package com.taltarex.studentmanager.live.entity;

import java.util.List;

public class AnswerMessage {
    private String kid;//课堂主键
    private String subjectId;//题目id
    private String subjectComent;//选择题 选项  ， 其它 存题目内容
    private List<String> selectContent;//选中答案集合

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectComent() {
        return subjectComent;
    }

    public void setSubjectComent(String subjectComent) {
        this.subjectComent = subjectComent;
    }

    public List<String> getSelectContent() {
        return selectContent;
    }

    /**
     * Keeps the given list reference itself, so later changes to that list show through this
     * object.
     */
    public void setSelectContent(List<String> selectContent) {
        this.selectContent = selectContent;
    }

}
