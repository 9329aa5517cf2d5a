package com.zenvalin.magazine.utils.events;

/**
 * Posted once the issue manifest is downloaded.
 */
public class DownloadManifestCompleteEvent {
}
