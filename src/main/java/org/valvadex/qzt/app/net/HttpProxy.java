/*
 * Sends form-encoded POST requests to a base URL read from the qzt.api.url system property, with a
 * default, and adds the current user's id, login name and password from Global as request headers.
 * Each call builds a fresh DefaultHttpClient with fixed timeouts, gives it the cookies kept from
 * the last successful response, and shuts its connection manager down before returning. The
 * response becomes an HttpResult: a non-200 status gives a failed result with empty content, while
 * a 200 copies the body, the content type and the charset.
 */
package org.valvadex.qzt.app.net;

import java.io.IOException;
import java.net.URI;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.valvadex.qzt.app.Global;

public class HttpProxy {

	private String url;
	/**
	 * Null until the first 200 response, then that client's cookie store, passed to the next
	 * request so the session carries over.
	 */
	private CookieStore cookieStore;

	public HttpProxy() {
		url = System.getProperty("qzt.api.url", "http://api.example:17004/");
	}

	public CookieStore getCookieStore() {
		return cookieStore;
	}

	/**
	 * doPost
	 * 
	 * @param url
	 * @param values
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public HttpResult doPost(String url, List<NameValuePair> values) throws ClientProtocolException, IOException {
		HttpParams httpParams = new BasicHttpParams();
		// 设置连接超时和 Socket 超时，以及 Socket 缓存大小
		HttpConnectionParams.setConnectionTimeout(httpParams, 15 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 30 * 1000);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		// 设置重定向，缺省为 true
		HttpClientParams.setRedirecting(httpParams, true);
		// 设置 user agent
		String userAgent = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) ValvaDex_Android/2012 Firefox/3.6";
		HttpProtocolParams.setUserAgent(httpParams, userAgent);
		HttpProtocolParams.setContentCharset(httpParams, "utf-8");

		// DefaultHttpClient 默认开启了 Cookie
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
		httpClient.setCookieStore(cookieStore);

		// The url parameter shadows the field; it is appended as-is to the base in this.url, so it
		// is given without a leading slash.
		URI uri = URI.create(this.url + url);
		HttpPost httpPost = new HttpPost(uri);

		// Headers are sent on every request, including before login, when they hold -1 and empty
		// strings.
		httpPost.setHeader("userId", String.valueOf(Global.getCurrentUserId()));
		httpPost.setHeader("loginName", Global.getLoginName());
		httpPost.setHeader("password", Global.getPassword());

		httpPost.setEntity(new UrlEncodedFormEntity(values, "utf-8"));
		HttpResponse httpResponse = httpClient.execute(httpPost);
		StatusLine statusLine = httpResponse.getStatusLine();

		HttpResult result = new HttpResult();
		// On any non-200 status the body is not read and the cookies are not kept.
		if (statusLine.getStatusCode() != HttpStatus.SC_OK) {
			result.setSuccess(false);
			result.setContent(new byte[0]);
			result.setContentEncoding("utf-8");
			result.setContentLength(0);
		} else {
			HttpEntity httpEntity = httpResponse.getEntity();
			cookieStore = httpClient.getCookieStore();

			Header contentType = httpEntity.getContentType();
			if (contentType != null) {
				String value = contentType.getValue();
				// E.g. "text/html; charset=gbk" gives type "text/html" and encoding "gbk"; only
				// the first parameter is looked at, and its value is taken whatever its name, so
				// without one the encoding stays unset.
				String[] parts = value.split(";");
				result.setContentType(parts[0].trim());
				// 只有带 charset 参数时才设置编码
				if (parts.length > 1 && parts[1].split("=").length > 1) {
					result.setContentEncoding(parts[1].split("=")[1]);
				}
			}
			// The declared length sizes the buffer in HttpResult.setContent, which also closes the
			// stream.
			result.setContent(httpEntity.getContent(), httpEntity.getContentLength());
			result.setSuccess(true);
		}
		// Runs after the body has been copied, releasing the connection; the cookie store was
		// already saved above.
		httpClient.getConnectionManager().shutdown();

		return result;
	}

	/**
	 * OnHttpCompletedListener
	 */
	public static interface OnHttpCompletedListener {
		void onCompleted(HttpProxy proxy, HttpResult result);
	}
}
