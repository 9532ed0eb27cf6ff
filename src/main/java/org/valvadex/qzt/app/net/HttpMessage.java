/*
 * Holds the text of one reply message, fixed at construction and read back through its getter.
 */
package org.valvadex.qzt.app.net;

/**
 * 请求返回的消息
 */
public class HttpMessage {

	private String message;

	public HttpMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
