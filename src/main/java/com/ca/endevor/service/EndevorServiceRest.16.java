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
				return response.getStatus() + " " + status.getReasonPhrase();
			}
			return Integer.toString(response.getStatus());
		}

		@Override
		public String toString() {
			String s = "javax.ws.rs.WebApplicationException";
			String message = getLocalizedMessage();
			return s + ": " + message;
		}
	}

	public static class DatasourcePackages {
		private Map<String, Object> _templateAndMatrixParameterValues;

		public static class PackagenameDeny {
			private Client _client;
			private UriBuilder _uriBuilder;
			private Map<String, Object> _templateAndMatrixParameterValues;
			private Map<String, Object> notes;

			private PackagenameDeny(Client client, UriBuilder uriBuilder,
					Map<String, Object> map) {
				_client = client;
				_uriBuilder = uriBuilder.clone();
				_templateAndMatrixParameterValues = map;
			}

			public PackagenameDeny(Client client, URI baseUri, String packagename,
					ArrayList<String> notesList) {
				_client = client;
				_uriBuilder = UriBuilder.fromUri(baseUri);
				_uriBuilder = _uriBuilder.path("/{packagename}/Deny");

				_templateAndMatrixParameterValues = new HashMap<String, Object>();
				notes = new HashMap<String, Object>();

				_templateAndMatrixParameterValues.put("packagename", packagename);
				notes.put("note1", notesList.get(0));
				notes.put("note2", notesList.get(1));
				notes.put("note3", notesList.get(2));
				notes.put("note4", notesList.get(3));
				notes.put("note5", notesList.get(4));
				notes.put("note6", notesList.get(5));
				notes.put("note7", notesList.get(6));
				notes.put("note8", notesList.get(7));
			}

			public PackagenameDeny(Client client, URI uri) {
				_client = client;
                StringBuilder template = new StringBuilder(BASE_URI.toString());
                if (template.charAt(template.length() - 1) != '/') {
                    template.append("/{datasource}/packages/{packagename}/Deny");
                } else {
                    template.append("{datasource}/packages/{packagename}/Deny");
                }
				_uriBuilder = UriBuilder.fromPath(template.toString());
				_templateAndMatrixParameterValues = new HashMap<>();
                UriTemplate uriTemplate = new UriTemplate(template.toString());
                HashMap<String, String> parameters = new HashMap<>();
                uriTemplate.match(uri.toString(), parameters);
                _templateAndMatrixParameterValues.putAll(parameters);
			}

			public void closeClient() {
				_client.close();
			}

			public String getPackagename() {
				return (String) _templateAndMatrixParameterValues
						.get("packagename");
			}

			public PackagenameDeny setPackagename(String packagename) {
				Map<String, Object> copyMap = new HashMap<String, Object>(
						_templateAndMatrixParameterValues);
				UriBuilder copyUriBuilder = _uriBuilder.clone();
				copyMap.put("packagename", packagename);
				return new PackagenameDeny(_client, copyUriBuilder,
						copyMap);
			}

			public <T> T putAsJson(GenericType<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client
						.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource
						.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(
						_client);
				Response response = asyncHandler
						.requestPUT(resourceBuilder, monitor);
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

				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client
						.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource
						.request(new String[] { "application/json" });
				try {
					EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
					Response response = asyncHandler.requestPUT(resourceBuilder, Entity.json(
							mapper.writeValueAsString(notes)), monitor);

					if (response == null) {
						return null;
					}

					if ((!Response.class.isAssignableFrom(returnType))
							&& (response.getStatus() >= 400)) {
						throw new WebApplicationExceptionMessage(response);
					}
					if (!Response.class.isAssignableFrom(returnType)) {
						return (T) response.readEntity(returnType);
					}
					return returnType.cast(response);
				} catch (JsonProcessingException e) {
					e.printStackTrace();
				}

				return null;
			}
		}

		public static class PackagenameExecute {
			private Client _client;
			private UriBuilder _uriBuilder;
			private Map<String, Object> _templateAndMatrixParameterValues;

			private PackagenameExecute(Client client, UriBuilder uriBuilder,
					Map<String, Object> map) {
				_client = client;
				_uriBuilder = uriBuilder.clone();
				_templateAndMatrixParameterValues = map;
			}

			public PackagenameExecute(Client client, URI baseUri, String packagename) {
				_client = client;
				_uriBuilder = UriBuilder.fromUri(baseUri);
				_uriBuilder = _uriBuilder.path("/{packagename}/Execute");
				_templateAndMatrixParameterValues = new HashMap<String, Object>();
				_templateAndMatrixParameterValues.put("packagename", packagename);
			}

			public PackagenameExecute(Client client, URI uri) {
				_client = client;
                StringBuilder template = new StringBuilder(BASE_URI.toString());
                if (template.charAt(template.length() - 1) != '/') {
                    template.append("/{datasource}/packages/{packagename}/Execute");
                } else {
                    template.append("{datasource}/packages/{packagename}/Execute");
                }
				_uriBuilder = UriBuilder.fromPath(template.toString());
				_templateAndMatrixParameterValues = new HashMap<>();
                UriTemplate uriTemplate = new UriTemplate(template.toString());
                HashMap<String, String> parameters = new HashMap<>();
                uriTemplate.match(uri.toString(), parameters);
                _templateAndMatrixParameterValues.putAll(parameters);
			}

			public void closeClient() {
				_client.close();
			}

			public String getPackagename() {
				return (String) _templateAndMatrixParameterValues
						.get("packagename");
			}

			public PackagenameExecute setPackagename(String packagename) {
				Map<String, Object> copyMap = new HashMap<String, Object>(
						_templateAndMatrixParameterValues);
				UriBuilder copyUriBuilder = _uriBuilder.clone();
				copyMap.put("packagename", packagename);
				return new PackagenameExecute(_client, copyUriBuilder,
						copyMap);
			}

			public <T> T putAsJson(GenericType<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client
						.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource
						.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(
						_client);
				Response response = asyncHandler
						.requestPUT(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return (T) response.readEntity(returnType);
			}

			public <T> T putAsJson(Class<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client
						.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource
						.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(
						_client);
				Response response = asyncHandler
						.requestPUT(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if ((!Response.class.isAssignableFrom(returnType))
						&& (response.getStatus() >= 400)) {
					throw new WebApplicationExceptionMessage(response);
				}
				if (!Response.class.isAssignableFrom(returnType)) {
					return (T) response.readEntity(returnType);
				}
				return returnType.cast(response);
			}

			public <T> T putAsJson(String status, String ewfromdate,
					String ewfromtime, String ewtodate, String ewtotime,
					GenericType<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				if (status != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"status", new Object[] { status });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"status", null);
				}
				if (ewfromdate != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"ewfromdate", new Object[] { ewfromdate });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"ewfromdate", null);
				}
				if (ewfromtime != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"ewfromtime", new Object[] { ewfromtime });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"ewfromtime", null);
				}
				if (ewtodate != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"ewtodate", new Object[] { ewtodate });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"ewtodate", null);
				}
				if (ewtotime != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"ewtotime", new Object[] { ewtotime });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"ewtotime", null);
				}
				WebTarget resource = _client
						.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource
						.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(
						_client);
				Response response = asyncHandler
						.requestPUT(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return (T) response.readEntity(returnType);
			}

			public <T> T putAsJson(String status, String ewfromdate,
					String ewfromtime, String ewtodate, String ewtotime,
					Class<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				if (status != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"status", new Object[] { status });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"status", null);
				}
				if (ewfromdate != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"ewfromdate", new Object[] { ewfromdate });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"ewfromdate", null);
				}
				if (ewfromtime != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"ewfromtime", new Object[] { ewfromtime });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"ewfromtime", null);
				}
				if (ewtodate != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"ewtodate", new Object[] { ewtodate });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"ewtodate", null);
				}
				if (ewtotime != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"ewtotime", new Object[] { ewtotime });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"ewtotime", null);
				}
				WebTarget resource = _client
						.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource
						.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(
						_client);
				Response response = asyncHandler
						.requestPUT(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if ((!Response.class.isAssignableFrom(returnType))
						&& (response.getStatus() >= 400)) {
					throw new WebApplicationExceptionMessage(response);
				}
				if (!Response.class.isAssignableFrom(returnType)) {
					return (T) response.readEntity(returnType);
				}
				return returnType.cast(response);
			}
		}

		public static class PackagenameReset {
			private Client _client;
			private UriBuilder _uriBuilder;
			private Map<String, Object> _templateAndMatrixParameterValues;

			private PackagenameReset(Client client, UriBuilder uriBuilder,
					Map<String, Object> map) {
				_client = client;
				_uriBuilder = uriBuilder.clone();
				_templateAndMatrixParameterValues = map;
			}

			public PackagenameReset(Client client, URI baseUri, String packagename) {
				_client = client;
				_uriBuilder = UriBuilder.fromUri(baseUri);
				_uriBuilder = _uriBuilder.path("/{packagename}/Reset");
				_templateAndMatrixParameterValues = new HashMap<String, Object>();
				_templateAndMatrixParameterValues.put("packagename", packagename);
			}

			public PackagenameReset(Client client, URI uri) {
				_client = client;
                StringBuilder template = new StringBuilder(BASE_URI.toString());
                if (template.charAt(template.length() - 1) != '/') {
                    template.append("/{datasource}/packages/{packagename}/Reset");
                } else {
                    template.append("{datasource}/packages/{packagename}/Reset");
                }
				_uriBuilder = UriBuilder.fromPath(template.toString());
				_templateAndMatrixParameterValues = new HashMap<>();
                UriTemplate uriTemplate = new UriTemplate(template.toString());
                HashMap<String, String> parameters = new HashMap<>();
                uriTemplate.match(uri.toString(), parameters);
                _templateAndMatrixParameterValues.putAll(parameters);
			}

			public void closeClient() {
				_client.close();
			}

			public String getPackagename() {
				return (String) _templateAndMatrixParameterValues
						.get("packagename");
			}

			public PackagenameReset setPackagename(String packagename) {
				Map<String, Object> copyMap = new HashMap<String, Object>(
						_templateAndMatrixParameterValues);
				UriBuilder copyUriBuilder = _uriBuilder.clone();
				copyMap.put("packagename", packagename);
				return new PackagenameReset(_client, copyUriBuilder,
						copyMap);
			}

			public <T> T putAsJson(GenericType<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client
						.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource
						.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(
						_client);
				Response response = asyncHandler
						.requestPUT(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return (T) response.readEntity(returnType);
			}

			public <T> T putAsJson(Class<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client
						.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource
						.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(
						_client);
				Response response = asyncHandler
						.requestPUT(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if ((!Response.class.isAssignableFrom(returnType))
						&& (response.getStatus() >= 400)) {
					throw new WebApplicationExceptionMessage(response);
				}
				if (!Response.class.isAssignableFrom(returnType)) {
					return (T) response.readEntity(returnType);
				}
				return returnType.cast(response);
			}

			public <T> T putAsJson(Boolean retain, GenericType<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				if (retain != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"retain", new Object[] { retain });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"retain", null);
				}
				WebTarget resource = _client
						.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource
						.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(
						_client);
				Response response = asyncHandler
						.requestPUT(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return (T) response.readEntity(returnType);
			}

			public <T> T putAsJson(Boolean retain, Class<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				if (retain != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"retain", new Object[] { retain });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam(
							"retain", null);
				}
				WebTarget resource = _client
						.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource
						.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(
						_client);
				Response response = asyncHandler
						.requestPUT(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if ((!Response.class.isAssignableFrom(returnType))
						&& (response.getStatus() >= 400)) {
					throw new WebApplicationExceptionMessage(response);
				}
				if (!Response.class.isAssignableFrom(returnType)) {
					return (T) response.readEntity(returnType);
				}
				return returnType.cast(response);
			}
		}
	}
}
