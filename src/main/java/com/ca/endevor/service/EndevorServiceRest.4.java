package com.ca.endevor.service;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

import org.eclipse.core.runtime.IProgressMonitor;
import org.glassfish.jersey.uri.UriTemplate;

public class EndevorServiceRest {
	/**
	 * 
	 * Base URI the Jersey Java client calls.
	 *
	 */
	public static final URI BASE_URI;

	/**
	 * Exception class thrown when a client receives a response which has a status code greater than or equal to 400
	 * 
	 */
	private static class WebApplicationExceptionMessage extends WebApplicationException {
		/**
		 * 
		 * @param response the error response
		 */
		private WebApplicationExceptionMessage(Response response) {
			super(response);
		}

		@Override
		/**
		 * Returns the HTTP status code of the error response followed by the reason phrase
		 * the status code represents, if the status code is a known one; otherwise the status code alone.
		 * 
		 * Examples: 500 Internal Server Error
		 * 599
		 */
		public String getMessage() {
			final Response response = getResponse();
			String exMessage = null;
			final Response.Status status = Response.Status.fromStatusCode(response.getStatus());
			if (status != null) {
				exMessage = new StringBuilder(String.valueOf(response.getStatus())).append(" ").append(status.getReasonPhrase()).toString();
			} else{
				exMessage = Integer.toString(response.getStatus());
			}
			return exMessage;
		}
		
		@Override
		/**
		 * @example
		 * javax.ws.rs.WebApplicationException: 599
		 * or javax.ws.rs.WebApplicationException: 500 Internal Server Error
		 */
		public String toString(){
			final StringBuilder strBuilder = new StringBuilder(WebApplicationException.class.getName());
			final String message = getLocalizedMessage();
			strBuilder.append(": ").append(message);
			return strBuilder.toString();
		}
	}
	
	@SuppressWarnings("javadoc")
	public static class DatasourceEnvEnvironmentStgnum {
		/**
		 * HTTP client
		 */
		private Client _client;
		/**
		 * URI builder
		 */
		private UriBuilder _uriBuilder;
		/**
		 * A value map for the parameters associated with the URI template parameters and matrix parameters.
		 */
		private Map<String, Object> _templateAndMatrixParameterValues;

		/**
		 * 
		 * @param client HTTP client
		 * @param uriBuilder URI builder
		 * @param map A value map for the parameters associated with the URI template parameters and matrix parameters.
		 */
		private DatasourceEnvEnvironmentStgnum(Client client, UriBuilder uriBuilder, Map<String, Object> map) {
			super();
			this._client = client;
			this._uriBuilder = uriBuilder.clone();
			this._templateAndMatrixParameterValues = map;
		}

		/**
		 * 
		 * @param client HTTP client
		 * @param baseUri Specifies base URI.
		 * @param datasource 
		 * @param environment 
		 */
		public DatasourceEnvEnvironmentStgnum(Client client, URI baseUri, String datasource, String environment) {
			super();
			this._client = client;
			_uriBuilder = UriBuilder.fromUri(baseUri);
			_uriBuilder = _uriBuilder.path("/{datasource}/env/{environment}/stgnum");
			_templateAndMatrixParameterValues = new HashMap<>();
			_templateAndMatrixParameterValues.put("datasource", datasource);
			_templateAndMatrixParameterValues.put("environment", environment);
		}

		/**
		 * 
		 * @param client HTTP client
		 * @param uri Values of a properly formatted URI string that matches the URI template. 
		 *            Used for parsing template parameters from the URI string.
		 */
		public DatasourceEnvEnvironmentStgnum(Client client, URI uri) {
			super();
			this._client = client;

			// Full URI template: base URI plus the resource path
			final StringBuilder tmpPATH = new StringBuilder(BASE_URI.toString());
			if (tmpPATH.charAt(tmpPATH.length()-1) != '/') {
				tmpPATH.append("/{datasource}/env/{environment}/stgnum");
			}else {
				tmpPATH.append("{datasource}/env/{environment}/stgnum");
			}

			_uriBuilder = UriBuilder.fromPath(tmpPATH.toString());
			_templateAndMatrixParameterValues = new HashMap<>();

			//Parse URI parameters from provided URL
			final UriTemplate uriTemplate = new UriTemplate(tmpPATH.toString());
			final HashMap<String, String> tmpTemplateAndMatrixParameterValues = new HashMap<String, String>();
			uriTemplate.match(uri.toString(), tmpTemplateAndMatrixParameterValues );
			_templateAndMatrixParameterValues.putAll(tmpTemplateAndMatrixParameterValues);
		}
		
