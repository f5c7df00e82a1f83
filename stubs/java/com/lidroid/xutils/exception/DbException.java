// Stand-in for xUtils 2 (com.lidroid.xutils), which cannot be had: the checked exception thrown by DbUtils.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
