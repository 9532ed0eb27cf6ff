/*
 * Provides helpers shared by the HTTP proxies: a Gson set up for the server's JSON, decoding of
 * response bytes with the \/Date(...)\/ wrappers removed, and dispatch of a parsed result to a
 * callback. Subclasses strip the wrappers before parsing, so a date reaches the custom
 * deserializer as a bare millisecond number.
 */
package org.valvadex.qzt.data.proxy.http;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.Date;

import org.valvadex.qzt.app.net.HttpFormat;

public class HttpBase {
	public interface OnCompletedListener {
		public void onCompleted(HttpFormat<?> result);

		public void onFailure(HttpFormat<?> result);
	}

	protected Gson buildGson() {
		GsonBuilder builder = new GsonBuilder();
		// A Java field named schoolName maps to the JSON key SchoolName.
		builder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
		// The registered adapter below only deserializes, so dates written by toJson use this FULL
		// style.
		builder.setDateFormat(DateFormat.FULL);

		// Dates arrive as epoch milliseconds once the Date() wrapper is stripped
		JsonDeserializer<Date> deserializer = new JsonDeserializer<Date>() {

			public Date deserialize(JsonElement je, Type type,
					JsonDeserializationContext jdc) throws JsonParseException {
				String dateStr = je.getAsString();

				Date date = null;
				try {
					// "\/Date(1400000000000)\/" arrives here as "1400000000000" and becomes that
					// many milliseconds since the epoch. Text that Long.valueOf rejects, such as
					// 1400000000000+0800, leaves the date null and does not stop the parse.
					date = new Date(Long.valueOf(dateStr));
				} catch (Exception e) {
				}

				return date;
			}

		};
		builder.registerTypeAdapter(Date.class, deserializer);
		return builder.create();
	}

	protected String convertToString(byte[] b, String enc) {
		String s = "";
		try {
			// An unknown encoding name is swallowed here, and the method then returns an empty
			// string.
			s = new String(b, enc);
		} catch (UnsupportedEncodingException e) {
		}
		s = s.replace("\\/Date(", "");
		s = s.replace(")\\/", "");
		return s;
	}

	// Removes the "\/Date(...)\/" wrapper around serialized dates
	protected String filterDateString(String content) {
		if (content != null) {
			content = content.replace("\\/Date(", "");
			content = content.replace(")\\/", "");
		}
		return content;
	}

	/**
	 * Needs a non-null result and listener. Exactly one callback fires per call.
	 */
	protected void RunListener(HttpFormat<?> result,
			OnCompletedListener pListener) {

		if (result.isSuccess()) {
			pListener.onCompleted(result);
		} else {
			pListener.onFailure(result);
		}

	}
}
