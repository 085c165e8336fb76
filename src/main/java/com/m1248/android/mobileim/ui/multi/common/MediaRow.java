/*
 * One image row from the media query; loadMedia turns it into a MediaItem inside its bucket.
 */
package com.m1248.android.mobileim.ui.multi.common;

public class MediaRow {
	public String id;
	public String bucketId;
	public String bucketName;
	public String path;
	public int orientation;
	public String dateAdded;
}
