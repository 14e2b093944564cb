/*
 * Adds nothing to BalanceResponse; it gives the balance call its own answer type.
 */
package com.brimevia.gameservice.service.user.response;

import com.brimevia.gameservice.service.game.response.BalanceResponse;

public class FetchBalanceResponse extends BalanceResponse {
}
