// Stand-in for the Guopan channel SDK.
package com.flamingo.sdk.access;

public class GPPayResult {
    // The stand-in bills nothing: a result never tells of a payment.
}
