/*
 * Bonus answer with the same user and card list as the status call.
 */
package com.brimevia.gameservice.service.game.scratchplus.response;

public class BonusScratchPlusResp extends FetchScratchPlusStatusResp {
}
