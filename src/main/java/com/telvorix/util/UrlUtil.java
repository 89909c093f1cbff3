/*
 * Splits a URL at "?" into its base part and its query parameters.
 */
package com.telvorix.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UrlUtil {
	
	public static String getBaseUrl(String url) {
		String result = null;
		url = url.trim().toLowerCase(Locale.getDefault());
		String[] strArr = url.split("[?]");
		
		if(url.length() > 0
			&& strArr.length > 1
			&& strArr[0] != null) {
			
			result = strArr[0];
		}
		
		return result;
	}

	public static Map parseQueryParams(String url) {
		Map<String, String> params = new HashMap<String, String>();
		String queryString = getQueryString(url);
		
		if(queryString != null) {
			String[] strArr = queryString.split("[&]");
			for(String tempStr : strArr) {
				// "a=1&b&=2" gives a→"1", b→"" and ""→"2"; in "a=1=2", text after a second "=" is
				// dropped.
				String[] param = tempStr.split("[=]");
				if(param.length > 1) {
					params.put(param[0], param[1]);
				} else if(!param[0].equals("")) {
					params.put(param[0], "");
				}
			}
		}
		
		return params;
	}
	
	private static String getQueryString(String url) {
		String result = null;
		url = url.trim();
		String[] strArr = url.split("[?]");
		
		if(url.length() > 1
			&& strArr.length > 1
			&& strArr[1] != null) {
			
			result = strArr[1];
		}
		
		return result;
	}
	
}
