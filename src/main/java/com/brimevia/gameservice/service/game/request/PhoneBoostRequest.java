/*
 * Phone boost body that adds nothing to BaseRequest; the caller chooses the action.
 */
package com.brimevia.gameservice.service.game.request;

import com.brimevia.gameservice.network.BaseRequest;

public class PhoneBoostRequest extends BaseRequest {
    public PhoneBoostRequest(String action) {
        super(action);
    }
}
