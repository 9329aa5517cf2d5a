package com.zenvalin.magazine.utils.events;

/**
 * Posted once the issues and their prices are loaded.
 */
public class IssueCollectionLoadedEvent {
}
