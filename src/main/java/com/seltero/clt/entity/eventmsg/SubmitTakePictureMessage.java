package com.seltero.clt.entity.eventmsg;

/**
 * 拍照完成后发送的消息实体类
 * id tells the receiving screen whether the photo was asked for by itself, filePath is the saved
 * photo and mHandicappedId the person it belongs to.
 */
public class SubmitTakePictureMessage {
    private int id;
    private String filePath;
    private String mHandicappedId;

    /**
     * The same message type serves every screen, so a receiver checks this id before using
     * filePath.
     */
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

    public void setmHandicappedId(String mHandicappedId) {
        this.mHandicappedId = mHandicappedId;
    }
}
