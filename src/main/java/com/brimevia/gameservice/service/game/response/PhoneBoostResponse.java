/*
 * Phone boost answer parsed with SurpriseResponse's fields only.
 */
package com.brimevia.gameservice.service.game.response;

public class PhoneBoostResponse extends SurpriseResponse {
}
