/*
 * Lucky spin answer with exactly PlayGameResponse's fields, kept as its own type.
 */
package com.brimevia.gameservice.service.game.response;

public class BetLuckySpinResponse extends PlayGameResponse {
}
