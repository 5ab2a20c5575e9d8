package com.ca.endevor.service;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

import org.eclipse.core.runtime.IProgressMonitor;
import org.glassfish.jersey.uri.UriTemplate;

public class EndevorServiceRest {

	public static final URI BASE_URI;

	/*
	 * Extends WebApplicationException, overriding getMessage() to include
	 * the HTTP status code and reason phrase of the associated Response.
	 */
	@SuppressWarnings("serial")
	private static class WebApplicationExceptionMessage extends
			WebApplicationException {

		private WebApplicationExceptionMessage(Response response) {
			super(response);
		}

		@Override
		public String getMessage() {
			Response response = getResponse();
			Response.Status status = Response.Status.fromStatusCode(response
					.getStatus());
			if (status != null) {
				return (new StringBuilder(String.valueOf(response.getStatus())))
						.append(" ").append(status.getReasonPhrase())
						.toString();
			}
			return Integer.toString(response.getStatus());
		}

		@Override
		public String toString() {
			String s = "javax.ws.rs.WebApplicationException";
			String message = getLocalizedMessage();
			return (new StringBuilder(String.valueOf(s)))
					.append(": ").append(message).toString();
		}
	}

	public static class DatasourcePackages {

		private Map<String, Object> _templateAndMatrixParameterValues;

		/*
		 * Resource exposed at the "{packagename}" path
		 */
		public static class Packagename {

			private Client _client;
			private UriBuilder _uriBuilder;
			private Map<String, Object> _templateAndMatrixParameterValues;

			private Packagename(Client client, UriBuilder uriBuilder,
					Map<String, Object> templateAndMatrixParameterValues) {
				_client = client;
				_uriBuilder = uriBuilder.clone();
				_templateAndMatrixParameterValues = templateAndMatrixParameterValues;
			}

			public Packagename(Client client, URI baseUri, String packagename) {
				_client = client;
				_uriBuilder = UriBuilder.fromUri(baseUri);
				_uriBuilder = _uriBuilder.path("/{packagename}");
				_templateAndMatrixParameterValues = new HashMap<String, Object>();
				_templateAndMatrixParameterValues.put("packagename",
						packagename);
			}

			public Packagename(Client client, URI uri) {
				_client = client;

				StringBuilder base = new StringBuilder(
						EndevorServiceRest.BASE_URI.toString());
				StringBuilder template;
				if (base.charAt(base.length() - 1) != '/') {
					base.append("/{datasource}/packages/{packagename}");
					template = base;
				} else {
					base.append("{datasource}/packages/{packagename}");
					template = base;
				}
				_uriBuilder = UriBuilder.fromPath(template.toString());
				_templateAndMatrixParameterValues = new HashMap<String, Object>();

				// Parse, i.e. match and then extract, the template and
				// matrix parameter values
				UriTemplate uriTemplate = new UriTemplate(template.toString());
				HashMap<String, String> params = new HashMap<String, String>();
				uriTemplate.match(uri.toString(), params);

				_templateAndMatrixParameterValues.putAll(params);
			}

			public void closeClient() {
				_client.close();
			}

			public String getPackagename() {
				return (String) _templateAndMatrixParameterValues
						.get("packagename");
			}

			/* setters */

			public Packagename setPackagename(String packagename) {
				Map<String, Object> copyMap = new HashMap<String, Object>(
						_templateAndMatrixParameterValues);
				UriBuilder copyUriBuilder = _uriBuilder.clone();
				copyMap.put("packagename", packagename);
				return new Packagename(_client, copyUriBuilder, copyMap);
			}

			/* public API methods */

			/**
			 * Put of a package
			 * 
			 * @param input
			 *            the request input
			 * @param returnType
			 *            the return type
			 * @param <T>
			 *            a type parameter constraining the input/output type
			 * @return a response
			 */
			public <T> T putMultipartFormDataAsJson(
					Object input,
					GenericType<T> returnType,
					IProgressMonitor progressMonitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client
						.target(localUriBuilder
								.buildFromMap(_templateAndMatrixParameterValues));

				Invocation.Builder builder = resource
						.request(MediaType.APPLICATION_JSON);

				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(
						_client);
				Response response = asyncHandler.requestPUT(builder,
						Entity.entity(input, MediaType.MULTIPART_FORM_DATA),
						progressMonitor);
				if (response == null) {
					return null;
				}

				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return response.readEntity(returnType);
			}

