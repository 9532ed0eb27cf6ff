/*
 * Client-side calls to one server handler, AndroidV1/Per_Soc_Worked.ashx. Each public method posts
 * a form whose "action" field picks the operation and whose second field carries either the model
 * as Gson JSON or a numeric key. Every method follows the same path: build a Gson through
 * HttpBase, post through a fresh HttpProxy, then on success decode the body, pass it through
 * filterDateString and deserialize it into a typed HttpFormat wrapper. No state is kept between
 * calls, so the methods can be called in any order. A failed transport result is returned as an
 * HttpFormat flagged false with a fixed Chinese retry message rather than thrown.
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
import org.valvadex.qzt.data.model.Per_Soc_WorkedInfo;

public class Per_Soc_WorkedProxy extends HttpBase {

	/**
	 * Sends the whole model serialized to JSON under "data", so every field Gson serializes
	 * reaches the server; the reply is parsed as a wrapper around a single record.
	 */
	public HttpFormat<Per_Soc_WorkedInfo> insert(Per_Soc_WorkedInfo model) throws ClientProtocolException, IOException {
		Gson gson = buildGson();
		String jsonModel = gson.toJson(model);
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("action", "Insert"));
		values.add(new BasicNameValuePair("data", jsonModel));
		// A new HttpProxy is created for each call; ClientProtocolException and IOException from
		// the post are not caught here and reach the caller.
		HttpResult result = new HttpProxy().doPost("AndroidV1/Per_Soc_Worked.ashx", values);

		HttpFormat<Per_Soc_WorkedInfo> format;
		// Only an unsuccessful result is turned into a value: the flag false plus the fixed retry
		// message and no payload, so callers must check the flag before reading data.
		if (!result.isSuccess())
			format = new HttpFormat<Per_Soc_WorkedInfo>(false, new HttpMessage("与服务器断开连接，稍后重试"));
		else {
			String content = convertToString(result.getContent(), result.getContentEncoding());
			// Filtering runs before Gson parses, so the date text Gson sees is whatever
			// filterDateString returns, and buildGson's configuration has to accept that form.
			content = filterDateString(content);
			// The anonymous TypeToken subclass keeps the generic argument that erasure would drop,
			// so Gson builds Per_Soc_WorkedInfo inside the wrapper instead of untyped maps.
			Type type = new TypeToken<HttpFormat<Per_Soc_WorkedInfo>>() {
			}.getType();
			format = gson.fromJson(content, type);
		}

		return format;
	}
	
	/**
	 * Sends only the key as a decimal string; for example find(42) posts action=Find and id=42.
	 */
	public HttpFormat<Per_Soc_WorkedInfo> find(int id) throws ClientProtocolException, IOException {
		Gson gson = buildGson();
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("action", "Find"));
		values.add(new BasicNameValuePair("id", String.valueOf(id)));
		HttpResult result = new HttpProxy().doPost("AndroidV1/Per_Soc_Worked.ashx", values);

		HttpFormat<Per_Soc_WorkedInfo> format;
		if (!result.isSuccess())
			format = new HttpFormat<Per_Soc_WorkedInfo>(false, new HttpMessage("与服务器断开连接，稍后重试"));
		else {
			String content = convertToString(result.getContent(), result.getContentEncoding());
			content = filterDateString(content);
			Type type = new TypeToken<HttpFormat<Per_Soc_WorkedInfo>>() {
			}.getType();
			format = gson.fromJson(content, type);
		}

		return format;
	}

	public HttpFormat<Per_Soc_WorkedInfo> update(Per_Soc_WorkedInfo model) throws ClientProtocolException, IOException {
		Gson gson = buildGson();
		String jsonModel = gson.toJson(model);
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("action", "Update"));
		values.add(new BasicNameValuePair("data", jsonModel));
		HttpResult result = new HttpProxy().doPost("AndroidV1/Per_Soc_Worked.ashx", values);

		HttpFormat<Per_Soc_WorkedInfo> format;
		if (!result.isSuccess())
			format = new HttpFormat<Per_Soc_WorkedInfo>(false, new HttpMessage("与服务器断开连接，稍后重试"));
		else {
			String content = convertToString(result.getContent(), result.getContentEncoding());
			content = filterDateString(content);
			Type type = new TypeToken<HttpFormat<Per_Soc_WorkedInfo>>() {
			}.getType();
			format = gson.fromJson(content, type);
		}

		return format;
	}
	
	/**
	 * Deletion posts the full model as JSON rather than just an id, so the caller needs a
	 * populated model.
	 */
	public HttpFormat<Per_Soc_WorkedInfo> delete(Per_Soc_WorkedInfo model) throws ClientProtocolException, IOException {
		Gson gson = buildGson();
		String jsonModel = gson.toJson(model);
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("action", "Delete"));
		values.add(new BasicNameValuePair("data", jsonModel));
		HttpResult result = new HttpProxy().doPost("AndroidV1/Per_Soc_Worked.ashx", values);

		HttpFormat<Per_Soc_WorkedInfo> format;
		if (!result.isSuccess())
			format = new HttpFormat<Per_Soc_WorkedInfo>(false, new HttpMessage("与服务器断开连接，稍后重试"));
		else {
			String content = convertToString(result.getContent(), result.getContentEncoding());
			content = filterDateString(content);
			Type type = new TypeToken<HttpFormat<Per_Soc_WorkedInfo>>() {
			}.getType();
			format = gson.fromJson(content, type);
		}

		return format;
	}
	
	/**
	 * Same flow as find, but the key goes as resumeProfileId and the type token asks for a list,
	 * so the reply payload must be a JSON array of records.
	 */
	public HttpFormat<List<Per_Soc_WorkedInfo>> findByResumeProfileId(int resumeProfileId) throws ClientProtocolException, IOException {
		Gson gson = buildGson();
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("action", "ListByResumeProfileId"));
		values.add(new BasicNameValuePair("resumeProfileId", String.valueOf(resumeProfileId)));
		HttpResult result = new HttpProxy().doPost("AndroidV1/Per_Soc_Worked.ashx", values);

		HttpFormat<List<Per_Soc_WorkedInfo>> format;
		if (!result.isSuccess())
			format = new HttpFormat<List<Per_Soc_WorkedInfo>>(false, new HttpMessage("与服务器断开连接，稍后重试"));
		else {
			String content = convertToString(result.getContent(), result.getContentEncoding());
			content = filterDateString(content);
			Type type = new TypeToken<HttpFormat<List<Per_Soc_WorkedInfo>>>() {
			}.getType();
			format = gson.fromJson(content, type);
		}

		return format;
	}
}
