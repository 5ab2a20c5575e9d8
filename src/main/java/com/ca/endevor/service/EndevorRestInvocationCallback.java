package com.ca.endevor.service;

import javax.ws.rs.client.InvocationCallback;
import javax.ws.rs.core.Response;

/**
 * Callback of an asynchronous REST request: keeps the response and tells when the request has ended.
 */
public class EndevorRestInvocationCallback implements InvocationCallback<Response> {

	/**
	 * Volatile, so a polling thread sees the flag set by the callback thread.
	 */
	private volatile boolean completed;

	private Response response;

	@Override
	public void completed(Response resp) {
		// Set before the flag, so a reader that sees isCompleted true also sees this response.
		this.response = resp;
		this.completed = true;
	}

	@Override
	public void failed(Throwable throwable) {
		// The throwable is not kept, and the response stays null.
		this.completed = true;
	}

	/**
	 * @return true when the request has ended, successfully or not
	 */
	public boolean isCompleted() {
		return completed;
	}

	/**
	 * @return the response, or null when the request failed
	 */
	public Response getResponse() {
		return response;
	}
}
