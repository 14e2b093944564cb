/*
 * Free chest body that adds nothing to BaseRequest; the caller chooses the action.
 */
package com.brimevia.gameservice.service.game.request;

import com.brimevia.gameservice.network.BaseRequest;

public class FreeChestRequest extends BaseRequest {
    public FreeChestRequest(String action) {
        super(action);
    }
}