		/**
		 * Close HTTP client.
		 */
		public void closeClient() {
			_client.close();
		}

		/**
		 * Get 'datasource' parameter
		 */
		public String getDatasource() {
			return (String) _templateAndMatrixParameterValues.get("datasource");
		}

		/**
		 * Set 'datasource' parameter for path '/{datasource}/env/{environment}/stgnum'
		 * 
		 * @param datasource new 'datasource' parameter
		 * @return chained instance for further processing
		 */
		public DatasourceEnvEnvironmentStgnum setDatasource(String datasource) {
			Map<String, Object> tmpMap = new HashMap<>(_templateAndMatrixParameterValues);
			UriBuilder tmpUriBuilder = this._uriBuilder.clone();
			tmpMap.put("datasource", datasource);
			return new DatasourceEnvEnvironmentStgnum(_client, tmpUriBuilder, tmpMap);
		}

		/**
		 * Get 'environment' parameter
		 */
		public String getEnvironment() {
			return (String) _templateAndMatrixParameterValues.get("environment");
		}

		/**
		 * Set 'environment' parameter for path '/{datasource}/env/{environment}/stgnum'
		 * 
		 * @param environment new 'environment' parameter
		 * @return chained instance for further processing
		 */
		public DatasourceEnvEnvironmentStgnum setEnvironment(String environment) {
			Map<String, Object> tmpMap = new HashMap<>(_templateAndMatrixParameterValues);
			UriBuilder tmpUriBuilder = this._uriBuilder.clone();
			tmpMap.put("environment", environment);
			return new DatasourceEnvEnvironmentStgnum(_client, tmpUriBuilder, tmpMap);
		}

