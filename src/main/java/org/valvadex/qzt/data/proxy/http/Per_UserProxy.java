/*
 * Posts registration and login requests for Per_UserInfo to AndroidV1/Per_User.ashx, choosing the
 * operation with the "action" field and sending the model as JSON under "data". Both methods share
 * the flow used by the other proxies in this package: a Gson from HttpBase, a fresh HttpProxy
 * post, then decoding, filterDateString and typed deserialization. A failed transport result is
 * mapped to an HttpFormat flagged false with a fixed retry message.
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
import org.valvadex.qzt.data.model.Per_UserInfo;

public class Per_UserProxy extends HttpBase {

	/**
	 * Register and login differ only in the action value; what the returned record contains is
	 * decided by the server reply.
	 */
	public HttpFormat<Per_UserInfo> register(Per_UserInfo model) throws ClientProtocolException, IOException {
		Gson gson = buildGson();
		String jsonModel = gson.toJson(model);
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("action", "Register"));
		values.add(new BasicNameValuePair("data", jsonModel));
		HttpResult result = new HttpProxy().doPost("AndroidV1/Per_User.ashx", values);

		HttpFormat<Per_UserInfo> format;
		if (!result.isSuccess())
			format = new HttpFormat<Per_UserInfo>(false, new HttpMessage("与服务器断开连接，稍后重试"));
		else {
			String content = convertToString(result.getContent(), result.getContentEncoding());
			content = filterDateString(content);
			Type type = new TypeToken<HttpFormat<Per_UserInfo>>() {
			}.getType();
			format = gson.fromJson(content, type);
		}

		return format;
	}

	/**
	 * The whole model is serialized, so any credential fields set on it travel in the JSON;
	 * whether unset fields appear as nulls depends on how buildGson configures Gson.
	 */
	public HttpFormat<Per_UserInfo> login(Per_UserInfo model) throws ClientProtocolException, IOException {
		Gson gson = buildGson();
		String jsonModel = gson.toJson(model);
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("action", "Login"));
		values.add(new BasicNameValuePair("data", jsonModel));
		// Transport exceptions propagate to the caller; only an unsuccessful HttpResult is
		// converted into a false HttpFormat.
		HttpResult result = new HttpProxy().doPost("AndroidV1/Per_User.ashx", values);

		HttpFormat<Per_UserInfo> format;
		if (!result.isSuccess())
			format = new HttpFormat<Per_UserInfo>(false, new HttpMessage("与服务器断开连接，稍后重试"));
		else {
			String content = convertToString(result.getContent(), result.getContentEncoding());
			content = filterDateString(content);
			Type type = new TypeToken<HttpFormat<Per_UserInfo>>() {
			}.getType();
			format = gson.fromJson(content, type);
		}

		return format;
	}
}
