/*
 * Carries the outcome of one HttpProxy POST: a success flag, content type, charset, and the body
 * bytes with their length. Setters are protected, so only classes in this package fill it in.
 */
package org.valvadex.qzt.app.net;

import java.io.IOException;
import java.io.InputStream;

/**
 * 请求返回的结果
 */
public class HttpResult {

	private boolean success;
	private String contentEncoding;
	private String contentType;
	private byte[] content;
	private long contentLength;

	public HttpResult() {
	}

	public boolean isSuccess() {
		return success;
	}

	protected void setSuccess(boolean success) {
		this.success = success;
	}

	public String getContentEncoding() {
		return contentEncoding;
	}

	protected void setContentEncoding(String contentEncoding) {
		this.contentEncoding = contentEncoding;
	}

	public String getContentType() {
		return contentType;
	}

	protected void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public byte[] getContent() {
		return content;
	}

	protected void setContent(byte[] content) {
		this.content = content;
	}

	protected void setContent(InputStream is, long bufferLength) throws IOException {

		// bufferLength must be at least the number of bytes the stream yields, since each chunk of
		// up to 512 KB is copied in at writerIndex.
		byte[] buffer = new byte[(int) bufferLength];
		// 0.5M
		byte[] tmpBuffer = new byte[1024 * 512];

		try {
			int writerIndex = 0;
			while (true) {
				int readLength = is.read(tmpBuffer);

				// A read returning 0 also ends the loop, as well as end-of-stream.
				if (readLength == -1 || readLength < 1) {
					break;
				}

				System.arraycopy(tmpBuffer, 0, buffer, writerIndex, readLength);

				writerIndex += readLength;
			}
			// Records the bytes actually read, which can be fewer than bufferLength; the array
			// keeps its full size.
			this.contentLength = writerIndex;
			this.content = buffer;
		} catch (IOException e) {
			throw e;
		} finally {
			// The stream is closed whether reading finished or threw.
			is.close();
		}
	}

	public long getContentLength() {
		return contentLength;
	}

	protected void setContentLength(long contentLength) {
		this.contentLength = contentLength;
	}
}