			/**
			 * Put of a package
			 * 
			 * @param input
			 *            the request input
			 * @param returnType
			 *            the return type
			 * @param <T>
			 *            a type parameter constraining the input/output type
			 * @return a response
			 */
			public <T> T putMultipartFormDataAsJson(
					Object input,
					Class<T> returnType,
					IProgressMonitor progressMonitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();

				WebTarget resource = _client
						.target(localUriBuilder
								.buildFromMap(_templateAndMatrixParameterValues));

				Invocation.Builder builder = resource
						.request(MediaType.APPLICATION_JSON);

				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(
						_client);
				Response response = asyncHandler.requestPUT(builder,
						Entity.entity(input, MediaType.MULTIPART_FORM_DATA),
						progressMonitor);

				if (response == null) {
					return null;
				}

				if (!Response.class.isAssignableFrom(returnType)
						&& response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}

				if (!Response.class.isAssignableFrom(returnType)) {
					return response.readEntity(returnType);
				} else {
					return returnType.cast(response);
				}
			}

			public <T> T getAsJson(
					GenericType<T> returnType,
					IProgressMonitor progressMonitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();

				WebTarget resource = _client
						.target(localUriBuilder
								.buildFromMap(_templateAndMatrixParameterValues));

				Invocation.Builder builder = resource
						.request(MediaType.APPLICATION_JSON);

				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(
						_client);
				Response response = asyncHandler.requestGET(builder,
						progressMonitor);

				if (response == null) {
					return null;
				}

				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return response.readEntity(returnType);
			}

			public <T> T getAsJson(
					Class<T> returnType,
					IProgressMonitor progressMonitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client
						.target(localUriBuilder
								.buildFromMap(_templateAndMatrixParameterValues));

				Invocation.Builder builder = resource
						.request(MediaType.APPLICATION_JSON);

				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(
						_client);
				Response response = asyncHandler.requestGET(builder,
						progressMonitor);

				if (response == null) {
					return null;
				}

				if (!Response.class.isAssignableFrom(returnType)
						&& response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}

				if (!Response.class.isAssignableFrom(returnType)) {
					return response.readEntity(returnType);
				} else {
					return returnType.cast(response);
				}
			}

