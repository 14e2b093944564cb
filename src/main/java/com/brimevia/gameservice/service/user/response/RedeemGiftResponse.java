/*
 * Adds nothing to PurchaseProductResponse, so a redeem answer reads the same as a purchase answer.
 */
package com.brimevia.gameservice.service.user.response;

import com.brimevia.gameservice.service.game.response.PurchaseProductResponse;

public class RedeemGiftResponse extends PurchaseProductResponse {
}
