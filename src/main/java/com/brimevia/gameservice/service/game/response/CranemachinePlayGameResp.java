/*
 * Crane machine play answer that adds no fields to PlayGameResponse.
 */
package com.brimevia.gameservice.service.game.response;

public class CranemachinePlayGameResp extends PlayGameResponse {
}
