package com.zenvalin.magazine.utils.events;

/**
 * Posted by the Reachability receiver when the network connection changes.
 */
public class ReachabilityChangedEvent {

	/**
	 * Public final field, read directly; true when a connection is available.
	 */
	public final boolean hasInternetConnection;

	public ReachabilityChangedEvent(boolean hasInternetConnection) {
		this.hasInternetConnection = hasInternetConnection;
	}
}
