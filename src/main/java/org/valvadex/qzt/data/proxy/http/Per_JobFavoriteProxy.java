/*
 * Wraps the job favorite endpoint. insert and delete send a whole favorite as JSON, and
 * findListByUserId fetches a page of one user's favorites. Every method takes the same path: it
 * builds form fields with an action name, posts them through a new HttpProxy, and turns a failed
 * post into a failed HttpFormat. Otherwise it decodes the body, strips the date wrappers and
 * parses it into the typed HttpFormat. No fields are kept, so calls do not depend on each other or
 * on their order.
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
import org.valvadex.qzt.app.net.HttpMessage;
import org.valvadex.qzt.app.net.HttpProxy;
import org.valvadex.qzt.app.net.HttpResult;
import org.valvadex.qzt.data.model.Per_JobFavoriteInfo;

public class Per_JobFavoriteProxy extends HttpBase {

	public HttpFormat<Per_JobFavoriteInfo> insert(
			Per_JobFavoriteInfo model) throws ClientProtocolException,
			IOException {
		Gson gson = buildGson();

		// Keys go out in upper camel case, and dates go out in the FULL style set by buildGson.
		String jsonModel = gson.toJson(model);

		List<NameValuePair> pNameValuePair = new ArrayList<NameValuePair>();
		pNameValuePair.add(new BasicNameValuePair("action", "Insert"));
		pNameValuePair.add(new BasicNameValuePair("data", jsonModel));

		HttpProxy pHttpProxy = new HttpProxy();
		HttpResult result = pHttpProxy.doPost(
				"AndroidV1/Per_JobFavorite.ashx", pNameValuePair);

		HttpFormat<Per_JobFavoriteInfo> resultFormat;

		// A failed post becomes a failed HttpFormat whose fixed message says the server connection
		// was lost and to retry later. Callers therefore always get the same result type.
		if (!result.isSuccess()) {
			resultFormat = new HttpFormat<Per_JobFavoriteInfo>(false,
					new HttpMessage("与服务器断开连接，稍后重试"));
		} else {
			String content = this.convertToString(result.getContent(),
					result.getContentEncoding());
			content = this.filterDateString(content);
			Type pType = new TypeToken<HttpFormat<Per_JobFavoriteInfo>>() {
			}.getType();

			// Gson returns null for an empty body, so this method can return null instead of a
			// failed HttpFormat.
			resultFormat = gson.fromJson(content, pType);
		}

		return resultFormat;
	}

	public HttpFormat<Per_JobFavoriteInfo> delete(
			Per_JobFavoriteInfo model)
			throws ClientProtocolException, IOException {
		Gson gson = buildGson();

		// Delete sends the complete serialized favorite as data, just as insert does.
		String jsonModel = gson.toJson(model);

		List<NameValuePair> pNameValuePair = new ArrayList<NameValuePair>();
		pNameValuePair.add(new BasicNameValuePair("action", "Delete"));
		pNameValuePair.add(new BasicNameValuePair("data", jsonModel));

		HttpProxy pHttpProxy = new HttpProxy();
		HttpResult result = pHttpProxy.doPost(
				"AndroidV1/Per_JobFavorite.ashx", pNameValuePair);

		HttpFormat<Per_JobFavoriteInfo> resultFormat;

		if (!result.isSuccess()) {
			resultFormat = new HttpFormat<Per_JobFavoriteInfo>(false,
					new HttpMessage("与服务器断开连接，稍后重试"));
		} else {
			String content = this.convertToString(result.getContent(),
					result.getContentEncoding());
			content = this.filterDateString(content);
			Type pType = new TypeToken<HttpFormat<Per_JobFavoriteInfo>>() {
			}.getType();

			resultFormat = gson.fromJson(content, pType);
		}

		return resultFormat;
	}

	public HttpFormat<List<Per_JobFavoriteInfo>> findListByUserId(int startRecord,
			int maxRecord, int userId) throws ClientProtocolException,
			IOException {
		Gson gson = buildGson();

		List<NameValuePair> pNameValuePair = new ArrayList<NameValuePair>();
		pNameValuePair.add(new BasicNameValuePair("action", "FindListByUserId"));
		// Paging values are sent as decimal strings. For example, startRecord 20 and maxRecord 10
		// go out as "20" and "10" next to the user id.
		pNameValuePair.add(new BasicNameValuePair("userId", String
				.valueOf(userId)));
		pNameValuePair.add(new BasicNameValuePair("startRecord", String
				.valueOf(startRecord)));
		pNameValuePair.add(new BasicNameValuePair("maxRecord", String
				.valueOf(maxRecord)));
		HttpProxy pHttpProxy = new HttpProxy();
		HttpResult result = pHttpProxy.doPost(
				"AndroidV1/Per_JobFavorite.ashx", pNameValuePair);

		HttpFormat<List<Per_JobFavoriteInfo>> resultFormat;

		if (!result.isSuccess()) {
			resultFormat = new HttpFormat<List<Per_JobFavoriteInfo>>(false,
					new HttpMessage("与服务器断开连接，稍后重试"));
		} else {
			String content = this.convertToString(result.getContent(),
					result.getContentEncoding());
			content = this.filterDateString(content);
			// The list element type must be captured through TypeToken, or Gson would fill the
			// list with maps instead of Per_JobFavoriteInfo objects.
			Type pType = new TypeToken<HttpFormat<List<Per_JobFavoriteInfo>>>() {
			}.getType();

			resultFormat = gson.fromJson(content, pType);
		}

		return resultFormat;
	}
}
