/*
 * Talks to the offer note endpoint. insert and delete post one note serialized as JSON, and
 * findListByUserId asks for a window of a user's notes. Each call creates its own Gson and
 * HttpProxy and posts the action name with its arguments. It then returns either a failed
 * HttpFormat with a fixed reconnect message or the parsed response body. Nothing is shared between
 * calls, so they may run in any order.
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
import org.valvadex.qzt.data.model.Per_OfferNoteInfo;

public class Per_OfferNoteProxy extends HttpBase {

	public HttpFormat<Per_OfferNoteInfo> insert(
			Per_OfferNoteInfo model) throws ClientProtocolException,
			IOException {
		Gson gson = buildGson();

		// The note is serialized with buildGson's naming and date settings before it goes into the
		// data field.
		String jsonModel = gson.toJson(model);

		List<NameValuePair> pNameValuePair = new ArrayList<NameValuePair>();
		pNameValuePair.add(new BasicNameValuePair("action", "Insert"));
		pNameValuePair.add(new BasicNameValuePair("data", jsonModel));

		HttpProxy pHttpProxy = new HttpProxy();
		HttpResult result = pHttpProxy.doPost(
				"AndroidV1/Per_OfferNote.ashx", pNameValuePair);

		HttpFormat<Per_OfferNoteInfo> resultFormat;

		// Here a failed post is reported as a failed HttpFormat with a fixed message meaning the
		// server connection was lost and to retry later.
		if (!result.isSuccess()) {
			resultFormat = new HttpFormat<Per_OfferNoteInfo>(false,
					new HttpMessage("与服务器断开连接，稍后重试"));
		} else {
			String content = this.convertToString(result.getContent(),
					result.getContentEncoding());
			// The date wrappers are removed so that the custom deserializer sees bare millisecond
			// values.
			content = this.filterDateString(content);
			Type pType = new TypeToken<HttpFormat<Per_OfferNoteInfo>>() {
			}.getType();

			// An empty body makes Gson return null, which is passed straight back to the caller.
			resultFormat = gson.fromJson(content, pType);
		}

		return resultFormat;
	}

	public HttpFormat<Per_OfferNoteInfo> delete(
			Per_OfferNoteInfo model)
			throws ClientProtocolException, IOException {
		Gson gson = buildGson();

		// The whole note is sent for deletion, in the same form insert uses.
		String jsonModel = gson.toJson(model);

		List<NameValuePair> pNameValuePair = new ArrayList<NameValuePair>();
		pNameValuePair.add(new BasicNameValuePair("action", "Delete"));
		pNameValuePair.add(new BasicNameValuePair("data", jsonModel));

		HttpProxy pHttpProxy = new HttpProxy();
		HttpResult result = pHttpProxy.doPost("AndroidV1/Per_OfferNote.ashx",
				pNameValuePair);

		HttpFormat<Per_OfferNoteInfo> resultFormat;

		if (!result.isSuccess()) {
			resultFormat = new HttpFormat<Per_OfferNoteInfo>(false,
					new HttpMessage("与服务器断开连接，稍后重试"));
		} else {
			String content = this.convertToString(result.getContent(),
					result.getContentEncoding());
			content = this.filterDateString(content);
			Type pType = new TypeToken<HttpFormat<Per_OfferNoteInfo>>() {
			}.getType();

			resultFormat = gson.fromJson(content, pType);
		}

		return resultFormat;
	}

	public HttpFormat<List<Per_OfferNoteInfo>> findListByUserId(int startRecord,
			int maxRecord, int userId) throws ClientProtocolException,
			IOException {
		Gson gson = buildGson();

		List<NameValuePair> pNameValuePair = new ArrayList<NameValuePair>();
		pNameValuePair.add(new BasicNameValuePair("action", "FindListByUserId"));
		// All three numeric arguments travel as strings. For example, userId 7, startRecord 0 and
		// maxRecord 20 post "7", "0" and "20".
		pNameValuePair.add(new BasicNameValuePair("userId", String
				.valueOf(userId)));
		pNameValuePair.add(new BasicNameValuePair("startRecord", String
				.valueOf(startRecord)));
		pNameValuePair.add(new BasicNameValuePair("maxRecord", String
				.valueOf(maxRecord)));
		HttpProxy pHttpProxy = new HttpProxy();
		HttpResult result = pHttpProxy.doPost("AndroidV1/Per_OfferNote.ashx",
				pNameValuePair);

		HttpFormat<List<Per_OfferNoteInfo>> resultFormat;

		if (!result.isSuccess()) {
			resultFormat = new HttpFormat<List<Per_OfferNoteInfo>>(false,
					new HttpMessage("与服务器断开连接，稍后重试"));
		} else {
			String content = this.convertToString(result.getContent(),
					result.getContentEncoding());
			content = this.filterDateString(content);
			// The TypeToken keeps List<Per_OfferNoteInfo> through erasure, so each element is
			// built as a note object.
			Type pType = new TypeToken<HttpFormat<List<Per_OfferNoteInfo>>>() {
			}.getType();

			resultFormat = gson.fromJson(content, pType);
		}

		return resultFormat;
	}
}
