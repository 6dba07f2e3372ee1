/*
 * Shared constants: a download folder path segment and numeric codes for screen-size categories.
 */
package org.TorbeLia.TahajjudSalat.utils;

public interface Constants {
	String FONDEL_DOWNLOAD = "/my_downloads/";
	int SCREEN_TYPE_XLAGE = 4;
	int SCREEN_TYPE_LAGE = 3;
	int SCREEN_TYPE_NORMAL = 2;
	int SCREEN_TYPE_SMALL = 1;
	int SCREEN_TYPE_TABLET_10 = 5;
}
