/*
 * Stand-in for the device-id service's supplier (the service cannot be had here).
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
