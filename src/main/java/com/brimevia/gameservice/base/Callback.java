/*
 * Result listener for service calls, with one method for a parsed answer and one for an
 * ActionException.
 */
package com.brimevia.gameservice.base;

import com.brimevia.gameservice.network.ActionException;

/**
 * Receives the outcome of a service call: the parsed answer, or the error that ended it.
 */
public interface Callback<T> {
    void handle(T t);

    void exception(ActionException e);
}
