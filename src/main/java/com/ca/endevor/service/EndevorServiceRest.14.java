package com.ca.endevor.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

import org.eclipse.core.runtime.IProgressMonitor;
import org.glassfish.jersey.uri.UriTemplate;

public class EndevorServiceRest {
	public static final URI BASE_URI;

	public static class DatasourcePackages {
		private Map<String, Object> _templateAndMatrixParameterValues;

		public static class PackagenameApprover {
			private Client _client;
			private UriBuilder _uriBuilder;
			private Map<String, Object> _templateAndMatrixParameterValues;

			private PackagenameApprover(Client client, UriBuilder uriBuilder, Map<String, Object> map) {
				this._client = client;
				this._uriBuilder = uriBuilder.clone();
				this._templateAndMatrixParameterValues = map;
			}

			public PackagenameApprover(Client client, URI baseUri, String packagename) {
				this._client = client;
				this._uriBuilder = UriBuilder.fromUri(baseUri);
				this._uriBuilder = this._uriBuilder.path("/{packagename}/Approver");
				this._templateAndMatrixParameterValues = new HashMap<String, Object>();
				this._templateAndMatrixParameterValues.put("packagename", packagename);
			}

			public PackagenameApprover(Client client, URI uri) {
				this._client = client;
				StringBuilder template = new StringBuilder(BASE_URI.toString());
				if (template.charAt(-1 + template.length()) != '/') {
					template.append("/{datasource}/packages/{packagename}/Approver");
				} else {
					template.append("{datasource}/packages/{packagename}/Approver");
				}
				this._uriBuilder = UriBuilder.fromPath(template.toString());
				_templateAndMatrixParameterValues = new HashMap<String, Object>();
				UriTemplate uriTemplate = new UriTemplate(template.toString());
				HashMap<String, String> parameters = new HashMap<String, String>();
				uriTemplate.match(uri.toString(), parameters);
				this._templateAndMatrixParameterValues.putAll(parameters);
			}

			public void closeClient() {
				_client.close();
			}

			public String getPackagename() {
				return ((String) this._templateAndMatrixParameterValues.get("packagename"));
			}

			public PackagenameApprover setPackagename(String packagename) {
				Map<String, Object> copyMap = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
				UriBuilder copyUriBuilder = this._uriBuilder.clone();
				copyMap.put("packagename", packagename);
				return new PackagenameApprover(_client, copyUriBuilder, copyMap);
			}

