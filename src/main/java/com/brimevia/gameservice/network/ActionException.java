/*
 * Checked exception carrying a numeric code in a public field; the message is looked up from
 * ErrorCode once, at construction.
 */
package com.brimevia.gameservice.network;

/**
 * A failed call: the HTTP status or one of ErrorCode's codes, with its message from the resources.
 */
public class ActionException extends Exception {

    public final int code;

    public ActionException(int code) {
        super(ErrorCode.getErrorMsg(code));
        this.code = code;
    }
}
