/*
 * Same fields as SurpriseResponse, under a type of its own for the social share bonus call.
 */
package com.brimevia.gameservice.service.user.response;

import com.brimevia.gameservice.service.game.response.SurpriseResponse;

public class SocialShareResponse extends SurpriseResponse {
}
