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
	
	public static final URI BASE_URI;
	
	
	private static class WebApplicationExceptionMessage extends WebApplicationException {
		
		private WebApplicationExceptionMessage(Response response) {
			super(response);
		}

		/*
		 * Provide a useful message for the exception where the
		 * response has an error code but no cause.
		 * 
		 * @returns String status code with reason phrase, or the status code
		 *                 alone when no reason phrase is known.
		 */
		@Override
		public String getMessage() {
			Response response = getResponse();
			Response.Status status = Response.Status.fromStatusCode(response.getStatus());
			if (status != null) {
				return (new StringBuilder().append(response.getStatus()).append(" ").append(status.getReasonPhrase()).toString());
			}
			return Integer.toString(response.getStatus());
		}

		/*
		 * Report the class name as WebApplicationException instead
		 * of the specific subclass.
		 * 
		 * @returns String The representation of the message
		 */
		@Override
		public String toString() {
			String className = "javax.ws.rs.WebApplicationException";
			String message = getLocalizedMessage();
			return (new StringBuilder().append(className).append(": ").append(message).toString());
		}

	}
	/*
	 * Holds the HTTP Client and a UriBuilder with the datasource directory
	 * template, together with the values for its template parameters.
	 * The Client instance is shared between copies.
	 */
	public static class DatasourceDirectory {
		private Client _client;
		private UriBuilder _uriBuilder;
		private Map<String,Object> _templateAndMatrixParameterValues;

		// Intentionally not public.
		/*
		 * Copies the UriBuilder; the Client and the parameter map are taken as given.
		 */
		private DatasourceDirectory(Client client, UriBuilder uriBuilder, Map<String,Object> templateAndMatrixParameterValues) {
			this._client = client;
			this._uriBuilder = uriBuilder.clone();
			this._templateAndMatrixParameterValues = templateAndMatrixParameterValues;
		}
		/*
		 * Builds the directory resource path below the given base URI
		 * for the given datasource.
		 */
		public DatasourceDirectory(Client client, URI resourceBaseUri, String datasourceKey) {
			this._client = client;
			this._uriBuilder = UriBuilder.fromUri(resourceBaseUri);
			this._uriBuilder = this._uriBuilder.path("/{datasource}/directory");
			this._templateAndMatrixParameterValues = new HashMap<String,Object>();
			this._templateAndMatrixParameterValues.put("datasource", datasourceKey);			
		}

		public void closeClient() {
			this._client.close(); 
		}

		/**
		 * @param uri a directory URI below BASE_URI whose template values are taken over
		 */
		public DatasourceDirectory(Client client, URI uri) {
			this._client = client;
			StringBuilder sb = new StringBuilder(BASE_URI.toString());
			if (sb.charAt(sb.length()-1) != '/') {
				sb.append("/{datasource}/directory");
			}
			else {
				sb.append("{datasource}/directory");
			}
			this._uriBuilder = UriBuilder.fromPath(sb.toString());
			this._templateAndMatrixParameterValues = new HashMap<String,Object>() ;
			/*
			 * Extract the template values of the given URI into the map.
			 */
			UriTemplate template = new UriTemplate(sb.toString());
			HashMap<String,String> parameters = new HashMap<String,String>();
			template.match(uri.toString(), parameters);
			this._templateAndMatrixParameterValues.putAll(parameters);
		}
		/**
		 * @return the datasource
		 */
		public String getDatasource() {
			return (String) _templateAndMatrixParameterValues.get("datasource");
		}

		/**
		 * @param datasourceKey the Datasource 
		 * @return a copy of this directory for the given datasource
		 */
		public DatasourceDirectory setDatasource(String datasourceKey) {
			Map<String,Object> newMap = 
				    new HashMap<String,Object>(this._templateAndMatrixParameterValues);
			UriBuilder uriCopy = this._uriBuilder.clone();
			newMap.put("datasource", datasourceKey);
			return new DatasourceDirectory(this._client, uriCopy, newMap);			
		}

		/*
		 * Match the GenericType{<T>} and media type to the returned entity type.
		 * 
		 * @returns the response entity read as type T
		 */
		public <T> T getAsJson(GenericType<T> entityType, IProgressMonitor monitor) {
			EndevorRestAsynchHandler asynchHander;
			UriBuilder uriCopy = this._uriBuilder.clone();
			WebTarget resource = this._client.target(uriCopy.buildFromMap(this._templateAndMatrixParameterValues));
			Invocation.Builder requestBuilder = resource.request("application/json");
			Response response = null;
			try {
				asynchHander = new EndevorRestAsynchHandler(this._client);				
				response = asynchHander.requestGET(requestBuilder, monitor);
				if (response == null) {
					// 	processing cancelled by user
					return null;
				}
			}
			catch(Exception e) {
				throw new WebApplicationExceptionMessage(response);	
			}
			if (response.getStatus() >= 400) {
				throw new WebApplicationExceptionMessage(response);
			}
			return response.readEntity(entityType);			
		}

		/*
		 * Match the Class<T> and media type to the returned entity type.
		 * 
		 * @returns the response entity read as type T, or the Response itself
		 *          when T is a Response type
		 */
		public <T> T getAsJson(Class<T> entityClass, IProgressMonitor monitor) {
			EndevorRestAsynchHandler asynchHander;
			UriBuilder uriCopy = this._uriBuilder.clone();
			WebTarget resource = this._client.target(uriCopy.buildFromMap(this._templateAndMatrixParameterValues));
			Invocation.Builder requestBuilder = resource.request("application/json");			
			Response response = null;
			try {
				asynchHander = new EndevorRestAsynchHandler(this._client);				
				response = asynchHander.requestGET(requestBuilder, monitor);
				if (response == null) {
					// 	processing cancelled by user
					return null;
				}
			}
			catch(Exception e) {
				throw new WebApplicationExceptionMessage(response);	
			}

			// A Response return type gets the raw response, error statuses included.
			if (!Response.class.isAssignableFrom(entityClass) && response.getStatus() >= 400) {
				throw new WebApplicationExceptionMessage(response);
			}
			if (!Response.class.isAssignableFrom(entityClass)) {
				return response.readEntity(entityClass);			
			}
			else {
				return entityClass.cast(response);			
			}
		}
		
		/*
		 * GET operation with query parameters, read as GenericType<T>.
		 * A null argument removes the query parameter from the request URI.
		 */
		public <T> T getAsJson(String dsname, String ddname, String path, String memName, String thruMem, String csect, String file, String thruFile, String subdirectories, GenericType<T> entityType, IProgressMonitor monitor) {
			EndevorRestAsynchHandler asynchHander;
			UriBuilder uriCopy = this._uriBuilder.clone();
			if (dsname != null) {
				uriCopy = uriCopy.replaceQueryParam("dsname", dsname);
			}else{
				uriCopy = uriCopy.replaceQueryParam("dsname",null);
			}
			if (ddname != null) {
				uriCopy = uriCopy.replaceQueryParam("ddname", ddname);
			}else{
				uriCopy = uriCopy.replaceQueryParam("ddname",null);
			}
			if (path != null) {
				uriCopy = uriCopy.replaceQueryParam("path", path);
			}else{
				uriCopy = uriCopy.replaceQueryParam("path",null);
			}
			if (memName != null) {
				uriCopy = uriCopy.replaceQueryParam("memName", memName);
			}else{
				uriCopy = uriCopy.replaceQueryParam("memName",null);
			}			
			if (thruMem != null) {
				uriCopy = uriCopy.replaceQueryParam("thruMem", thruMem);
			}else{
				uriCopy = uriCopy.replaceQueryParam("thruMem",null);
			}
			if (csect != null) {
				uriCopy = uriCopy.replaceQueryParam("csect", csect);
			}else{
				uriCopy = uriCopy.replaceQueryParam("csect",null);
			}
			if (file != null) {
				uriCopy = uriCopy.replaceQueryParam("file",file);
			}else{
				uriCopy = uriCopy.replaceQueryParam("file",null);
			}
			if (thruFile != null) {
				uriCopy  = uriCopy.replaceQueryParam("thruFile", thruFile);
			}else{
				uriCopy = uriCopy.replaceQueryParam("thruFile",null);
			}			
			if (subdirectories != null) {
				uriCopy = uriCopy.replaceQueryParam("subdirectories", subdirectories);
			}else{
				uriCopy = uriCopy.replaceQueryParam("subdirectories",null);
			}			
			WebTarget resource = this._client.target(uriCopy.buildFromMap(this._templateAndMatrixParameterValues));
			Invocation.Builder requestBuilder = resource.request("application/json");			
			Response response = null;
			try {
				asynchHander = new EndevorRestAsynchHandler(this._client);				
				response = asynchHander.requestGET(requestBuilder, monitor);
				if (response == null) {
					// 	processing cancelled by user
					return null;
				}
			}
			catch(Exception e) {
				throw new WebApplicationExceptionMessage(response);	
			}
			
			if (response.getStatus() >= 400) {
				throw new WebApplicationExceptionMessage(response);
			}
			return response.readEntity(entityType);			
		}

		/*
		 * GET operation with query parameters, read as Class<T>.
		 * A null argument removes the query parameter from the request URI.
		 */
		public <T> T getAsJson(String dsname, String ddname, String path, String memName, String thruMem, String csect, String file, String thruFile, String subdirectories, Class<T> entityClass, IProgressMonitor monitor) {
			EndevorRestAsynchHandler asynchHander;
			UriBuilder uriCopy = this._uriBuilder.clone();
			if (dsname != null) {
				uriCopy = uriCopy.replaceQueryParam("dsname", dsname);
			}else{
				uriCopy = uriCopy.replaceQueryParam("dsname",null);
			}
			if (ddname != null) {
				uriCopy = uriCopy.replaceQueryParam("ddname", ddname);
			}else{
				uriCopy = uriCopy.replaceQueryParam("ddname",null);
			}
			if (path != null) {
				uriCopy = uriCopy.replaceQueryParam("path", path);
			}else{
				uriCopy = uriCopy.replaceQueryParam("path",null);
			}
			if (memName != null) {
				uriCopy = uriCopy.replaceQueryParam("memName", memName);
			}else{
				uriCopy = uriCopy.replaceQueryParam("memName",null);
			}			
			if (thruMem != null) {
				uriCopy = uriCopy.replaceQueryParam("thruMem", thruMem);
			}else{
				uriCopy = uriCopy.replaceQueryParam("thruMem",null);
			}
			if (csect != null) {
				uriCopy = uriCopy.replaceQueryParam("csect", csect);
			}else{
				uriCopy = uriCopy.replaceQueryParam("csect",null);
			}
			if (file != null) {
				uriCopy = uriCopy.replaceQueryParam("file",file);
			}else{
				uriCopy = uriCopy.replaceQueryParam("file",null);
			}
			if (thruFile != null) {
				uriCopy  = uriCopy.replaceQueryParam("thruFile", thruFile);
			}else{
				uriCopy = uriCopy.replaceQueryParam("thruFile",null);
			}			
			if (subdirectories != null) {
				uriCopy = uriCopy.replaceQueryParam("subdirectories", subdirectories);
			}else{
				uriCopy = uriCopy.replaceQueryParam("subdirectories",null);
			}			
			WebTarget resource = this._client.target(uriCopy.buildFromMap(this._templateAndMatrixParameterValues));
			Invocation.Builder requestBuilder = resource.request("application/json");			
			Response response = null;
			try {
				asynchHander = new EndevorRestAsynchHandler(this._client);				
				response = asynchHander.requestGET(requestBuilder, monitor);
				if (response == null) {
					// 	processing cancelled by user
					return null;
				}
			}
			catch(Exception e) {
				throw new WebApplicationExceptionMessage(response);	
			}
			
			if (!Response.class.isAssignableFrom(entityClass) && response.getStatus() >= 400) {
				throw new WebApplicationExceptionMessage(response);
			}
			if (!Response.class.isAssignableFrom(entityClass)) {
				return response.readEntity(entityClass);			
			}
			else {
				return entityClass.cast(response);			
			}
		}

	}
}
