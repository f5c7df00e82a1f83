package com.seltero.clt.entity.eventmsg;

/**
 * 签名完成后发送的消息实体类
 * id tells the receiving screen whether the signature was asked for by itself, filePath is the
 * saved signature picture and disSurveyId the person it belongs to.
 */
public class SubmitSignImgMessage {
    private int id;
    private String filePath;
    private String disSurveyId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * disSurveyId ties the signature to one person. A receiver holding another person's record
     * should not take this file.
     */
    public String getDisSurveyId() {
        return disSurveyId;
    }

    public void setDisSurveyId(String disSurveyId) {
        this.disSurveyId = disSurveyId;
    }
}