			public <T> T getAsJson(GenericType<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = this._uriBuilder.clone();
				WebTarget resource = this._client
						.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestGET(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return (T) response.readEntity(returnType);
			}

			public <T> T getAsJson(Class<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = this._uriBuilder.clone();
				WebTarget resource = this._client
						.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestGET(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if (!Response.class.isAssignableFrom(returnType) && (response.getStatus() >= 400)) {
					throw new WebApplicationExceptionMessage(response);
				}
				if (!Response.class.isAssignableFrom(returnType)) {
					return (T) response.readEntity(returnType);
				} else {
					return returnType.cast(response);
				}
			}

		}

		public static class PackagenameBackin {
			private Client _client;
			private UriBuilder _uriBuilder;
			private Map<String, Object> _templateAndMatrixParameterValues;

			private PackagenameBackin(Client client, UriBuilder uriBuilder, Map<String, Object> map) {
				this._client = client;
				this._uriBuilder = uriBuilder.clone();
				this._templateAndMatrixParameterValues = map;
			}

			public PackagenameBackin(Client client, URI baseUri, String packagename) {
				this._client = client;
				this._uriBuilder = UriBuilder.fromUri(baseUri);
				this._uriBuilder = this._uriBuilder.path("/{packagename}/Backin");
				this._templateAndMatrixParameterValues = new HashMap<String, Object>();
				this._templateAndMatrixParameterValues.put("packagename", packagename);
			}

			public PackagenameBackin(Client client, URI uri) {
				this._client = client;
				StringBuilder template = new StringBuilder(BASE_URI.toString());
				if (template.charAt(-1 + template.length()) != '/') {
					template.append("/{datasource}/packages/{packagename}/Backin");
				} else {
					template.append("{datasource}/packages/{packagename}/Backin");
				}
				this._uriBuilder = UriBuilder.fromPath(template.toString());
				_templateAndMatrixParameterValues = new HashMap<String, Object>();
				UriTemplate uriTemplate = new UriTemplate(template.toString());
				HashMap<String, String> parameters = new HashMap<String, String>();
				uriTemplate.match(uri.toString(), parameters);
				this._templateAndMatrixParameterValues.putAll(parameters);
			}

			public void closeClient() {
				_client.close();
			}

			public String getPackagename() {
				return ((String) this._templateAndMatrixParameterValues.get("packagename"));
			}

			public PackagenameBackin setPackagename(String packagename) {
				Map<String, Object> copyMap = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
				UriBuilder copyUriBuilder = this._uriBuilder.clone();
				copyMap.put("packagename", packagename);
				return new PackagenameBackin(_client, copyUriBuilder, copyMap);
			}

			public <T> T putAsJson(GenericType<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = this._uriBuilder.clone();
				WebTarget resource = this._client
						.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestPUT(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return (T) response.readEntity(returnType);
			}

			public <T> T putAsJson(Class<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = this._uriBuilder.clone();
				WebTarget resource = this._client
						.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestPUT(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if (!Response.class.isAssignableFrom(returnType) && (response.getStatus() >= 400)) {
					throw new WebApplicationExceptionMessage(response);
				}
				if (!Response.class.isAssignableFrom(returnType)) {
					return (T) response.readEntity(returnType);
				} else {
					return returnType.cast(response);
				}
			}

			public <T> T putAsJson(Integer statement, String element, GenericType<T> returnType,
					IProgressMonitor monitor) {
				UriBuilder localUriBuilder = this._uriBuilder.clone();
				if (statement != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("statement", new Object[] { statement });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("statement", null);
				}
				if (element != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("element", new Object[] { element });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("element", null);
				}
				WebTarget resource = this._client
						.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestPUT(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return (T) response.readEntity(returnType);
			}

			public <T> T putAsJson(Integer statement, String element, Class<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = this._uriBuilder.clone();
				if (statement != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("statement", new Object[] { statement });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("statement", null);
				}
				if (element != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("element", new Object[] { element });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("element", null);
				}
				WebTarget resource = this._client
						.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestPUT(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if (!Response.class.isAssignableFrom(returnType) && (response.getStatus() >= 400)) {
					throw new WebApplicationExceptionMessage(response);
				}
				if (!Response.class.isAssignableFrom(returnType)) {
					return (T) response.readEntity(returnType);
				} else {
					return returnType.cast(response);
				}
			}
		}

		public static class PackagenameBackout {
			private Client _client;
			private UriBuilder _uriBuilder;
			private Map<String, Object> _templateAndMatrixParameterValues;

			private PackagenameBackout(Client client, UriBuilder uriBuilder, Map<String, Object> map) {
				this._client = client;
				this._uriBuilder = uriBuilder.clone();
				this._templateAndMatrixParameterValues = map;
			}

			public PackagenameBackout(Client client, URI baseUri, String packagename) {
				this._client = client;
				this._uriBuilder = UriBuilder.fromUri(baseUri);
				this._uriBuilder = this._uriBuilder.path("/{packagename}/Backout");
				this._templateAndMatrixParameterValues = new HashMap<String, Object>();
				this._templateAndMatrixParameterValues.put("packagename", packagename);
			}

			public PackagenameBackout(Client client, URI uri) {
				this._client = client;
				StringBuilder template = new StringBuilder(BASE_URI.toString());
				if (template.charAt(-1 + template.length()) != '/') {
					template.append("/{datasource}/packages/{packagename}/Backout");
				} else {
					template.append("{datasource}/packages/{packagename}/Backout");
				}
				this._uriBuilder = UriBuilder.fromPath(template.toString());
				_templateAndMatrixParameterValues = new HashMap<String, Object>();
				UriTemplate uriTemplate = new UriTemplate(template.toString());
				HashMap<String, String> parameters = new HashMap<String, String>();
				uriTemplate.match(uri.toString(), parameters);
				this._templateAndMatrixParameterValues.putAll(parameters);
			}

			public void closeClient() {
				_client.close();
			}

			public String getPackagename() {
				return ((String) this._templateAndMatrixParameterValues.get("packagename"));
			}

			public PackagenameBackout setPackagename(String packagename) {
				Map<String, Object> copyMap = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
				UriBuilder copyUriBuilder = this._uriBuilder.clone();
				copyMap.put("packagename", packagename);
				return new PackagenameBackout(_client, copyUriBuilder, copyMap);
			}

			public <T> T putAsJson(GenericType<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = this._uriBuilder.clone();
				WebTarget resource = this._client
						.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestPUT(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return (T) response.readEntity(returnType);
			}

			public <T> T putAsJson(Class<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = this._uriBuilder.clone();
				WebTarget resource = this._client
						.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestPUT(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if (!Response.class.isAssignableFrom(returnType) && (response.getStatus() >= 400)) {
					throw new WebApplicationExceptionMessage(response);
				}
				if (!Response.class.isAssignableFrom(returnType)) {
					return (T) response.readEntity(returnType);
				} else {
					return returnType.cast(response);
				}
			}

			public <T> T putAsJson(Integer statement, String element, GenericType<T> returnType,
					IProgressMonitor monitor) {
				UriBuilder localUriBuilder = this._uriBuilder.clone();
				if (statement != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("statement", new Object[] { statement });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("statement", null);
				}
				if (element != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("element", new Object[] { element });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("element", null);
				}
				WebTarget resource = this._client
						.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestPUT(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return (T) response.readEntity(returnType);
			}

			public <T> T putAsJson(Integer statement, String element, Class<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = this._uriBuilder.clone();
				if (statement != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("statement", new Object[] { statement });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("statement", null);
				}
				if (element != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("element", new Object[] { element });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("element", null);
				}
				WebTarget resource = this._client
						.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestPUT(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if (!Response.class.isAssignableFrom(returnType) && (response.getStatus() >= 400)) {
					throw new WebApplicationExceptionMessage(response);
				}
				if (!Response.class.isAssignableFrom(returnType)) {
					return (T) response.readEntity(returnType);
				} else {
					return returnType.cast(response);
				}
			}
		}

		public static class PackagenameApprove {
			private Client _client;
			private UriBuilder _uriBuilder;
			private Map<String, Object> _templateAndMatrixParameterValues;
			private Map<String, Object> notes;

			private PackagenameApprove(Client client, UriBuilder uriBuilder, Map<String, Object> map) {
				this._client = client;
				this._uriBuilder = uriBuilder.clone();
				this._templateAndMatrixParameterValues = map;
			}

			public PackagenameApprove(Client client, URI baseUri, String packagename, ArrayList<String> notesList) {
				this._client = client;
				this._uriBuilder = UriBuilder.fromUri(baseUri);
				this._uriBuilder = this._uriBuilder.path("/{packagename}/Approve");
				this._templateAndMatrixParameterValues = new HashMap<String, Object>();
				notes = new HashMap<String, Object>();
				this._templateAndMatrixParameterValues.put("packagename", packagename);
				notes.put("note1", notesList.get(0));
				notes.put("note2", notesList.get(1));
				notes.put("note3", notesList.get(2));
				notes.put("note4", notesList.get(3));
				notes.put("note5", notesList.get(4));
				notes.put("note6", notesList.get(5));
				notes.put("note7", notesList.get(6));
				notes.put("note8", notesList.get(7));

			}

			public PackagenameApprove(Client client, URI uri) {
				this._client = client;
				StringBuilder template = new StringBuilder(BASE_URI.toString());
				if (template.charAt(-1 + template.length()) != '/') {
					template.append("/{datasource}/packages/{packagename}/Approve");
				} else {
					template.append("{datasource}/packages/{packagename}/Approve");
				}
				this._uriBuilder = UriBuilder.fromPath(template.toString());
				_templateAndMatrixParameterValues = new HashMap<String, Object>();
				UriTemplate uriTemplate = new UriTemplate(template.toString());
				HashMap<String, String> parameters = new HashMap<String, String>();
				uriTemplate.match(uri.toString(), parameters);
				this._templateAndMatrixParameterValues.putAll(parameters);
			}

			public void closeClient() {
				_client.close();
			}

			public String getPackagename() {
				return ((String) this._templateAndMatrixParameterValues.get("packagename"));
			}

			public PackagenameApprove setPackagename(String packagename) {
				Map<String, Object> copyMap = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
				UriBuilder copyUriBuilder = this._uriBuilder.clone();
				copyMap.put("packagename", packagename);
				return new PackagenameApprove(_client, copyUriBuilder, copyMap);
			}

			public <T> T putAsJson(GenericType<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = this._uriBuilder.clone();
				WebTarget resource = this._client
						.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestPUT(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return (T) response.readEntity(returnType);
			}

			public <T> T putAsJson(Class<T> returnType, IProgressMonitor monitor) {
				ObjectMapper mapper = new ObjectMapper();
				UriBuilder localUriBuilder = this._uriBuilder.clone();
				WebTarget resource = this._client
						.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
				try {
					EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
					Response response = asyncHandler.requestPUT(resourceBuilder,
							Entity.json(mapper.writeValueAsString(notes)), monitor);
					if (response == null) {
						return null;
					}
					if (!Response.class.isAssignableFrom(returnType) && (response.getStatus() >= 400)) {
						throw new WebApplicationExceptionMessage(response);
					}
					if (!Response.class.isAssignableFrom(returnType)) {
						return (T) response.readEntity(returnType);
					} else {
						return returnType.cast(response);
					}

				} catch (JsonProcessingException e) {
					e.printStackTrace();
				}
				return null;
			}

		}
	}

	private static class WebApplicationExceptionMessage
			extends WebApplicationException {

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
			} else {
				return Integer.toString(response.getStatus());
			}
		}

		@Override
		public String toString() {
			String s = "javax.ws.rs.WebApplicationException";
			String message = getLocalizedMessage();
			return new StringBuilder(String.valueOf(s)).append(": ").append(message).toString();
		}

	}
}
