/*
 * Carries insert, find, update, delete and per-resume list requests for education entries to the
 * Per_Soc_Education handler. Every method builds request pairs led by an action name and posts
 * them with a new HttpProxy. On success it converts the body with the reported encoding, filters
 * it with filterDateString and decodes it with the same Gson that built the request. A transport
 * failure becomes an HttpFormat flagged false with a fixed disconnection message.
 * ClientProtocolException, IOException and Gson parse errors are not caught and reach the caller.
 * The class holds no fields, so calls are independent.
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
import org.valvadex.qzt.data.model.Per_Soc_EducationInfo;

/**
 * Inherits buildGson, convertToString and filterDateString from HttpBase; all five methods call
 * them in that order.
 */
public class Per_Soc_EducationProxy extends HttpBase {
	/**
	 * 插入操作
	 * 
	 * @param model
	 *            数据实体
	 * @return Http动作结果
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public HttpFormat<Per_Soc_EducationInfo> insert(Per_Soc_EducationInfo model) throws ClientProtocolException, IOException {
		Gson gson = buildGson();

		// The model is serialized with the same Gson that later parses the reply, so both
		// directions share its settings.
		String jsonModel = gson.toJson(model);
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("action", "Insert"));
		values.add(new BasicNameValuePair("data", jsonModel));

		HttpProxy proxy = new HttpProxy();
		HttpResult result = proxy.doPost("AndroidV1/Per_Soc_Education.ashx", values);

		HttpFormat<Per_Soc_EducationInfo> modelFormat = null;
		if (!result.isSuccess()) {
			modelFormat = new HttpFormat<Per_Soc_EducationInfo>(false, new HttpMessage("与服务器断开连接，稍后重试"));
		} else {
			String content = convertToString(result.getContent(), result.getContentEncoding());
			content = filterDateString(content);
			// The anonymous TypeToken subclass keeps the generic argument that erasure would drop,
			// so Gson builds a Per_Soc_EducationInfo inside the wrapper rather than untyped maps.
			Type t = new TypeToken<HttpFormat<Per_Soc_EducationInfo>>() {
			}.getType();
			modelFormat = gson.fromJson(content, t);
		}

		return modelFormat;
	}

	/**
	 * 通过信息ID返回信息实体
	 * 
	 * @param id
	 *            信息ID
	 * @return HttpForm相应
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public HttpFormat<Per_Soc_EducationInfo> find(int id) throws ClientProtocolException, IOException {
		// 尝试访问服务器并获取返回数据
		Gson gson = buildGson();
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("action", "Find"));
		// The int id is sent as decimal text, for example 42 becomes "42" and -1 becomes "-1"; no
		// range check is made here.
		values.add(new BasicNameValuePair("id", String.valueOf(id)));

		HttpProxy proxy = new HttpProxy();
		HttpResult result = proxy.doPost("AndroidV1/Per_Soc_Education.ashx", values);

		HttpFormat<Per_Soc_EducationInfo> modelFormat = null;
		if (!result.isSuccess()) {
			modelFormat = new HttpFormat<Per_Soc_EducationInfo>(false, new HttpMessage("与服务器断开连接，稍后重试"));
		} else {
			String content = convertToString(result.getContent(), result.getContentEncoding());
			content = filterDateString(content);
			Type t = new TypeToken<HttpFormat<Per_Soc_EducationInfo>>() {
			}.getType();
			modelFormat = gson.fromJson(content, t);
		}

		return modelFormat;
	}

	/**
	 * 对教育经历数据进行更新
	 * 
	 * @param model
	 *            数据实体
	 * @return Http动作结果
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public HttpFormat<Per_Soc_EducationInfo> update(Per_Soc_EducationInfo model) throws ClientProtocolException, IOException {

		Gson gson = buildGson();
		String jsonModel = gson.toJson(model);
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("action", "Update"));
		values.add(new BasicNameValuePair("data", jsonModel));

		HttpProxy proxy = new HttpProxy();
		HttpResult result = proxy.doPost("AndroidV1/Per_Soc_Education.ashx", values);

		HttpFormat<Per_Soc_EducationInfo> modelFormat = null;
		if (!result.isSuccess()) {
			modelFormat = new HttpFormat<Per_Soc_EducationInfo>(false, new HttpMessage("与服务器断开连接，稍后重试"));
		} else {
			String content = convertToString(result.getContent(), result.getContentEncoding());
			content = filterDateString(content);
			Type t = new TypeToken<HttpFormat<Per_Soc_EducationInfo>>() {
			}.getType();
			modelFormat = gson.fromJson(content, t);
		}

		return modelFormat;
	}

	/**
	 * 对教育经历数据进行删除
	 * 
	 * @param model
	 *            数据实体
	 * @return Http动作结果
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public HttpFormat<Per_Soc_EducationInfo> delete(Per_Soc_EducationInfo model) throws ClientProtocolException, IOException {

		Gson gson = buildGson();
		String jsonModel = gson.toJson(model);
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("action", "Delete"));
		// Delete posts the whole entry as JSON under data, not just its id, so callers pass a full
		// model rather than an id.
		values.add(new BasicNameValuePair("data", jsonModel));

		HttpProxy proxy = new HttpProxy();
		HttpResult result = proxy.doPost("AndroidV1/Per_Soc_Education.ashx", values);

		HttpFormat<Per_Soc_EducationInfo> modelFormat = null;
		if (!result.isSuccess()) {
			modelFormat = new HttpFormat<Per_Soc_EducationInfo>(false, new HttpMessage("与服务器断开连接，稍后重试"));
		} else {
			String content = convertToString(result.getContent(), result.getContentEncoding());
			content = filterDateString(content);
			Type t = new TypeToken<HttpFormat<Per_Soc_EducationInfo>>() {
			}.getType();
			modelFormat = gson.fromJson(content, t);
		}

		return modelFormat;
	}

	/**
	 * 通过简历ID返回信息列表
	 * 
	 * @param resumeProfileId
	 *            简历ID
	 * @return HttpForm相应
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public HttpFormat<List<Per_Soc_EducationInfo>> findByResumeProfileId(int resumeProfileId) throws ClientProtocolException, IOException {
		// 尝试访问服务器并获取返回数据
		Gson gson = buildGson();
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		// Unlike find, this action name asks for a list, and the reply is decoded as a JSON array
		// of entries inside the wrapper.
		values.add(new BasicNameValuePair("action", "ListByResumeProfileId"));
		values.add(new BasicNameValuePair("resumeProfileId", String.valueOf(resumeProfileId)));

		// A new HttpProxy is created per call; no proxy object is reused across the methods of
		// this class.
		HttpProxy proxy = new HttpProxy();
		HttpResult result = proxy.doPost("AndroidV1/Per_Soc_Education.ashx", values);

		HttpFormat<List<Per_Soc_EducationInfo>> modelFormat = null;
		if (!result.isSuccess()) {
			modelFormat = new HttpFormat<List<Per_Soc_EducationInfo>>(false, new HttpMessage("与服务器断开连接，稍后重试"));
		} else {
			String content = convertToString(result.getContent(), result.getContentEncoding());
			content = filterDateString(content);
			// The TypeToken nests List inside HttpFormat so each array element becomes a
			// Per_Soc_EducationInfo; a successful reply with an empty array yields an empty list.
			Type t = new TypeToken<HttpFormat<List<Per_Soc_EducationInfo>>>() {
			}.getType();
			// If the body is not valid JSON for this shape, Gson throws an unchecked exception
			// that is not handled here.
			modelFormat = gson.fromJson(content, t);
		}

		return modelFormat;
	}
}