			/**
			 * get a package
			 * <p>
			 * status; type; enterprise; promotion; targetenv; targetstg;
			 * approver; (query params)
			 * <p>
			 * 
			 * @param returnType
			 *            the return type
			 * @param <T>
			 *            a type parameter constraining the input/output type
			 * @return a response
			 */
			public <T> T getAsJson(
					String[] status,
					String type,
					String enterprise,
					String promotion,
					String targetenv,
					String targetstg,
					String approver,
					GenericType<T> returnType,
					IProgressMonitor progressMonitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				if (status != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"status", (Object[]) status);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"status", (Object[]) null);
				}
				if (type != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("type",
							type);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("type",
							(Object[]) null);
				}
				if (enterprise != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"enterprise", enterprise);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"enterprise", (Object[]) null);
				}
				if (promotion != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"promotion", promotion);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"promotion", (Object[]) null);
				}
				if (targetenv != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"targetenv", targetenv);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"targetenv", (Object[]) null);
				}
				if (targetstg != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"targetstg", targetstg);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"targetstg", (Object[]) null);
				}
				if (approver != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"approver", approver);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"approver", (Object[]) null);
				}
				WebTarget resource = _client
						.target(localUriBuilder
								.buildFromMap(_templateAndMatrixParameterValues));

				Invocation.Builder builder = resource
						.request(MediaType.APPLICATION_JSON);

				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(
						_client);
				Response response = asyncHandler.requestGET(builder,
						progressMonitor);

				if (response == null) {
					return null;
				}

				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return response.readEntity(returnType);
			}

			/**
			 * get a package
			 * <p>
			 * status; type; enterprise; promotion; targetenv; targetstg;
			 * approver; (query params)
			 * <p>
			 * 
			 * @param returnType
			 *            the return type
			 * @param <T>
			 *            a type parameter constraining the input/output type
			 * @return a response
			 */
			public <T> T getAsJson(
					String[] status,
					String type,
					String enterprise,
					String promotion,
					String targetenv,
					String targetstg,
					String approver,
					Class<T> returnType,
					IProgressMonitor progressMonitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				if (status != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"status", (Object[]) status);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"status", (Object[]) null);
				}
				if (type != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("type",
							type);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("type",
							(Object[]) null);
				}
				if (enterprise != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"enterprise", enterprise);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"enterprise", (Object[]) null);
				}
				if (promotion != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"promotion", promotion);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"promotion", (Object[]) null);
				}
				if (targetenv != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"targetenv", targetenv);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"targetenv", (Object[]) null);
				}
				if (targetstg != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"targetstg", targetstg);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"targetstg", (Object[]) null);
				}
				if (approver != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"approver", approver);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"approver", (Object[]) null);
				}
				WebTarget resource = _client
						.target(localUriBuilder
								.buildFromMap(_templateAndMatrixParameterValues));

				Invocation.Builder builder = resource
						.request(MediaType.APPLICATION_JSON);

				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(
						_client);
				Response response = asyncHandler.requestGET(builder,
						progressMonitor);

				if (response == null) {
					return null;
				}

				if (!Response.class.isAssignableFrom(returnType)
						&& response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}

				if (!Response.class.isAssignableFrom(returnType)) {
					return response.readEntity(returnType);
				} else {
					return returnType.cast(response);
				}
			}

			/**
			 * Post of a package
			 * 
			 * @param input
			 *            the request input
			 * @param returnType
			 *            the return type
			 * @param <T>
			 *            a type parameter constraining the input/output type
			 * @return a response
			 */
			public <T> T postMultipartFormDataAsJson(
					Object input,
					GenericType<T> returnType,
					IProgressMonitor progressMonitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client
						.target(localUriBuilder
								.buildFromMap(_templateAndMatrixParameterValues));

				Invocation.Builder builder = resource
						.request(MediaType.APPLICATION_JSON);

				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(
						_client);
				Response response = asyncHandler.requestPOST(builder,
						Entity.entity(input, MediaType.MULTIPART_FORM_DATA),
						progressMonitor);

				if (response == null) {
					return null;
				}

				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return response.readEntity(returnType);
			}

			/**
			 * Post of a package
			 * 
			 * @param input
			 *            the request input
			 * @param returnType
			 *            the return type
			 * @param <T>
			 *            a type parameter constraining the input/output type
			 * @return a response
			 */
			public <T> T postMultipartFormDataAsJson(
					Object input,
					Class<T> returnType,
					IProgressMonitor progressMonitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client
						.target(localUriBuilder
								.buildFromMap(_templateAndMatrixParameterValues));

				Invocation.Builder builder = resource
						.request(MediaType.APPLICATION_JSON);

				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(
						_client);
				Response response = asyncHandler.requestPOST(builder,
						Entity.entity(input, MediaType.MULTIPART_FORM_DATA),
						progressMonitor);

				if (response == null) {
					return null;
				}

				if (!Response.class.isAssignableFrom(returnType)
						&& response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}

				if (!Response.class.isAssignableFrom(returnType)) {
					return response.readEntity(returnType);
				} else {
					return returnType.cast(response);
				}
			}

			/**
			 * Delete a package
			 * 
			 * @param <T>
			 *            the return type
			 * 
			 * @return a response
			 */
			public <T> T deleteAsJson(
					GenericType<T> returnType,
					IProgressMonitor progressMonitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client
						.target(localUriBuilder
								.buildFromMap(_templateAndMatrixParameterValues));

				Invocation.Builder builder = resource
						.request(MediaType.APPLICATION_JSON);

				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(
						_client);
				Response response = asyncHandler.requestDELETE(builder,
						progressMonitor);

				if (response == null) {
					return null;
				}

				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return response.readEntity(returnType);
			}

			/**
			 * Delete a package
			 * 
			 * @param <T>
			 *            the return type
			 * 
			 * @return a response
			 */
			public <T> T deleteAsJson(
					Class<T> returnType,
					IProgressMonitor progressMonitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client
						.target(localUriBuilder
								.buildFromMap(_templateAndMatrixParameterValues));

				Invocation.Builder builder = resource
						.request(MediaType.APPLICATION_JSON);

				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(
						_client);
				Response response = asyncHandler.requestDELETE(builder,
						progressMonitor);

				if (response == null) {
					return null;
				}

				if (!Response.class.isAssignableFrom(returnType)
						&& response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}

				if (!Response.class.isAssignableFrom(returnType)) {
					return response.readEntity(returnType);
				} else {
					return returnType.cast(response);
				}
			}

			/**
			 * Delete a package
			 * <p>
			 * status; (query param); olderthan; (query param) 
			 * <p>
			 * 
			 * @param <T>
			 *            the return type
			 * 
			 * @return a response
			 */
			public <T> T deleteAsJson(
					String status,
					Integer olderthan,
					GenericType<T> returnType,
					IProgressMonitor progressMonitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				if (status != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"status", status);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"status", (Object[]) null);
				}
				if (olderthan != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"olderthan", olderthan);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"olderthan", (Object[]) null);
				}
				WebTarget resource = _client
						.target(localUriBuilder
								.buildFromMap(_templateAndMatrixParameterValues));

				Invocation.Builder builder = resource
						.request(MediaType.APPLICATION_JSON);

				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(
						_client);
				Response response = asyncHandler.requestDELETE(builder,
						progressMonitor);

				if (response == null) {
					return null;
				}

				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return response.readEntity(returnType);
			}

			/**
			 * Delete a package
			 * <p>
			 * status; (query param); olderthan; (query param) 
			 * <p>
			 * 
			 * @param <T>
			 *            the return type
			 * 
			 * @return a response
			 */
			public <T> T deleteAsJson(
					String status,
					Integer olderthan,
					Class<T> returnType,
					IProgressMonitor progressMonitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				if (status != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"status", status);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"status", (Object[]) null);
				}
				if (olderthan != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"olderthan", olderthan);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"olderthan", (Object[]) null);
				}
				WebTarget resource = _client
						.target(localUriBuilder
								.buildFromMap(_templateAndMatrixParameterValues));

				Invocation.Builder builder = resource
						.request(MediaType.APPLICATION_JSON);

				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(
						_client);
				Response response = asyncHandler.requestDELETE(builder,
						progressMonitor);

				if (response == null) {
					return null;
				}

				if (!Response.class.isAssignableFrom(returnType)
						&& response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}

				if (!Response.class.isAssignableFrom(returnType)) {
					return response.readEntity(returnType);
				} else {
					return returnType.cast(response);
				}
			}

		}

		/*
		 * Resource exposed at the "{packagename}/Action" path
		 */
		public static class PackagenameAction {

			private Client _client;
			private UriBuilder _uriBuilder;
			private Map<String, Object> _templateAndMatrixParameterValues;

			private PackagenameAction(Client client, UriBuilder uriBuilder,
					Map<String, Object> templateAndMatrixParameterValues) {
				_client = client;
				_uriBuilder = uriBuilder.clone();
				_templateAndMatrixParameterValues = templateAndMatrixParameterValues;
			}

			public PackagenameAction(Client client, URI baseUri,
					String packagename) {
				_client = client;
				_uriBuilder = UriBuilder.fromUri(baseUri);
				_uriBuilder = _uriBuilder.path("/{packagename}/Action");
				_templateAndMatrixParameterValues = new HashMap<String, Object>();
				_templateAndMatrixParameterValues.put("packagename",
						packagename);
			}

			public PackagenameAction(Client client, URI uri) {
				_client = client;

				StringBuilder base = new StringBuilder(
						EndevorServiceRest.BASE_URI.toString());
				StringBuilder template;
				if (base.charAt(base.length() - 1) != '/') {
					base.append("/{datasource}/packages/{packagename}/Action");
					template = base;
				} else {
					base.append("{datasource}/packages/{packagename}/Action");
					template = base;
				}
				_uriBuilder = UriBuilder.fromPath(template.toString());
				_templateAndMatrixParameterValues = new HashMap<String, Object>();

				// Parse, i.e. match and then extract, the template and
				// matrix parameter values
				UriTemplate uriTemplate = new UriTemplate(template.toString());
				HashMap<String, String> params = new HashMap<String, String>();
				uriTemplate.match(uri.toString(), params);

				_templateAndMatrixParameterValues.putAll(params);
			}

			public void closeClient() {
				_client.close();
			}

			public String getPackagename() {
				return (String) _templateAndMatrixParameterValues
						.get("packagename");
			}

			/* setters */

			public PackagenameAction setPackagename(String packagename) {
				Map<String, Object> copyMap = new HashMap<String, Object>(
						_templateAndMatrixParameterValues);
				UriBuilder copyUriBuilder = _uriBuilder.clone();
				copyMap.put("packagename", packagename);
				return new PackagenameAction(_client, copyUriBuilder, copyMap);
			}

			/* public API methods */

			/**
			 * get a package action
			 * 
			 * @param returnType
			 *            the return type
			 * @param <T>
			 *            a type parameter constraining the input/output type
			 * @return a response
			 */
			public <T> T getAsJson(
					GenericType<T> returnType,
					IProgressMonitor progressMonitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client
						.target(localUriBuilder
								.buildFromMap(_templateAndMatrixParameterValues));

				Invocation.Builder builder = resource
						.request(MediaType.APPLICATION_JSON);

				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(
						_client);
				Response response = asyncHandler.requestGET(builder,
						progressMonitor);

				if (response == null) {
					return null;
				}

				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return response.readEntity(returnType);
			}

			/**
			 * get a package action
			 * 
			 * @param returnType
			 *            the return type
			 * @param <T>
			 *            a type parameter constraining the input/output type
			 * @return a response
			 */
			public <T> T getAsJson(
					Class<T> returnType,
					IProgressMonitor progressMonitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client
						.target(localUriBuilder
								.buildFromMap(_templateAndMatrixParameterValues));

				Invocation.Builder builder = resource
						.request(MediaType.APPLICATION_JSON);

				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(
						_client);
				Response response = asyncHandler.requestGET(builder,
						progressMonitor);

				if (response == null) {
					return null;
				}

				if (!Response.class.isAssignableFrom(returnType)
						&& response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}

				if (!Response.class.isAssignableFrom(returnType)) {
					return response.readEntity(returnType);
				} else {
					return returnType.cast(response);
				}
			}

		}

	}
}
