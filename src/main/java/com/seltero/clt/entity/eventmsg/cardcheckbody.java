/*
 * Holds a response state and a result state as public strings. These can be read or written
 * directly or through the matching accessors, with no validation.
 */
package com.seltero.clt.entity.eventmsg;

public class cardcheckbody {
    public String responseState;
    public String resultState;

    public String getResponseState() {
        return responseState;
    }

    public void setResponseState(String responseState) {
        this.responseState = responseState;
    }

    public String getResultState() {
        return resultState;
    }

    public void setResultState(String resultState) {
        this.resultState = resultState;
    }
}
