/*
 * Priority values passed to job Params; a higher number means a more urgent job.
 */
package com.zenvalin.magazine.utils.jobs;

public class Priority {
	public static final int LOW = 0;
	public static final int MID = 500;
	public static int HIGH = 1000;
}
