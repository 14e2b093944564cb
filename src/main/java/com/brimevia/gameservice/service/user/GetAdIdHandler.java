/*
 * A one-method callback that returns the advertising id as a string.
 */
package com.brimevia.gameservice.service.user;

/**
 * Handed in by the SDK's caller, which knows how to read the device's advertising id.
 */
public interface GetAdIdHandler {
    String getAdvertiseId();
}
