/*
 * Reads job records from AndroidV1/Jobs.ashx: one method fetches a single job by id and the other
 * fetches a page filtered by three fields of a template model. Unlike the other proxies in this
 * package, both post through the static HttpProxyManager.doPost instead of a new HttpProxy
 * instance. Replies go through the shared decode, filterDateString and Gson path, and an
 * unsuccessful result becomes an HttpFormat flagged false with the fixed retry message.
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
import org.valvadex.qzt.app.net.HttpProxyManager;
import org.valvadex.qzt.app.net.HttpResult;
import org.valvadex.qzt.data.model.QZTCorp_JobsInfo;

public class QZTCorp_JobsProxy extends HttpBase {

	/**
	 * Posts action=Find with jobsId as a decimal string; for example Find(7) sends jobsId=7.
	 */
	public HttpFormat<QZTCorp_JobsInfo> Find(int jobsId) throws ClientProtocolException, IOException {
		Gson gson = buildGson();

		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("action", "Find"));
		values.add(new BasicNameValuePair("jobsId", String.valueOf(jobsId)));
		HttpResult result = HttpProxyManager.doPost("AndroidV1/Jobs.ashx", values);

		HttpFormat<QZTCorp_JobsInfo> format;
		if (!result.isSuccess())
			format = new HttpFormat<QZTCorp_JobsInfo>(false, new HttpMessage("与服务器断开连接，稍后重试"));
		else {
			String content = convertToString(result.getContent(), result.getContentEncoding());
			content = filterDateString(content);
			Type type = new TypeToken<HttpFormat<QZTCorp_JobsInfo>>() {
			}.getType();
			format = gson.fromJson(content, type);
		}

		return format;
	}
	
	/**
	 * The model only holds filters: just its work area, salary and job post values are sent, not
	 * the whole object as JSON, and a null model throws NullPointerException at the first getter.
	 */
	public HttpFormat<List<QZTCorp_JobsInfo>> queryLimit(int startRecord, int maxRecord, QZTCorp_JobsInfo model) throws ClientProtocolException, IOException {
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("action", "QueryLimit"));
		// Paging bounds go as decimal strings; for example queryLimit(20, 10, m) sends
		// startRecord=20 and maxRecord=10, and the server interprets them.
		values.add(new BasicNameValuePair("startRecord", String.valueOf(startRecord)));
		values.add(new BasicNameValuePair("maxRecord", String.valueOf(maxRecord)));
		values.add(new BasicNameValuePair("FkBase_WorkArea", model.getFkBase_WorkArea()));
		values.add(new BasicNameValuePair("FkBase_Salary", model.getFkBase_Salary()));
		values.add(new BasicNameValuePair("FkBase_JobPost", model.getFkBase_JobPost()));

		HttpResult result = HttpProxyManager.doPost("AndroidV1/Jobs.ashx", values);

		HttpFormat<List<QZTCorp_JobsInfo>> format;
		if (!result.isSuccess())
			format = new HttpFormat<List<QZTCorp_JobsInfo>>(false, new HttpMessage("与服务器断开连接，稍后重试"));
		else {
			String content = convertToString(result.getContent(), result.getContentEncoding());
			content = filterDateString(content);
			// Gson is built only on the success path here, since the failure branch needs no
			// parsing.
			Gson gson = buildGson();
			
			// The list type token means the reply payload must be a JSON array of job records.
			Type type = new TypeToken<HttpFormat<List<QZTCorp_JobsInfo>>>() {
			}.getType();
			format = gson.fromJson(content, type);
		}

		return format;
	}
}
