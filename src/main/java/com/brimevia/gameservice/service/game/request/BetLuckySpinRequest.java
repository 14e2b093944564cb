/*
 * Lucky spin body with no fields of its own; the caller picks the action.
 */
package com.brimevia.gameservice.service.game.request;

import com.brimevia.gameservice.network.BaseRequest;

public class BetLuckySpinRequest extends BaseRequest {
    public BetLuckySpinRequest(String action) {
        super(action);
    }
}
