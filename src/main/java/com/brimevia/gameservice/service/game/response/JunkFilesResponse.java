/*
 * Junk files answer parsed with SurpriseResponse's fields only.
 */
package com.brimevia.gameservice.service.game.response;

public class JunkFilesResponse extends SurpriseResponse {
}
