package com.ca.endevor.service;

import java.util.concurrent.Future;

import javax.ws.rs.HttpMethod;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.Response;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Handles asynchronous REST requests.
 *
 * Encapsulates the generic async REST request, as well as request method
 * specific methods.
 *
 * Provides no logic and does not process response.
 *
 */
public class EndevorRestAsynchHandler {

	/**
	 * Milliseconds between checks for completion or cancel while an asynchronous request is
	 * pending. A cancel is noticed within about this long.
	 */
	private static final int ASYNCH_CHECK_DELAY = 500;

	private Client client;

	public EndevorRestAsynchHandler() {}

	/**
	 * With a client, each request carries the client's passticket property as a Bearer
	 * Authorization header. The no-argument form never adds one.
	 */
	public EndevorRestAsynchHandler(Client client) {
		this();
		this.client = client;
	}

	/**
	 * Issues the synchronous or asynchronous request to Endevor Service.
	 *
	 * @param resourceBuilder
	 *          - JAX-RS Invocation Builder set up for the invocation
	 * @param asynchRequestType
	 *          - type of request method. Can be any of the
	 *          {@code HttpMethod*} constants. It also needs to correspond to
	 *          entity, if set.
	 * @param entity
	 *          optional URL entity; if null it is ignored.
	 * @param monitor
	 *          monitor for the request, can be {@code null}. If it is specified,
	 *          the status of the request will be checked periodically and the
	 *          cancel will be processed.
	 * @return valid Response if synchronous request, that is, {@code monitor} is
	 *         {@code null}; otherwise will return null if request was canceled
	 *         or valid Response if request completed.
	 */
	private Response request(Invocation.Builder resourceBuilder, String asynchRequestType,
			Entity<?> entity, IProgressMonitor monitor) {

		Response response;

		// get passticket from client
		// pass it in Authorization header if available
		if (this.client != null) {
			// The property value is cast to String, so it must have been set as a String, or a
			// ClassCastException follows.
			Object passticket = client.getConfiguration().getProperty("com.ca.endevor.rest.passticket"); //$NON-NLS-1$
			if (passticket != null) {
				resourceBuilder.header("Authorization", "Bearer " + (String) passticket); //$NON-NLS-1$//$NON-NLS-2$
			}
		}

		if (monitor != null) {
			//asynch call
			EndevorRestInvocationCallback callback = new EndevorRestInvocationCallback();

			Future<Response> futureResponse;
			if (entity != null) {
				futureResponse = resourceBuilder.async().method(asynchRequestType, entity, callback);
			} else {
				futureResponse = resourceBuilder.async().method(asynchRequestType, callback);
			}
			// This polls instead of blocking on the future, so a cancel from the monitor is seen
			// while the request is in flight.
			while (!callback.isCompleted() && !monitor.isCanceled()) {
				try {
					Thread.sleep(ASYNCH_CHECK_DELAY);
				} catch (Exception e) {
				}
			}
			// Cancel takes precedence even if the callback finished in the same interval. The
			// result is dropped and null is returned.
			if (monitor.isCanceled()) {
				futureResponse.cancel(true);
				return null;
			} else {
				response = callback.getResponse();
			}
		} else {
			//get response from Endevor Web Service with a synchronous call
			if (entity == null) {
				// The synchronous path blocks until the server answers, with no cancel check.
				response = resourceBuilder.build(asynchRequestType).invoke();
			} else {
				response = resourceBuilder.build(asynchRequestType, entity).invoke();
			}
		}
		return response;
	}

	/**
	 * Issues synchronous or asynchronous GET request
	 */
	public final Response requestGET(Invocation.Builder resourceBuilder,
			IProgressMonitor monitor) {
		return request(resourceBuilder, HttpMethod.GET, null, monitor);
	}

	/**
	 * Issues synchronous or asynchronous GET request with URL entity
	 */
	public final Response requestGET(Invocation.Builder resourceBuilder, Entity<?> entity,
			IProgressMonitor monitor) {
		return request(resourceBuilder, HttpMethod.GET, entity, monitor);
	}

	/**
	 * Issues synchronous or asynchronous POST request
	 */
	public final Response requestPOST(Invocation.Builder resourceBuilder,
			IProgressMonitor monitor) {
		return request(resourceBuilder, HttpMethod.POST, null, monitor);
	}

	/**
	 * Issues synchronous or asynchronous POST request with URL entity
	 */
	public final Response requestPOST(Invocation.Builder resourceBuilder,
			Entity<?> entity, IProgressMonitor monitor) {
		return request(resourceBuilder, HttpMethod.POST, entity, monitor);
	}

	/**
	 * Issues synchronous or asynchronous PUT request.
	 */
	public final Response requestPUT(Invocation.Builder resourceBuilder, IProgressMonitor monitor) {
		return request(resourceBuilder, HttpMethod.PUT, null, monitor);
	}

	/**
	 * Issues synchronous or asynchronous PUT request with URL entity.
	 */
	public final Response requestPUT(Invocation.Builder resourceBuilder, Entity<?> entity, IProgressMonitor monitor) {
		return request(resourceBuilder, HttpMethod.PUT, entity, monitor);
	}

	/**
	 * Issues synchronous or asynchronous DELETE request.
	 */
	public final Response requestDELETE(Invocation.Builder resourceBuilder, IProgressMonitor monitor) {
		return request(resourceBuilder, HttpMethod.DELETE, null, monitor);
	}

	/**
	 * Issues synchronous or asynchronous DELETE request with URL entity.
	 */
	public final Response requestDELETE(Invocation.Builder resourceBuilder, Entity<?> entity, IProgressMonitor monitor) {
		return request(resourceBuilder, HttpMethod.DELETE, entity, monitor);
	}


}
