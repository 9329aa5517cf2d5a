package com.zenvalin.magazine.utils.events;

/**
 * Posted once the bundle file is downloaded.
 */
public class DownloadBundleCompleteEvent {
}
