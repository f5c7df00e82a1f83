// Stand-in for xUtils 2 (com.lidroid.xutils), which cannot be had: the failure handed to
// RequestCallBack.onFailure. It carries the HTTP status code, or for a transport error the original
// IOException as its cause (code 0).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
        this.exceptionCode = 0;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
