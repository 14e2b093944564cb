/*
 * Reuses LoginResponse's id, name and coins for the social login answer.
 */
package com.brimevia.gameservice.service.user.response;

public class SnsLoginResponse extends LoginResponse {
}
