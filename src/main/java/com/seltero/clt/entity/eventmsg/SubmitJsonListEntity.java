/*
 * Holds a SUB_DIS_NAME and SUB_DIS_NO string pair, is Serializable, and overrides toString for
 * readable output.
 */
package com.seltero.clt.entity.eventmsg;

import java.io.Serializable;

/**
 * 提交的Json字符串的返回字段
 */

public class SubmitJsonListEntity implements Serializable {
    private String SUB_DIS_NAME;
    private String SUB_DIS_NO;

    public String getSUB_DIS_NAME() {
        return SUB_DIS_NAME;
    }

    public void setSUB_DIS_NAME(String SUB_DIS_NAME) {
        this.SUB_DIS_NAME = SUB_DIS_NAME;
    }

    public String getSUB_DIS_NO() {
        return SUB_DIS_NO;
    }

    public void setSUB_DIS_NO(String SUB_DIS_NO) {
        this.SUB_DIS_NO = SUB_DIS_NO;
    }

    /**
     * Prints both fields in quotes, so a null field appears as 'null'. For example, name "A" and
     * number "1" give SubmitJsonListEntity{SUB_DIS_NAME='A', SUB_DIS_NO='1'}.
     */
    @Override
    public String toString() {
        return "SubmitJsonListEntity{" +
                "SUB_DIS_NAME='" + SUB_DIS_NAME + '\'' +
                ", SUB_DIS_NO='" + SUB_DIS_NO + '\'' +
                '}';
    }
}
