/*
 * Sends basic resume document updates and lookups to the Per_Soc_BasicDocument handler as form
 * posts, and turns the JSON reply into an HttpFormat wrapper. Both methods follow the same steps.
 * Each builds a Gson with the inherited buildGson, puts an action name and its argument into
 * name-value pairs, and posts them through a new HttpProxy. It then either returns a failed
 * wrapper with a fixed disconnection message or decodes the body. The class holds no fields of its
 * own, so the two methods can be called in any order.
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
import org.valvadex.qzt.data.model.Per_Soc_BasicDocumentInfo;

/**
 * 格式化简历基本信息操作类
 */
public class Per_Soc_BasicDocumentProxy extends HttpBase {

	/**
	 * 更新
	 * 
	 * @param model
	 *            数据集
	 * @return Http动作结果
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public HttpFormat<Per_Soc_BasicDocumentInfo> update(Per_Soc_BasicDocumentInfo model) throws ClientProtocolException, IOException {

		Gson gson = buildGson();
		// The whole model goes over as one JSON string in the data field, so the field names Gson
		// writes are the ones the handler receives.
		String jsonModel = gson.toJson(model);
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("action", "Update"));
		values.add(new BasicNameValuePair("data",jsonModel));

		HttpProxy proxy = new HttpProxy();
		HttpResult result = proxy.doPost("AndroidV1/Per_Soc_BasicDocument.ashx", values);

		HttpFormat<Per_Soc_BasicDocumentInfo> modelFormat = null;
		// A failed transport result never reaches the parser; the caller gets success false and a
		// message instead of an exception or null.
		if (!result.isSuccess()) {
			modelFormat = new HttpFormat<Per_Soc_BasicDocumentInfo>(false, new HttpMessage("与服务器断开连接，稍后重试"));
		} else {
			String content = convertToString(result.getContent(), result.getContentEncoding());
			// The body is filtered before parsing, so Gson only ever sees the text that
			// filterDateString returns.
			content = filterDateString(content);
			Type t = new TypeToken<HttpFormat<Per_Soc_BasicDocumentInfo>>() {
			}.getType();
			modelFormat = gson.fromJson(content, t);
		}

		return modelFormat;
	}

	/**
	 * 通过简历ID查找
	 * 
	 * @param resumeProfileId
	 *            简历ID
	 * @return Http动作结果
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public HttpFormat<Per_Soc_BasicDocumentInfo> findByResumeProfileId(int resumeProfileId) throws ClientProtocolException, IOException {

		Gson gson = buildGson();
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("action", "FindByResumeProfileId"));
		values.add(new BasicNameValuePair("resumeProfileId", String.valueOf(resumeProfileId)));

		HttpProxy proxy = new HttpProxy();
		HttpResult result = proxy.doPost("AndroidV1/Per_Soc_BasicDocument.ashx", values);

		HttpFormat<Per_Soc_BasicDocumentInfo> modelFormat = null;
		if (!result.isSuccess()) {
			modelFormat = new HttpFormat<Per_Soc_BasicDocumentInfo>(false, new HttpMessage("与服务器断开连接，稍后重试"));
		} else {
			String content = convertToString(result.getContent(), result.getContentEncoding());
			content = filterDateString(content);
			Type t = new TypeToken<HttpFormat<Per_Soc_BasicDocumentInfo>>() {
			}.getType();
			modelFormat = gson.fromJson(content, t);
		}

		return modelFormat;

	}
}
