package com.zenvalin.magazine.utils.events;

/**
 * Posted when the reader signs in or out.
 */
public class UserSessionChangedEvent {
}