		/**
		 * 
		 * @param responseType the class of the object to be deserialized from the response entity
		 * @param monitor Indicator to monitor an asynchronous operation.
		 * @return response entity
		 */
		public <T> T getAsJson(final GenericType<T> responseType, IProgressMonitor monitor) {
			UriBuilder tmpUriBuilder = this._uriBuilder.clone();
			final WebTarget resourceWebTarget = _client.target(tmpUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
			final WebTarget qParamsWebTarget = resourceWebTarget;
			final Invocation.Builder resourceBuilder = qParamsWebTarget.request("application/json");
			final EndevorRestAsynchHandler endevorRestHandler = new EndevorRestAsynchHandler(_client);
			final Response response = endevorRestHandler.requestGET(resourceBuilder, monitor);
			if(null == response){
				return null;
			}else if (response.getStatus() >= 400){
				throw new WebApplicationExceptionMessage(response);
			}
			return (T) response.readEntity(responseType);		
		}

		/**
		 * 
		 * @param responseType the class of the object to be deserialized from the response entity
		 * @param monitor Indicator to monitor an asynchronous operation.
		 * @return response entity
		 */
		public <T> T getAsJson(final Class<T> responseType, IProgressMonitor monitor) {
			UriBuilder tmpUriBuilder = this._uriBuilder.clone();
			final WebTarget resourceWebTarget = _client.target(tmpUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
			final WebTarget qParamsWebTarget = resourceWebTarget;
			final Invocation.Builder resourceBuilder = qParamsWebTarget.request("application/json");
			final EndevorRestAsynchHandler endevorRestHandler = new EndevorRestAsynchHandler(_client);
			final Response response = endevorRestHandler.requestGET(resourceBuilder, monitor);
			if(null == response){
				return null;
			}else if(!Response.class.isAssignableFrom(responseType) && response.getStatus() >= 400) {
				throw new WebApplicationExceptionMessage(response);
			}
			
			if (!Response.class.isAssignableFrom(responseType)) {
				return (T) response.readEntity(responseType);
			} else {
				return responseType.cast(response);
			}
		}

		/**
		 * 
		 * @param path Specifies path for the API call. Usage is optional. 
		 * @param search Specifies a search query for the API call. Usage is optional.
		 * @param returnFlds Specifies the fields to return. Usage is optional.
		 * @param responseType the class of the object to be deserialized from the response entity
		 * @param monitor Indicator to monitor an asynchronous operation.
		 * @return response entity
		 */
		public <T> T getAsJson(final String path,
				final String search,
				final String returnFlds, final GenericType<T> responseType, IProgressMonitor monitor) {
			UriBuilder tmpUriBuilder = this._uriBuilder.clone();
			if(path != null){
				tmpUriBuilder = tmpUriBuilder.replaceQueryParam("path", path);
			}else{
				tmpUriBuilder = tmpUriBuilder.replaceQueryParam("path", (Object[]) null);
			}

			if(search != null){
				tmpUriBuilder = tmpUriBuilder.replaceQueryParam("search", search);
			}else{
				tmpUriBuilder = tmpUriBuilder.replaceQueryParam("search", (Object[]) null);
			}

			if(returnFlds != null){
				tmpUriBuilder = tmpUriBuilder.replaceQueryParam("return", returnFlds);
			}else{
				tmpUriBuilder = tmpUriBuilder.replaceQueryParam("return", (Object[]) null);
			}
			final WebTarget resourceWebTarget = _client.target(tmpUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
			final WebTarget qParamsWebTarget = resourceWebTarget;
			final Invocation.Builder resourceBuilder = qParamsWebTarget.request("application/json");
			final EndevorRestAsynchHandler endevorRestHandler = new EndevorRestAsynchHandler(_client);
			final Response response = endevorRestHandler.requestGET(resourceBuilder, monitor);
			if(null == response){
				return null;
			}else if (response.getStatus() >= 400){
				throw new WebApplicationExceptionMessage(response);
			}
			return (T) response.readEntity(responseType);
		}

		/**
		 * 
		 * @param path Specifies path for the API call. Usage is optional. 
		 * @param search Specifies a search query for the API call. Usage is optional.
		 * @param returnFlds Specifies the fields to return. Usage is optional.
		 * @param responseType the class of the object to be deserialized from the response entity
		 * @param monitor Indicator to monitor an asynchronous operation.
		 * @return response entity
		 */
		public <T> T getAsJson(final String path,
				final String search,
				final String returnFlds, final Class<T> responseType, IProgressMonitor monitor) {
			UriBuilder tmpUriBuilder = this._uriBuilder.clone();
			if(path != null){
				tmpUriBuilder = tmpUriBuilder.replaceQueryParam("path", path);
			}else{
				tmpUriBuilder = tmpUriBuilder.replaceQueryParam("path", (Object[]) null);
			}

			if(search != null){
				tmpUriBuilder = tmpUriBuilder.replaceQueryParam("search", search);
			}else{
				tmpUriBuilder = tmpUriBuilder.replaceQueryParam("search", (Object[]) null);
			}

			if(returnFlds != null){
				tmpUriBuilder = tmpUriBuilder.replaceQueryParam("return", returnFlds);
			}else{
				tmpUriBuilder = tmpUriBuilder.replaceQueryParam("return", (Object[]) null);
			}
			final WebTarget resourceWebTarget = _client.target(tmpUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
			final WebTarget qParamsWebTarget = resourceWebTarget;
			final Invocation.Builder resourceBuilder = qParamsWebTarget.request("application/json");
			final EndevorRestAsynchHandler endevorRestHandler = new EndevorRestAsynchHandler(_client);
			final Response response = endevorRestHandler.requestGET(resourceBuilder, monitor);
			if(null == response){
				return null;
			}else if(!Response.class.isAssignableFrom(responseType) && response.getStatus() >= 400) {
				throw new WebApplicationExceptionMessage(response);
			}
			if (!Response.class.isAssignableFrom(responseType)) {
				return (T) response.readEntity(responseType);
			} else {
				return responseType.cast(response);
			}
		}

		/**
		 * 
		 * @param stage Specifies the stage
		 * @return Class to work with <i>stage</i> resource
		 */
		public Stage stage(String stage) {
			return new Stage(_client, this._uriBuilder.buildFromMap(this._templateAndMatrixParameterValues), stage);
		}

		/**
		 * Contains information about stage number
		 * <br>
		 * GET /{datasource}/env/{environment}/stgnum/{stage}
		 */
		public static class Stage {
			/**
			 * HTTP client
			 */
			private Client _client;
			/**
			 * URI builder
			 */
			private UriBuilder _uriBuilder;
			/**
			 * A value map for the parameters associated with the URI template parameters and matrix parameters.
			 */
			private Map<String, Object> _templateAndMatrixParameterValues;

			/**
			 * 
			 * @param client HTTP client
			 * @param uriBuilder URI builder
			 * @param map A value map for the parameters associated with the URI template parameters and matrix parameters.
			 */
			private Stage(Client client, UriBuilder uriBuilder, Map<String, Object> map) {
				super();
				this._client = client;
				this._uriBuilder = uriBuilder.clone();
				this._templateAndMatrixParameterValues = map;
			}

			/**
			 * 
			 * @param client HTTP client
			 * @param baseUri Specifies base URI.
			 * @param stage Specifies the stage
			 */
			public Stage(Client client, URI baseUri, String stage) {
				super();
				this._client = client;
				_uriBuilder = UriBuilder.fromUri(baseUri);
				_uriBuilder = _uriBuilder.path("/{stage}");
				_templateAndMatrixParameterValues = new HashMap<>();
				_templateAndMatrixParameterValues.put("stage", stage);
			}

			/**
			 * 
			 * @param client HTTP client
			 * @param uri Values of a properly formatted URI string that matches the URI template. 
			 *            Used for parsing template parameters from the URI string.
			 */
			public Stage(Client client, URI uri) {
				super();
				this._client = client;

				// Full URI template: base URI plus the resource path
				final StringBuilder tmpPATH = new StringBuilder(BASE_URI.toString());
				if (tmpPATH.charAt(tmpPATH.length()-1) != '/') {
					tmpPATH.append("/{datasource}/env/{environment}/stgnum/{stage}");
				}else {
					tmpPATH.append("{datasource}/env/{environment}/stgnum/{stage}");
				}

				_uriBuilder = UriBuilder.fromPath(tmpPATH.toString());
				_templateAndMatrixParameterValues = new HashMap<>();

				// Parse URI parameters from provided URL
				final UriTemplate uriTemplate = new UriTemplate(tmpPATH.toString());
				final HashMap<String, String> tmpTemplateAndMatrixParameterValues = new HashMap<String, String>();
				uriTemplate.match(uri.toString(), tmpTemplateAndMatrixParameterValues );
				_templateAndMatrixParameterValues.putAll(tmpTemplateAndMatrixParameterValues);
			}

			/**
			 * Close HTTP client.
			 */
			public void closeClient() {
				_client.close();
			}

			/**
			 * Get 'stage' parameter
			 */
			public String getStage() {
				return (String) _templateAndMatrixParameterValues.get("stage");
			}

			/**
			 * Set 'stage' parameter for path '/{stage}'
			 * 
			 * @param stage new 'stage' parameter
			 * @return chained instance for further processing
			 */
			public Stage setStage(String stage) {
				Map<String, Object> tmpMap = new HashMap<>(_templateAndMatrixParameterValues);
				UriBuilder tmpUriBuilder = this._uriBuilder.clone();
				tmpMap.put("stage", stage);
				return new Stage(_client, tmpUriBuilder, tmpMap);
			}

			/**
			 * 
			 * @param responseType the class of the object to be deserialized from the response entity
			 * @param monitor Indicator to monitor an asynchronous operation.
			 * @return response entity
			 */
			public <T> T getAsJson(final GenericType<T> responseType, IProgressMonitor monitor) {
				UriBuilder tmpUriBuilder = this._uriBuilder.clone();
				final WebTarget resourceWebTarget = _client.target(tmpUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				final WebTarget qParamsWebTarget = resourceWebTarget;
				final Invocation.Builder resourceBuilder = qParamsWebTarget.request("application/json");
				final EndevorRestAsynchHandler endevorRestHandler = new EndevorRestAsynchHandler(_client);
				final Response response = endevorRestHandler.requestGET(resourceBuilder, monitor);
				if(null == response){
					return null;
				}else if (response.getStatus() >= 400){
					throw new WebApplicationExceptionMessage(response);
				}
				return (T) response.readEntity(responseType);		
			}

			/**
			 * 
			 * @param responseType the class of the object to be deserialized from the response entity
			 * @param monitor Indicator to monitor an asynchronous operation.
			 * @return response entity
			 */
			public <T> T getAsJson(final Class<T> responseType, IProgressMonitor monitor) {
				UriBuilder tmpUriBuilder = this._uriBuilder.clone();
				final WebTarget resourceWebTarget = _client.target(tmpUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				final WebTarget qParamsWebTarget = resourceWebTarget;
				final Invocation.Builder resourceBuilder = qParamsWebTarget.request("application/json");
				final EndevorRestAsynchHandler endevorRestHandler = new EndevorRestAsynchHandler(_client);
				final Response response = endevorRestHandler.requestGET(resourceBuilder, monitor);
				if(null == response){
					return null;
				}else if(!Response.class.isAssignableFrom(responseType) && response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				if (!Response.class.isAssignableFrom(responseType)) {
					return (T) response.readEntity(responseType);
				} else {
					return responseType.cast(response);
				}
			}

			/**
			 * 
			 * @param path Specifies path for the API call. Usage is optional. 
			 * @param search Specifies a search query for the API call. Usage is optional.
			 * @param returnFlds Specifies the fields to return. Usage is optional.
			 * @param responseType the class of the object to be deserialized from the response entity
			 * @param monitor Indicator to monitor an asynchronous operation.
			 * @return response entity
			 */
			public <T> T getAsJson(final String path,
					final String search,
					final String returnFlds, final GenericType<T> responseType, IProgressMonitor monitor) {
				UriBuilder tmpUriBuilder = this._uriBuilder.clone();
				if(path != null){
					tmpUriBuilder = tmpUriBuilder.replaceQueryParam("path", path);
				}else{
					tmpUriBuilder = tmpUriBuilder.replaceQueryParam("path", (Object[]) null);
				}

				if(search != null){
					tmpUriBuilder = tmpUriBuilder.replaceQueryParam("search", search);
				}else{
					tmpUriBuilder = tmpUriBuilder.replaceQueryParam("search", (Object[]) null);
				}

				if(returnFlds != null){
					tmpUriBuilder = tmpUriBuilder.replaceQueryParam("return", returnFlds);
				}else{
					tmpUriBuilder = tmpUriBuilder.replaceQueryParam("return", (Object[]) null);
				}
				final WebTarget resourceWebTarget = _client.target(tmpUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				final WebTarget qParamsWebTarget = resourceWebTarget;
				final Invocation.Builder resourceBuilder = qParamsWebTarget.request("application/json");
				final EndevorRestAsynchHandler endevorRestHandler = new EndevorRestAsynchHandler(_client);
				final Response response = endevorRestHandler.requestGET(resourceBuilder, monitor);
				if(null == response){
					return null;
				}else if (response.getStatus() >= 400){
					throw new WebApplicationExceptionMessage(response);
				}
				return (T) response.readEntity(responseType);
			}

			/**
			 * 
			 * @param path Specifies path for the API call. Usage is optional. 
			 * @param search Specifies a search query for the API call. Usage is optional.
			 * @param returnFlds Specifies the fields to return. Usage is optional.
			 * @param responseType the class of the object to be deserialized from the response entity
			 * @param monitor Indicator to monitor an asynchronous operation.
			 * @return response entity
			 */
			public <T> T getAsJson(final String path,
					final String search,
					final String returnFlds, final Class<T> responseType, IProgressMonitor monitor) {
				UriBuilder tmpUriBuilder = this._uriBuilder.clone();
				if(path != null){
					tmpUriBuilder = tmpUriBuilder.replaceQueryParam("path", path);
				}else{
					tmpUriBuilder = tmpUriBuilder.replaceQueryParam("path", (Object[]) null);
				}

				if(search != null){
					tmpUriBuilder = tmpUriBuilder.replaceQueryParam("search", search);
				}else{
					tmpUriBuilder = tmpUriBuilder.replaceQueryParam("search", (Object[]) null);
				}

				if(returnFlds != null){
					tmpUriBuilder = tmpUriBuilder.replaceQueryParam("return", returnFlds);
				}else{
					tmpUriBuilder = tmpUriBuilder.replaceQueryParam("return", (Object[]) null);
				}
				final WebTarget resourceWebTarget = _client.target(tmpUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				final WebTarget qParamsWebTarget = resourceWebTarget;
				final Invocation.Builder resourceBuilder = qParamsWebTarget.request("application/json");
				final EndevorRestAsynchHandler endevorRestHandler = new EndevorRestAsynchHandler(_client);
				final Response response = endevorRestHandler.requestGET(resourceBuilder, monitor);
				if(null == response){
					return null;
				}else if(!Response.class.isAssignableFrom(responseType) && response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				if (!Response.class.isAssignableFrom(responseType)) {
					return (T) response.readEntity(responseType);
				} else {
					return responseType.cast(response);
				}
			}
		}
	}
}
