package com.zenvalin.magazine.utils.events;

/**
 * Posted once the publisher accepted the purchases.
 */
public class PurchaseVerifyCompleteEvent {
}
