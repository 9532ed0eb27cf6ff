/*
 * Reads and updates a person's skill record through the Per_Soc_Skill handler, offering only find
 * and update. Each call posts an action plus its arguments through a new HttpProxy. It then either
 * returns a failed HttpFormat with a fixed disconnection message, or filters the body with
 * filterDateString and decodes it with Gson into a wrapper around a single Per_Soc_SkillInfo.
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
import org.valvadex.qzt.data.model.Per_Soc_SkillInfo;

/**
 * 个人技能动作层
 */
public class Per_Soc_SkillProxy extends HttpBase {

	/**
	 * Looks up one skill record by resume and user together; both ints are sent as decimal text
	 * and no range check is made.
	 */
	public HttpFormat<Per_Soc_SkillInfo> find(int resumeProfileId, int userId) throws ClientProtocolException, IOException {
		// 尝试访问服务器并获取返回数据
		Gson gson = buildGson();
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("action", "Find"));
		// The key is spelled ResumeProfileId with a capital R, unlike the lowercase key used by
		// the other proxies; keys are sent exactly as written.
		values.add(new BasicNameValuePair("ResumeProfileId", String.valueOf(resumeProfileId)));
		values.add(new BasicNameValuePair("userId", String.valueOf(userId)));

		HttpProxy proxy = new HttpProxy();
		HttpResult result = proxy.doPost("AndroidV1/Per_Soc_Skill.ashx", values);

		HttpFormat<Per_Soc_SkillInfo> modelFormat = null;
		if (!result.isSuccess()) {
			modelFormat = new HttpFormat<Per_Soc_SkillInfo>(false, new HttpMessage("与服务器断开连接，稍后重试"));
		} else {
			String content = convertToString(result.getContent(), result.getContentEncoding());
			content = filterDateString(content);
			Type t = new TypeToken<HttpFormat<Per_Soc_SkillInfo>>() {
			}.getType();
			modelFormat = gson.fromJson(content, t);
		}

		return modelFormat;
	}

	/**
	 * 对个人技能数据进行更新
	 * 
	 * @param model
	 *            数据实体
	 * @return Http动作结果
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public HttpFormat<Per_Soc_SkillInfo> update(Per_Soc_SkillInfo model) throws ClientProtocolException, IOException {

		Gson gson = buildGson();
		// The whole model travels as one JSON string under data, written by the same Gson that
		// also parses the reply.
		String jsonModel = gson.toJson(model);
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("action", "Update"));
		values.add(new BasicNameValuePair("data", jsonModel));

		HttpProxy proxy = new HttpProxy();
		HttpResult result = proxy.doPost("AndroidV1/Per_Soc_Skill.ashx", values);

		HttpFormat<Per_Soc_SkillInfo> modelFormat = null;
		if (!result.isSuccess()) {
			modelFormat = new HttpFormat<Per_Soc_SkillInfo>(false, new HttpMessage("与服务器断开连接，稍后重试"));
		} else {
			String content = convertToString(result.getContent(), result.getContentEncoding());
			content = filterDateString(content);
			Type t = new TypeToken<HttpFormat<Per_Soc_SkillInfo>>() {
			}.getType();
			modelFormat = gson.fromJson(content, t);
		}

		return modelFormat;
	}
}
