/*
 * Wraps one server reply as a success flag, a typed result and a message; both constructors take
 * only the flag and the message, and the String form wraps the text in an HttpMessage first.
 */
package org.valvadex.qzt.app.net;

/**
 * 服务器返回的数据格式: Success, Result, Message
 */
public class HttpFormat<T> {

	private boolean success;
	private T result;
	private HttpMessage message;

	public HttpFormat(boolean success, HttpMessage message) {
		this.success = success;
		this.message = message;
	}

	public HttpFormat(boolean success, String message) {
		this(success, new HttpMessage(message));
	}

	public boolean isSuccess() {
		return success;
	}

	public T getResult() {
		return result;
	}

	public HttpMessage getMessage() {
		return message;
	}
}
