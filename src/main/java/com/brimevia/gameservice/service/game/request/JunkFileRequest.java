/*
 * Junk files body that adds nothing to BaseRequest; the caller chooses the action.
 */
package com.brimevia.gameservice.service.game.request;

import com.brimevia.gameservice.network.BaseRequest;

public class JunkFileRequest extends BaseRequest {
    public JunkFileRequest(String action) {
        super(action);
    }
}
