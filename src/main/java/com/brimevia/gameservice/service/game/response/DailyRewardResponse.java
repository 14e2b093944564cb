/*
 * Daily reward answer parsed with SurpriseResponse's fields, adding none of its own.
 */
package com.brimevia.gameservice.service.game.response;

public class DailyRewardResponse extends SurpriseResponse {
}
