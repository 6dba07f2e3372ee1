/*
 * Returns the last slash-separated segment of a URL, with "%20" removed and trimmed.
 */
package org.TorbeLia.TahajjudSalat.utils;

public class CommonUtils {
	public static String getFileNameByUrl(String url) {

		String[] temp = url.split("/");
		int length = temp.length;
		return temp[length - 1].replace("%20", "").trim();
	}
}
