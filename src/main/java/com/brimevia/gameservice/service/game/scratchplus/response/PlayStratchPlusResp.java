/*
 * Plus card play answer parsed with ScratchPlayResponse's fields only.
 */
package com.brimevia.gameservice.service.game.scratchplus.response;

import com.brimevia.gameservice.service.game.response.ScratchPlayResponse;

public class PlayStratchPlusResp extends ScratchPlayResponse {
}
