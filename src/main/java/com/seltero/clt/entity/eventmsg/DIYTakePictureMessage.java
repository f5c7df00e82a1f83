/*
 * Holds a single file path string, and the field is package-private, so same-package code can also
 * read it directly.
 */
package com.seltero.clt.entity.eventmsg;

/**
 * 自定义拍照发送的消息实体类
 */

public class DIYTakePictureMessage {
    String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
