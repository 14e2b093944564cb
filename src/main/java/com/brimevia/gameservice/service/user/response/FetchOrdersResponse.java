/*
 * Adds nothing to OrderResponse; it gives the orders call its own answer type.
 */
package com.brimevia.gameservice.service.user.response;

import com.brimevia.gameservice.service.game.response.OrderResponse;

public class FetchOrdersResponse extends OrderResponse {
}
