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
	
	public static class DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle {

		private Client _client;

		private UriBuilder _uriBuilder;

		private Map<String, Object> _templateAndMatrixParameterValues;

		public static class Element {

			private Client _client;

			private UriBuilder _uriBuilder;

			private Map<String, Object> _templateAndMatrixParameterValues;

			public <T> T postMultipartFormDataAsJson(Object input, Class<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestPOST(resourceBuilder, Entity.entity(input, MediaType.MULTIPART_FORM_DATA), monitor);
				if (response == null) {
					return null;
				}
				if (!Response.class.isAssignableFrom(returnType) && response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				if (!Response.class.isAssignableFrom(returnType)) {
					return response.readEntity(returnType);
				} else {
					return returnType.cast(response);
				}
			}

			public <T> T deleteAsJson(GenericType<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestDELETE(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return response.readEntity(returnType);
			}

			public <T> T deleteAsJson(Class<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestDELETE(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if (!Response.class.isAssignableFrom(returnType) && response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				if (!Response.class.isAssignableFrom(returnType)) {
					return response.readEntity(returnType);
				} else {
					return returnType.cast(response);
				}
			}

			public <T> T deleteAsJson(String ovesign, String ccid, String comment, String onlycomponents,
					String whereccidcurrent, String whereccidall, String whereccidretrieve, String whereprocgroup,
					String fingerprint, GenericType<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				if (ovesign != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("oveSign", ovesign);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("oveSign", null);
				}
				if (ccid != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("ccid", ccid);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("ccid", null);
				}
				if (comment != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("comment", comment);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("comment", null);
				}
				if (onlycomponents != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("onlyComponents", onlycomponents);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("onlyComponents", null);
				}
				if (whereccidcurrent != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidCurrent", whereccidcurrent);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidCurrent", null);
				}
				if (whereccidall != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidAll", whereccidall);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidAll", null);
				}
				if (whereccidretrieve != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidRetrieve", whereccidretrieve);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidRetrieve", null);
				}
				if (whereprocgroup != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereProcGroup", whereprocgroup);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereProcGroup", null);
				}
				if (fingerprint != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("fingerprint", fingerprint);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("fingerprint", null);
				}
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestDELETE(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return response.readEntity(returnType);
			}

			public <T> T deleteAsJson(String ovesign, String ccid, String comment, String onlycomponents,
					String whereccidcurrent, String whereccidall, String whereccidretrieve, String whereprocgroup,
					String fingerprint, Class<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				if (ovesign != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("oveSign", ovesign);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("oveSign", null);
				}
				if (ccid != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("ccid", ccid);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("ccid", null);
				}
				if (comment != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("comment", comment);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("comment", null);
				}
				if (onlycomponents != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("onlyComponents", onlycomponents);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("onlyComponents", null);
				}
				if (whereccidcurrent != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidCurrent", whereccidcurrent);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidCurrent", null);
				}
				if (whereccidall != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidAll", whereccidall);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidAll", null);
				}
				if (whereccidretrieve != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidRetrieve", whereccidretrieve);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidRetrieve", null);
				}
				if (whereprocgroup != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereProcGroup", whereprocgroup);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereProcGroup", null);
				}
				if (fingerprint != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("fingerprint", fingerprint);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("fingerprint", null);
				}
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestDELETE(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if (!Response.class.isAssignableFrom(returnType) && response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				if (!Response.class.isAssignableFrom(returnType)) {
					return response.readEntity(returnType);
				} else {
					return returnType.cast(response);
				}
			}

		}

		public static class ElementComponents {

			private Client _client;

			private UriBuilder _uriBuilder;

			private Map<String, Object> _templateAndMatrixParameterValues;

			private ElementComponents(Client client, UriBuilder uriBuilder, Map<String, Object> map) {
				_client = client;
				_uriBuilder = uriBuilder.clone();
				_templateAndMatrixParameterValues = map;
			}

			public ElementComponents(Client client, URI baseUri, String element) {
				_client = client;
				_uriBuilder = UriBuilder.fromUri(baseUri);
				_uriBuilder = _uriBuilder.path("/{element}/components");
				_templateAndMatrixParameterValues = new HashMap<String, Object>();
				_templateAndMatrixParameterValues.put("element", element);
			}

			public ElementComponents(Client client, URI uri) {
				_client = client;
				StringBuilder template = new StringBuilder(BASE_URI.toString());
				if (template.charAt(template.length() - 1) != '/') {
					template.append("/{datasource}/env/{environment}/stgnum/{stage}/sys/{system}/subsys/{subsystem}/type/{type}/ele/{element}/components");
				} else {
					template.append("{datasource}/env/{environment}/stgnum/{stage}/sys/{system}/subsys/{subsystem}/type/{type}/ele/{element}/components");
				}
				_uriBuilder = UriBuilder.fromPath(template.toString());
				_templateAndMatrixParameterValues = new HashMap<String, Object>();
				UriTemplate uriTemplate = new UriTemplate(template.toString());
				Map<String, String> parameters = new HashMap<String, String>();
				uriTemplate.match(uri.toString(), parameters);
				_templateAndMatrixParameterValues.putAll(parameters);
			}

			public void closeClient() {
				_client.close();
			}

			public String getElement() {
				return (String) _templateAndMatrixParameterValues.get("element");
			}

			public ElementComponents setElement(String element) {
				Map<String, Object> copyMap = new HashMap<String, Object>(_templateAndMatrixParameterValues);
				UriBuilder copyUriBuilder = _uriBuilder.clone();
				copyMap.put("element", element);
				return new ElementComponents(_client, copyUriBuilder, copyMap);
			}

			public <T> T getAsTextPlain(GenericType<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(MediaType.TEXT_PLAIN);
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestGET(resourceBuilder, monitor);	
				if (response == null) {
					return null;
				}
				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return response.readEntity(returnType);
			}

			public <T> T getAsTextPlain(Class<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(MediaType.TEXT_PLAIN);
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestGET(resourceBuilder, monitor);	
				if (response == null) {
					return null;
				}
				if (!Response.class.isAssignableFrom(returnType) && response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				if (!Response.class.isAssignableFrom(returnType)) {
					return response.readEntity(returnType);
				} else {
					return returnType.cast(response);
				}
			}

			public <T> T getAsTextPlain(String toddn, String version, String level, String search, String noheadings,
					String explode, String print, String whereccidcurrent, String whereccidall,
					String whereccidretrieve, String whereprocgroup, GenericType<T> returnType, IProgressMonitor monitor) { 
				UriBuilder localUriBuilder = _uriBuilder.clone();
				if (toddn != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("toDDN", toddn);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("toDDN", null);
				}
				if (version != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("version", version);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("version", null);
				}
				if (level != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("level", level);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("level", null);
				}
				if (search != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("search", search);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("search", null);
				}
				if (noheadings != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("noHeadings", noheadings);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("noHeadings", null);
				}
				if (explode != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("explode", explode);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("explode", null);
				}
				if (print != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("print", print);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("print", null);
				}
				if (whereccidcurrent != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidCurrent", whereccidcurrent);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidCurrent", null);
				}
				if (whereccidall != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidAll", whereccidall);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidAll", null);
				}
				if (whereccidretrieve != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidRetrieve", whereccidretrieve);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidRetrieve", null);
				}
				if (whereprocgroup != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereProcGroup", whereprocgroup);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereProcGroup", null);
				}
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(MediaType.TEXT_PLAIN);
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestGET(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return response.readEntity(returnType);
			}

			public <T> T getAsTextPlain(String toddn, String version, String level, String search, String noheadings,
					String explode, String print, String whereccidcurrent, String whereccidall,
					String whereccidretrieve, String whereprocgroup, Class<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				if (toddn != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("toDDN", toddn);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("toDDN", null);
				}
				if (version != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("version", version);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("version", null);
				}
				if (level != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("level", level);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("level", null);
				}
				if (search != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("search", search);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("search", null);
				}
				if (noheadings != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("noHeadings", noheadings);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("noHeadings", null);
				}
				if (explode != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("explode", explode);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("explode", null);
				}
				if (print != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("print", print);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("print", null);
				}
				if (whereccidcurrent != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidCurrent", whereccidcurrent);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidCurrent", null);
				}
				if (whereccidall != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidAll", whereccidall);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidAll", null);
				}
				if (whereccidretrieve != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidRetrieve", whereccidretrieve);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidRetrieve", null);
				}
				if (whereprocgroup != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereProcGroup", whereprocgroup);
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereProcGroup", null);
				}
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(MediaType.TEXT_PLAIN);
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestGET(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if (!Response.class.isAssignableFrom(returnType) && response.getStatus() >= 400) {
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

	private static class WebApplicationExceptionMessage extends WebApplicationException { 

		private WebApplicationExceptionMessage(Response response) {
			super(response);
		}

		/**
		 * Get the exception message.
		 *
		 * @return the exception message.
		 */
		@Override
		public String getMessage() {
			Response response = getResponse();
			Response.Status status = Response.Status.fromStatusCode(response.getStatus());
			return (status != null)
					? new StringBuilder().append(response.getStatus()).append(" ").append(status.getReasonPhrase()).toString()
					: Integer.toString(response.getStatus());
		}

		/**
		 * @return the exception type name followed by the localized message.
		 */
		@Override
		public String toString() {
			String s = "javax.ws.rs.WebApplicationException";
			String message = getLocalizedMessage();
			return s + ": " + message;
		}

	}

}
