/*
 * Asks the server for the latest version record by posting action LastVersion to the version
 * endpoint. The body is then decoded, its date wrappers are stripped, and it is parsed into an
 * HttpFormat holding a VersionInfo.
 */
package org.valvadex.qzt.data.proxy.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.valvadex.qzt.app.net.HttpFormat;
import org.valvadex.qzt.app.net.HttpProxy;
import org.valvadex.qzt.app.net.HttpResult;
import org.valvadex.qzt.data.model.extend.VersionInfo;

public class HttpVersion extends HttpBase {

	public HttpFormat<VersionInfo> lastVersion()
			throws ClientProtocolException, IOException {

		Gson gson = buildGson();

		List<NameValuePair> pNameValuePair = new ArrayList<NameValuePair>();
		pNameValuePair.add(new BasicNameValuePair("action", "LastVersion"));

		HttpProxy pHttpProxy = new HttpProxy();
		HttpResult result = pHttpProxy.doPost("AndroidV1/Version.ashx",
				pNameValuePair);

		String content = this.convertToString(result.getContent(),
				result.getContentEncoding());
		content = this.filterDateString(content);
		// The anonymous TypeToken subclass keeps the full generic type, which erasure would
		// otherwise lose. This lets Gson build a VersionInfo payload instead of a plain map.
		Type pType = new TypeToken<HttpFormat<VersionInfo>>() {
		}.getType();

		HttpFormat<VersionInfo> resultFormat = gson.fromJson(content, pType);

		return resultFormat;

	}
}
