package com.ca.endevor.service;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Client;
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

	/**
	 * {@link WebApplicationException} whose message is the HTTP status code of the
	 * response followed by its reason phrase, when the status is known.
	 */
	private static class WebApplicationExceptionMessage extends WebApplicationException {
		private WebApplicationExceptionMessage(Response response) {
			super(response);
		}

		@Override
		public String getMessage() {
			Response response = getResponse();
			Response.Status status = Response.Status.fromStatusCode(response.getStatus());
			if (status != null) {
				return new StringBuilder(String.valueOf(response.getStatus())).append(" ")
						.append(status.getReasonPhrase()).toString();
			}
			return Integer.toString(response.getStatus());
		}

		@Override
		public String toString() {
			String s = "javax.ws.rs.WebApplicationException";
			String message = getLocalizedMessage();
			return new StringBuilder(String.valueOf(s)).append(": ").append(message).toString();
		}
	}

	/**
	 * Web resource of the form {base}/{datasource}/env.
	 */
	public static class DatasourceEnv {
		private Client _client;
		
		// This builder is composed of the datasource name represented by the resource.
		// Further path segments may be added to this URI builder later.
		private UriBuilder _uriBuilder;
		private Map<String, Object> _templateAndMatrixParameterValues;
		
		private DatasourceEnv(Client client, UriBuilder uriBuilder, Map<String, Object> templateAndMatrixParameterValues) {
			this._client = client;
			this._uriBuilder = uriBuilder.clone();
			this._templateAndMatrixParameterValues = templateAndMatrixParameterValues;
		}
		
		/**
		 * Create a web resource for the given datasource.
		 * 
		 * @param client A {@link Client} instance.
		 * @param baseUri A {@link URI} of the REST service.
		 * @param datasource The name of the datasource.
		 */
		public DatasourceEnv(Client client, URI baseUri, String datasource) {
			this._client = client;
			_uriBuilder = UriBuilder.fromUri(baseUri);
			_uriBuilder = _uriBuilder.path("/{datasource}/env");
			_templateAndMatrixParameterValues = new HashMap<String, Object>();
			_templateAndMatrixParameterValues.put("datasource", datasource);
		}
		
		/**
		 * Close {@link Client} instance used in object constructor. This method must
		 * be called when this object and a client instance under it are no needed.
		 */
		public void closeClient() {
			this._client.close();
		}
		
		/**
		 * Create a web resource from a location URI.
		 * @param client A {@link Client} instance.
		 * @param location A {@link URI} in the format {BASE_URI}/{datasource}/env.
		 */
		public DatasourceEnv(Client client, URI location) {
			this._client = client;
			StringBuilder uriBuilderTemplateStr = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
			if (uriBuilderTemplateStr.charAt(uriBuilderTemplateStr.length() - 1) != '/')
				uriBuilderTemplateStr.append("/{datasource}/env");
			else
				uriBuilderTemplateStr.append("{datasource}/env");
			_uriBuilder = UriBuilder.fromPath(uriBuilderTemplateStr.toString());
			_templateAndMatrixParameterValues = new HashMap<String, Object>();
			UriTemplate uriBuilderTemplate = new UriTemplate(uriBuilderTemplateStr.toString());
			HashMap<String, String> templateParameterValues = new HashMap<String, String>();
			uriBuilderTemplate.match(location.toString(), templateParameterValues);
			_templateAndMatrixParameterValues.putAll(templateParameterValues);
		}
		
		/**
		 * @return The name of the datasource.
		 */
		public String getDatasource() {
			return (String)_templateAndMatrixParameterValues.get("datasource");
		}
		
		/**
		 * Create a web resource for a different datasource.
		 * @param datasource The datasource name.
		 * @return {@link DatasourceEnv} object.
		 */
		public DatasourceEnv setDatasource(String datasource) {
			Map<String, Object> templateAndMatrixParameterValues = new HashMap<String, Object>(_templateAndMatrixParameterValues);
			UriBuilder uriBuilder = _uriBuilder.clone();
			templateAndMatrixParameterValues.put("datasource", datasource);
			DatasourceEnv searchLinks = new DatasourceEnv(_client, uriBuilder, templateAndMatrixParameterValues);
			return searchLinks;
		}

		/**
		 * GET this resource as JSON.
		 * @param responseType {@link GenericType} of the returned entity.
		 * @param monitor A {@link IProgressMonitor} object that may be used for cancelling
		 *        the HTTP request.
		 * @return The requested data or null if no response was obtained.
		 */
		public <T> T getAsJson(GenericType<T> responseType, IProgressMonitor monitor)
		{
			UriBuilder localUriBuilder = _uriBuilder.clone();
			WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
			Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
			EndevorRestAsynchHandler handler = new EndevorRestAsynchHandler(_client);
			Response response = handler.requestGET(resourceBuilder, monitor);
			if (response == null)
				return null;
			if (response.getStatus() >= Response.Status.BAD_REQUEST.getStatusCode()) {
				throw new WebApplicationExceptionMessage(response);
			}
			return response.readEntity(responseType);			
		}
		
		/**
		 * GET this resource as JSON.
		 * @param returnType {@link Class} of the returned entity; if it is {@link Response},
		 *        the raw response is returned without a status check.
		 * @param monitor A {@link IProgressMonitor} object that may be used for cancelling
		 *        the HTTP request.
		 * @return The requested data or null if no response was obtained.
		 */
		public <T> T getAsJson(Class<T> returnType, IProgressMonitor monitor)
		{
			UriBuilder localUriBuilder = _uriBuilder.clone();
			WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
			Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
			EndevorRestAsynchHandler handler = new EndevorRestAsynchHandler(_client);
			Response response = handler.requestGET(resourceBuilder, monitor);
			if (response == null)
				return null;
			if (!Response.class.isAssignableFrom(returnType) &&
				response.getStatus() >= Response.Status.BAD_REQUEST.getStatusCode()) {
				throw new WebApplicationExceptionMessage(response);
			}
			if (!Response.class.isAssignableFrom(returnType))
				return response.readEntity(returnType);
			return returnType.cast(response);
		}
		
		/**
		 * GET this resource as JSON with the "path", "search" and "return" query parameters.
		 * A null value removes the corresponding query parameter.
		 * @param responseType {@link GenericType} of the returned entity.
		 * @param monitor A {@link IProgressMonitor} object that may be used for cancelling
		 *        the HTTP request.
		 * @return The requested data or null if no response was obtained.
		 */
		public <T> T getAsJson(String path, String search, String _return,
							   GenericType<T> responseType, IProgressMonitor monitor)
		{
			UriBuilder localUriBuilder = _uriBuilder.clone();
			if (path != null)
				localUriBuilder = localUriBuilder.replaceQueryParam("path", path);
			else
				localUriBuilder = localUriBuilder.replaceQueryParam("path", (Object[])null);
			if (search != null)
				localUriBuilder = localUriBuilder.replaceQueryParam("search", search);
			else
				localUriBuilder = localUriBuilder.replaceQueryParam("search", (Object[])null);
			if (_return != null)
				localUriBuilder = localUriBuilder.replaceQueryParam("return", _return);
			else
				localUriBuilder = localUriBuilder.replaceQueryParam("return", (Object[])null);
			WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
			Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
			EndevorRestAsynchHandler handler = new EndevorRestAsynchHandler(_client);
			Response response = handler.requestGET(resourceBuilder, monitor);
			if (response == null)
				return null;
			if (response.getStatus() >= Response.Status.BAD_REQUEST.getStatusCode()) {
				throw new WebApplicationExceptionMessage(response);
			}
			return response.readEntity(responseType);			
		}
		
		/**
		 * GET this resource as JSON with the "path", "search" and "return" query parameters.
		 * A null value removes the corresponding query parameter.
		 * @param returnType {@link Class} of the returned entity; if it is {@link Response},
		 *        the raw response is returned without a status check.
		 * @param monitor A {@link IProgressMonitor} object that may be used for cancelling
		 *        the HTTP request.
		 * @return The requested data or null if no response was obtained.
		 */
		public  <T> T getAsJson(String path, String search, String _return,
				   				Class<T> returnType, IProgressMonitor monitor)
		{
			UriBuilder localUriBuilder = _uriBuilder.clone();
			if (path != null)
				localUriBuilder = localUriBuilder.replaceQueryParam("path", path);
			else
				localUriBuilder = localUriBuilder.replaceQueryParam("path", (Object[])null);
			if (search != null)
				localUriBuilder = localUriBuilder.replaceQueryParam("search", search);
			else
				localUriBuilder = localUriBuilder.replaceQueryParam("search", (Object[])null);
			if (_return != null)
				localUriBuilder = localUriBuilder.replaceQueryParam("return", _return);
			else
				localUriBuilder = localUriBuilder.replaceQueryParam("return", (Object[])null);
			WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
			Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
			EndevorRestAsynchHandler handler = new EndevorRestAsynchHandler(_client);
			Response response = handler.requestGET(resourceBuilder, monitor);
			if (response == null)
				return null;
			if (!Response.class.isAssignableFrom(returnType) &&
				response.getStatus() >= Response.Status.BAD_REQUEST.getStatusCode()) {
				throw new WebApplicationExceptionMessage(response);
			}
			if (!Response.class.isAssignableFrom(returnType))
				return response.readEntity(returnType);
			return returnType.cast(response);	
		}
		
		/**
		 * Create a web resource for an environment under this datasource.
		 * @param environment The name of the environment.
		 */
		public Environment environment(String environment) {
			return new Environment(_client, _uriBuilder.buildFromMap(_templateAndMatrixParameterValues), environment);
		}
		
		/**
		 * Web resource of the form {base}/{datasource}/env/{environment}.
		 */
		public static class Environment {
			private Client _client;
			// This builder is composed of the URI built by the "DatasourceEnv" resource
			// followed by the environment path segment.
			private UriBuilder _uriBuilder;
			private Map<String, Object> _templateAndMatrixParameterValues;
			
			private Environment(Client client, UriBuilder uriBuilder, Map<String, Object> templateAndMatrixParameterValues) {
				this._client = client;
				this._uriBuilder = uriBuilder.clone();
				this._templateAndMatrixParameterValues = templateAndMatrixParameterValues;
			}
			
			/**
			 * Create a web resource for the given environment.
			 * 
			 * @param client A {@link Client} instance.
			 * @param baseUri A {@link URI} to which the environment segment is appended.
			 * @param environment The name of the environment.
			 */
			public Environment(Client client, URI baseUri, String environment) {
				this._client = client;
				_uriBuilder = UriBuilder.fromUri(baseUri);
				_uriBuilder = _uriBuilder.path("/{environment}");
				_templateAndMatrixParameterValues = new HashMap<String, Object>();
				_templateAndMatrixParameterValues.put("environment", (Object)environment);
			}
			
			/**
			 * Create a web resource from a location URI.
			 * @param client A {@link Client} instance.
			 * @param location A {@link URI} in the format
			 *        {BASE_URI}/{datasource}/env/{environment}.
			 */
			public Environment(Client client, URI location) {
				this._client = client;
				StringBuilder uriBuilderTemplateStr = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
				if (uriBuilderTemplateStr.charAt(uriBuilderTemplateStr.length() - 1) != '/')
					uriBuilderTemplateStr.append("/{datasource}/env/{environment}");
				else
					uriBuilderTemplateStr.append("{datasource}/env/{environment}");
				_uriBuilder = UriBuilder.fromPath(uriBuilderTemplateStr.toString());
				_templateAndMatrixParameterValues = new HashMap<String, Object>();
				UriTemplate uriBuilderTemplate = new UriTemplate(uriBuilderTemplateStr.toString());
				HashMap<String, String> templateParameterValues = new HashMap<String, String>();
				uriBuilderTemplate.match(location.toString(), templateParameterValues);
				_templateAndMatrixParameterValues.putAll(templateParameterValues);
			}
			
			/**
			 * Close {@link Client} instance used in object constructor. This method must
			 * be called when this object and a client instance under it are no needed.
			 */
			public void closeClient() {
				this._client.close();
			}
			
			/**
			 * @return The name of the environment.
			 */
			public String getEnvironment() {
				return (String) _templateAndMatrixParameterValues.get("environment");
			}
			
			/**
			 * Create a web resource for a different environment of the same datasource.
			 * @param environment The name of the environment.
			 * @return {@link Environment} object.
			 */
			public Environment setEnvironment(String environment) {
				Map<String, Object> templateAndMatrixParameterValues = new HashMap<String, Object>(_templateAndMatrixParameterValues);
				UriBuilder uriBuilder = _uriBuilder.clone();
				templateAndMatrixParameterValues.put("environment", (Object)environment);
				Environment newWebResource = new Environment(_client, uriBuilder, templateAndMatrixParameterValues);
				return newWebResource;
			}

			/**
			 * GET this resource as JSON.
			 * @param responseType {@link GenericType} of the returned entity.
			 * @param monitor A {@link IProgressMonitor} object that may be used for cancelling
			 *        the HTTP request.
			 * @return The requested data or null if no response was obtained.
			 */
			public <T> T getAsJson(GenericType<T> responseType, IProgressMonitor monitor)
			{
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
				EndevorRestAsynchHandler handler = new EndevorRestAsynchHandler(_client);
				Response response = handler.requestGET(resourceBuilder, monitor);
				if (response == null)
					return null;
				if (response.getStatus() >= Response.Status.BAD_REQUEST.getStatusCode()) {
					throw new WebApplicationExceptionMessage(response);
				}
				return response.readEntity(responseType);			
			}
			
			/**
			 * GET this resource as JSON.
			 * @param returnType {@link Class} of the returned entity; if it is {@link Response},
			 *        the raw response is returned without a status check.
			 * @param monitor A {@link IProgressMonitor} object that may be used for cancelling
			 *        the HTTP request.
			 * @return The requested data or null if no response was obtained.
			 */
			public <T> T getAsJson(Class<T> returnType, IProgressMonitor monitor)
			{
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
				EndevorRestAsynchHandler handler = new EndevorRestAsynchHandler(_client);
				Response response = handler.requestGET(resourceBuilder, monitor);
				if (response == null)
					return null;
				if (!Response.class.isAssignableFrom(returnType) &&
					response.getStatus() >= Response.Status.BAD_REQUEST.getStatusCode()) {
					throw new WebApplicationExceptionMessage(response);
				}
				if (!Response.class.isAssignableFrom(returnType))
					return response.readEntity(returnType);
				return returnType.cast(response);
			}
			
			/**
			 * GET this resource as JSON with the "path", "search" and "return" query parameters.
			 * A null value removes the corresponding query parameter.
			 * @param responseType {@link GenericType} of the returned entity.
			 * @param monitor A {@link IProgressMonitor} object that may be used for cancelling
			 *        the HTTP request.
			 * @return The requested data or null if no response was obtained.
			 */
			public <T> T getAsJson(String path, String search, String _return,
								   GenericType<T> responseType, IProgressMonitor monitor)
			{
				UriBuilder localUriBuilder = _uriBuilder.clone();
				if (path != null)
					localUriBuilder = localUriBuilder.replaceQueryParam("path", path);
				else
					localUriBuilder = localUriBuilder.replaceQueryParam("path", (Object[])null);
				if (search != null)
					localUriBuilder = localUriBuilder.replaceQueryParam("search", search);
				else
					localUriBuilder = localUriBuilder.replaceQueryParam("search", (Object[])null);
				if (_return != null)
					localUriBuilder = localUriBuilder.replaceQueryParam("return", _return);
				else
					localUriBuilder = localUriBuilder.replaceQueryParam("return", (Object[])null);
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
				EndevorRestAsynchHandler handler = new EndevorRestAsynchHandler(_client);
				Response response = handler.requestGET(resourceBuilder, monitor);
				if (response == null)
					return null;
				if (response.getStatus() >= Response.Status.BAD_REQUEST.getStatusCode()) {
					throw new WebApplicationExceptionMessage(response);
				}
				return response.readEntity(responseType);			
			}
			
			/**
			 * GET this resource as JSON with the "path", "search" and "return" query parameters.
			 * A null value removes the corresponding query parameter.
			 * @param returnType {@link Class} of the returned entity; if it is {@link Response},
			 *        the raw response is returned without a status check.
			 * @param monitor A {@link IProgressMonitor} object that may be used for cancelling
			 *        the HTTP request.
			 * @return The requested data or null if no response was obtained.
			 */
			public  <T> T getAsJson(String path, String search, String _return,
					   				Class<T> returnType, IProgressMonitor monitor)
			{
				UriBuilder localUriBuilder = _uriBuilder.clone();
				if (path != null)
					localUriBuilder = localUriBuilder.replaceQueryParam("path", path);
				else
					localUriBuilder = localUriBuilder.replaceQueryParam("path", (Object[])null);
				if (search != null)
					localUriBuilder = localUriBuilder.replaceQueryParam("search", search);
				else
					localUriBuilder = localUriBuilder.replaceQueryParam("search", (Object[])null);
				if (_return != null)
					localUriBuilder = localUriBuilder.replaceQueryParam("return", _return);
				else
					localUriBuilder = localUriBuilder.replaceQueryParam("return", (Object[])null);
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
				EndevorRestAsynchHandler handler = new EndevorRestAsynchHandler(_client);
				Response response = handler.requestGET(resourceBuilder, monitor);
				if (response == null)
					return null;
				if (!Response.class.isAssignableFrom(returnType) &&
					response.getStatus() >= Response.Status.BAD_REQUEST.getStatusCode()) {
					throw new WebApplicationExceptionMessage(response);
				}
				if (!Response.class.isAssignableFrom(returnType))
					return response.readEntity(returnType);
				return returnType.cast(response);	
			}
		}
	}
}
