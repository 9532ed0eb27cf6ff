/*
 * Holds one HttpProxy for the whole process, so every static doPost uses the same base URL and
 * reuses cookies kept from earlier successful responses.
 */
package org.valvadex.qzt.app.net;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;

public class HttpProxyManager {

	private static HttpProxy mProxy = new HttpProxy();

	/**
	 * doPost
	 * 
	 * @param url
	 * @param values
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public static HttpResult doPost(String url, List<NameValuePair> values) throws ClientProtocolException, IOException {
		return mProxy.doPost(url, values);
	}
}
