/*
 * Carries insert, find, update, delete and per-resume list requests for training entries to the
 * Per_Soc_Train handler. Each method puts an action name and one argument into form pairs and
 * posts them with a new HttpProxy. On success it converts the body using the reported encoding,
 * passes it through filterDateString and decodes it with the Gson that also serialized the
 * request. A failed transport result is turned into an HttpFormat flagged false with a fixed
 * disconnection message, while checked I/O exceptions and Gson parse errors are not caught and
 * propagate. No fields are held, so calls are independent.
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
import org.valvadex.qzt.data.model.Per_Soc_TrainInfo;

/**
 * Depends on the inherited buildGson, convertToString and filterDateString; every method calls
 * them in that order.
 */
public class Per_Soc_TrainProxy extends HttpBase {
	/**
	 * 插入操作
	 * 
	 * @param model
	 *            数据实体
	 * @return Http动作结果
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public HttpFormat<Per_Soc_TrainInfo> insert(Per_Soc_TrainInfo model) throws ClientProtocolException, IOException {
		Gson gson = buildGson();

		// The model is serialized in full, so every field Gson writes is posted under data.
		String jsonModel = gson.toJson(model);
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("action", "Insert"));
		values.add(new BasicNameValuePair("data", jsonModel));

		HttpProxy proxy = new HttpProxy();
		HttpResult result = proxy.doPost("AndroidV1/Per_Soc_Train.ashx", values);

		HttpFormat<Per_Soc_TrainInfo> modelFormat = null;
		if (!result.isSuccess()) {
			// On a failed result the body is never read or parsed; the caller sees success false
			// and the fixed message.
			modelFormat = new HttpFormat<Per_Soc_TrainInfo>(false, new HttpMessage("与服务器断开连接，稍后重试"));
		} else {
			String content = convertToString(result.getContent(), result.getContentEncoding());
			// Filtering runs on the decoded text before fromJson, so whatever filterDateString
			// returns is what Gson parses.
			content = filterDateString(content);
			Type t = new TypeToken<HttpFormat<Per_Soc_TrainInfo>>() {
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
	public HttpFormat<Per_Soc_TrainInfo> find(int id) throws ClientProtocolException, IOException {
		// 尝试访问服务器并获取返回数据
		Gson gson = buildGson();
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("action", "Find"));
		// The id is sent as decimal text, so 7 becomes "7"; zero or negative values are posted
		// unchanged.
		values.add(new BasicNameValuePair("id", String.valueOf(id)));

		HttpProxy proxy = new HttpProxy();
		HttpResult result = proxy.doPost("AndroidV1/Per_Soc_Train.ashx", values);

		HttpFormat<Per_Soc_TrainInfo> modelFormat = null;
		if (!result.isSuccess()) {
			modelFormat = new HttpFormat<Per_Soc_TrainInfo>(false, new HttpMessage("与服务器断开连接，稍后重试"));
		} else {
			String content = convertToString(result.getContent(), result.getContentEncoding());
			content = filterDateString(content);
			Type t = new TypeToken<HttpFormat<Per_Soc_TrainInfo>>() {
			}.getType();
			modelFormat = gson.fromJson(content, t);
		}

		return modelFormat;
	}

	/**
	 * 对培训经历数据进行更新
	 * 
	 * @param model
	 *            数据实体
	 * @return Http动作结果
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public HttpFormat<Per_Soc_TrainInfo> update(Per_Soc_TrainInfo model) throws ClientProtocolException, IOException {

		Gson gson = buildGson();
		String jsonModel = gson.toJson(model);
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("action", "Update"));
		values.add(new BasicNameValuePair("data", jsonModel));

		HttpProxy proxy = new HttpProxy();
		HttpResult result = proxy.doPost("AndroidV1/Per_Soc_Train.ashx", values);

		HttpFormat<Per_Soc_TrainInfo> modelFormat = null;
		if (!result.isSuccess()) {
			modelFormat = new HttpFormat<Per_Soc_TrainInfo>(false, new HttpMessage("与服务器断开连接，稍后重试"));
		} else {
			String content = convertToString(result.getContent(), result.getContentEncoding());
			content = filterDateString(content);
			Type t = new TypeToken<HttpFormat<Per_Soc_TrainInfo>>() {
			}.getType();
			modelFormat = gson.fromJson(content, t);
		}

		return modelFormat;
	}

	/**
	 * 对培训经历数据进行删除
	 * 
	 * @param model
	 *            数据实体
	 * @return Http动作结果
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public HttpFormat<Per_Soc_TrainInfo> delete(Per_Soc_TrainInfo model) throws ClientProtocolException, IOException {

		Gson gson = buildGson();
		String jsonModel = gson.toJson(model);
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		// Delete sends the whole entry as JSON rather than only an id, so callers pass a full
		// model.
		values.add(new BasicNameValuePair("action", "Delete"));
		values.add(new BasicNameValuePair("data", jsonModel));

		HttpProxy proxy = new HttpProxy();
		HttpResult result = proxy.doPost("AndroidV1/Per_Soc_Train.ashx", values);

		HttpFormat<Per_Soc_TrainInfo> modelFormat = null;
		if (!result.isSuccess()) {
			modelFormat = new HttpFormat<Per_Soc_TrainInfo>(false, new HttpMessage("与服务器断开连接，稍后重试"));
		} else {
			String content = convertToString(result.getContent(), result.getContentEncoding());
			content = filterDateString(content);
			Type t = new TypeToken<HttpFormat<Per_Soc_TrainInfo>>() {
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
	public HttpFormat<List<Per_Soc_TrainInfo>> findByResumeProfileId(int resumeProfileId) throws ClientProtocolException, IOException {
		// 尝试访问服务器并获取返回数据
		Gson gson = buildGson();
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		// This action returns a list, so the reply is read as a JSON array of training entries
		// within the wrapper.
		values.add(new BasicNameValuePair("action", "ListByResumeProfileId"));
		values.add(new BasicNameValuePair("resumeProfileId", String.valueOf(resumeProfileId)));

		// A new HttpProxy is created per call, so no proxy object is shared between methods.
		HttpProxy proxy = new HttpProxy();
		HttpResult result = proxy.doPost("AndroidV1/Per_Soc_Train.ashx", values);

		HttpFormat<List<Per_Soc_TrainInfo>> modelFormat = null;
		if (!result.isSuccess()) {
			modelFormat = new HttpFormat<List<Per_Soc_TrainInfo>>(false, new HttpMessage("与服务器断开连接，稍后重试"));
		} else {
			String content = convertToString(result.getContent(), result.getContentEncoding());
			content = filterDateString(content);
			// Nesting List inside HttpFormat in the TypeToken keeps the element type through
			// erasure, so each array item becomes a Per_Soc_TrainInfo and an empty array gives an
			// empty list.
			Type t = new TypeToken<HttpFormat<List<Per_Soc_TrainInfo>>>() {
			}.getType();
			modelFormat = gson.fromJson(content, t);
		}

		return modelFormat;
	}

}
