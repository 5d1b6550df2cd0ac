package com.pellato.sbcn.mhtracker.model.bean;

/**
 * The game server's answer: errorCode 0 is success, 9 a login that is no longer valid.
 */
public class KmResult<T> {
    private int errorCode;
    private String msg;
    private T content;
    /**
     * Login answers carry it, and callers save it with UserSession.saveToken.
     */
    private String token;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public T getContent() {
        return content;
    }

    public String getToken() {
        return token;
    }
}
