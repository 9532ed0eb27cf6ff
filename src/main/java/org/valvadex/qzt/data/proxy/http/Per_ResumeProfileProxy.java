/*
 * Handles resume profile requests against one endpoint. insert, Update, Find and delete each
 * serialize a whole profile into the data field under their own action name. queryUserList sends
 * only a user id and expects a list back. Every method follows one flow: it builds a new Gson and
 * form, posts through a new HttpProxy, and turns a failed post into a failed HttpFormat with a
 * fixed retry message. On success it decodes the body with its reported encoding, strips
 * \/Date(...)\/ wrappers and parses the result. The class holds no state, so methods may be called
 * in any order and from separate threads without sharing objects.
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
import org.valvadex.qzt.data.model.Per_ResumeProfileInfo;

public class Per_ResumeProfileProxy extends HttpBase {
	public HttpFormat<Per_ResumeProfileInfo> insert(
			Per_ResumeProfileInfo model) throws ClientProtocolException,
			IOException {
		Gson gson = buildGson();

		// The profile's fields become upper camel case JSON keys, and its dates use the FULL
		// style.
		String jsonModel = gson.toJson(model);

		List<NameValuePair> pNameValuePair = new ArrayList<NameValuePair>();
		pNameValuePair.add(new BasicNameValuePair("action", "Insert"));
		pNameValuePair.add(new BasicNameValuePair("data", jsonModel));

		HttpProxy pHttpProxy = new HttpProxy();
		HttpResult result = pHttpProxy.doPost(
				"AndroidV1/Per_ResumeProfile.ashx", pNameValuePair);

		HttpFormat<Per_ResumeProfileInfo> resultFormat;

		// Turns a failed post into a failed HttpFormat whose message says the server connection
		// was lost and to retry later.
		if (!result.isSuccess()) {
			resultFormat = new HttpFormat<Per_ResumeProfileInfo>(false,
					new HttpMessage("与服务器断开连接，稍后重试"));
		} else {
			String content = this.convertToString(result.getContent(),
					result.getContentEncoding());
			// The date wrappers must be removed before parsing, or dates would not reach the
			// custom deserializer as plain numbers.
			content = this.filterDateString(content);
			Type pType = new TypeToken<HttpFormat<Per_ResumeProfileInfo>>() {
			}.getType();

			// When the body is empty, Gson yields null here instead of an HttpFormat.
			resultFormat = gson.fromJson(content, pType);
		}

		return resultFormat;
	}

	public HttpFormat<Per_ResumeProfileInfo> Update(
			Per_ResumeProfileInfo model) throws ClientProtocolException,
			IOException {
		Gson gson = buildGson();

		// Update posts the complete model. The server receives every field, not only the changed
		// ones.
		String jsonModel = gson.toJson(model);

		List<NameValuePair> pNameValuePair = new ArrayList<NameValuePair>();
		pNameValuePair.add(new BasicNameValuePair("action", "Update"));
		pNameValuePair.add(new BasicNameValuePair("data", jsonModel));

		HttpProxy pHttpProxy = new HttpProxy();
		HttpResult result = pHttpProxy.doPost(
				"AndroidV1/Per_ResumeProfile.ashx", pNameValuePair);

		HttpFormat<Per_ResumeProfileInfo> resultFormat;

		if (!result.isSuccess()) {
			resultFormat = new HttpFormat<Per_ResumeProfileInfo>(false,
					new HttpMessage("与服务器断开连接，稍后重试"));
		} else {
			String content = this.convertToString(result.getContent(),
					result.getContentEncoding());
			content = this.filterDateString(content);
			Type pType = new TypeToken<HttpFormat<Per_ResumeProfileInfo>>() {
			}.getType();

			// The parsed payload is whatever profile the server returns in response to the Update
			// action.
			resultFormat = gson.fromJson(content, pType);
		}

		return resultFormat;
	}
	
	public HttpFormat<Per_ResumeProfileInfo> Find(
			Per_ResumeProfileInfo model) throws ClientProtocolException,
			IOException {
		Gson gson = buildGson();

		// Find also sends the whole profile as its query, so the lookup values must already be set
		// on the model.
		String jsonModel = gson.toJson(model);

		List<NameValuePair> pNameValuePair = new ArrayList<NameValuePair>();
		pNameValuePair.add(new BasicNameValuePair("action", "Find"));
		pNameValuePair.add(new BasicNameValuePair("data", jsonModel));

		HttpProxy pHttpProxy = new HttpProxy();
		HttpResult result = pHttpProxy.doPost(
				"AndroidV1/Per_ResumeProfile.ashx", pNameValuePair);

		HttpFormat<Per_ResumeProfileInfo> resultFormat;

		if (!result.isSuccess()) {
			resultFormat = new HttpFormat<Per_ResumeProfileInfo>(false,
					new HttpMessage("与服务器断开连接，稍后重试"));
		} else {
			String content = this.convertToString(result.getContent(),
					result.getContentEncoding());
			content = this.filterDateString(content);
			Type pType = new TypeToken<HttpFormat<Per_ResumeProfileInfo>>() {
			}.getType();

			// A successful Find yields a single profile payload typed through the TypeToken above.
			resultFormat = gson.fromJson(content, pType);
		}

		return resultFormat;
	}

	public HttpFormat<Per_ResumeProfileInfo> delete(
			Per_ResumeProfileInfo model) throws ClientProtocolException,
			IOException {
		Gson gson = buildGson();

		// Delete posts the full serialized profile in the same form as insert.
		String jsonModel = gson.toJson(model);

		List<NameValuePair> pNameValuePair = new ArrayList<NameValuePair>();
		pNameValuePair.add(new BasicNameValuePair("action", "Delete"));
		pNameValuePair.add(new BasicNameValuePair("data", jsonModel));

		HttpProxy pHttpProxy = new HttpProxy();
		HttpResult result = pHttpProxy.doPost(
				"AndroidV1/Per_ResumeProfile.ashx", pNameValuePair);

		HttpFormat<Per_ResumeProfileInfo> resultFormat;

		if (!result.isSuccess()) {
			resultFormat = new HttpFormat<Per_ResumeProfileInfo>(false,
					new HttpMessage("与服务器断开连接，稍后重试"));
		} else {
			String content = this.convertToString(result.getContent(),
					result.getContentEncoding());
			content = this.filterDateString(content);
			Type pType = new TypeToken<HttpFormat<Per_ResumeProfileInfo>>() {
			}.getType();

			resultFormat = gson.fromJson(content, pType);
		}

		return resultFormat;
	}
	
	public HttpFormat<List<Per_ResumeProfileInfo>> queryUserList(int userId) throws ClientProtocolException,
			IOException {
		Gson gson = buildGson();

		List<NameValuePair> pNameValuePair = new ArrayList<NameValuePair>();
		// Only the action name and the user id are posted. For example, userId 42 is sent as the
		// string "42", with no data field.
		pNameValuePair.add(new BasicNameValuePair("action", "QueryResumeProfileList"));
		pNameValuePair
		.add(new BasicNameValuePair("userId", String.valueOf(userId)));
		HttpProxy pHttpProxy = new HttpProxy();
		HttpResult result = pHttpProxy.doPost(
				"AndroidV1/Per_ResumeProfile.ashx", pNameValuePair);

		HttpFormat<List<Per_ResumeProfileInfo>> resultFormat;

		if (!result.isSuccess()) {
			resultFormat = new HttpFormat<List<Per_ResumeProfileInfo>>(false,
					new HttpMessage("与服务器断开连接，稍后重试"));
		} else {
			String content = this.convertToString(result.getContent(),
					result.getContentEncoding());
			content = this.filterDateString(content);
			// The list type is captured through TypeToken, so each element is parsed as a
			// Per_ResumeProfileInfo and not as a map.
			Type pType = new TypeToken<HttpFormat<List<Per_ResumeProfileInfo>>>() {
			}.getType();

			// An empty body gives null here, while a parsed body yields the user's profile list
			// inside the HttpFormat.
			resultFormat = gson.fromJson(content, pType);
		}

		return resultFormat;
	}
}
