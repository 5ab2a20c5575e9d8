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

public class EndevorServiceRest
{
	public static final URI BASE_URI;

	private static class WebApplicationExceptionMessage extends WebApplicationException
	{
		private WebApplicationExceptionMessage(Response response)
		{
			super(response);
		}

		@Override
		public String getMessage()
		{
			Response resp;
			resp = getResponse();
			Response.Status status = Response.Status.fromStatusCode(resp.getStatus());
			if (status != null)
				return new StringBuilder(String.valueOf(resp.getStatus())).append(" ")
						.append(status.getReasonPhrase()).toString();
			else
				return Integer.toString(resp.getStatus());
		}

		@Override
		public String toString()
		{
			String s = "javax.ws.rs.WebApplicationException";
			String message = getLocalizedMessage();
			return new StringBuilder(String.valueOf(s)).append(": ").append(message).toString();
		}
	}

	public static class DatasourcePackages
	{
		private Map<String, Object> _templateAndMatrixParameterValues;

		public static class PackagenameCast
		{
			private Client _client;
			private UriBuilder _uriBuilder;
			private Map<String, Object> _templateAndMatrixParameterValues;
			private Map<String, Object> parameters;

			private PackagenameCast(Client client, UriBuilder uriBuilder, Map<String, Object> map)
			{
				_client = client;
				_uriBuilder = uriBuilder.clone();
				_templateAndMatrixParameterValues = map;
			}

			public PackagenameCast(Client client, URI baseUri, String packagename, ArrayList<String> notesList)
			{
				_client = client;
				_uriBuilder = UriBuilder.fromUri(baseUri);
				_uriBuilder = _uriBuilder.path("/{packagename}/Cast");
				_templateAndMatrixParameterValues = new HashMap<String, Object>();
				_templateAndMatrixParameterValues.put("packagename", packagename);

				parameters = new HashMap<String, Object>();

				parameters.put("note1", notesList.get(0));
				parameters.put("note2", notesList.get(1));
				parameters.put("note3", notesList.get(2));
				parameters.put("note4", notesList.get(3));
				parameters.put("note5", notesList.get(4));
				parameters.put("note6", notesList.get(5));
				parameters.put("note7", notesList.get(6));
				parameters.put("note8", notesList.get(7));
			}

			public PackagenameCast(Client client, URI uri)
			{
				this._client = client;
				StringBuilder template = new StringBuilder(BASE_URI.toString());
				if (template.charAt(template.length() - 1) != '/')
				{
					template.append("/{datasource}/packages/{packagename}/Cast");
				}
				else
				{
					template.append("{datasource}/packages/{packagename}/Cast");
				}
				_uriBuilder = UriBuilder.fromPath(template.toString());
				_templateAndMatrixParameterValues = new HashMap<String, Object>();
				// Take the template values out of the given URI
				UriTemplate uriTemplate = new UriTemplate(template.toString());
				HashMap<String, String> parameters = new HashMap<String, String>();
				uriTemplate.match(uri.toString(), parameters);
				_templateAndMatrixParameterValues.putAll(parameters);
			}

			public void closeClient()
			{
				_client.close();
			}

			public String getPackagename()
			{
				return (String) _templateAndMatrixParameterValues.get("packagename");
			}

			public PackagenameCast setPackagename(String packagename)
			{
				Map<String, Object> copyMap = new HashMap<String, Object>(_templateAndMatrixParameterValues);
				UriBuilder copyUriBuilder = _uriBuilder.clone();
				copyMap.put("packagename", packagename);
				return new PackagenameCast(_client, copyUriBuilder, copyMap);
			}

			public <T> T putAsJson(GenericType<T> returnType, IProgressMonitor monitor)
			{
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestPUT(resourceBuilder, monitor);
				if (response == null) return null;
				if (response.getStatus() >= 400) throw new WebApplicationExceptionMessage(response);
				return response.readEntity(returnType);
			}

			public <T> T putAsJson(Class<T> returnType, IProgressMonitor monitor)
			{
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestPUT(resourceBuilder, monitor);
				if (response == null) return null;
				if (Response.class.isAssignableFrom(returnType) == false && response.getStatus() >= 400)
					throw new WebApplicationExceptionMessage(response);
				if (Response.class.isAssignableFrom(returnType) == false)
				{
					return response.readEntity(returnType);
				}
				else
					return returnType.cast(response);
			}

			public <T> T putAsJson(String backout, String validateComponents, String ewfromdate, String ewfromtime,
					String ewtodate, String ewtotime, GenericType<T> returnType, IProgressMonitor monitor)
			{
				UriBuilder localUriBuilder = _uriBuilder.clone();
				if (backout != null)
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("backout", backout);
				}
				else
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("backout", null);
				}
				if (validateComponents != null)
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("validate-components", validateComponents);
				}
				else
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("validate-components", null);
				}
				if (ewfromdate != null)
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("ewfromdate", ewfromdate);
				}
				else
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("ewfromdate", null);
				}
				if (ewfromtime != null)
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("ewfromtime", ewfromtime);
				}
				else
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("ewfromtime", null);
				}
				if (ewtodate != null)
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("ewtodate", ewtodate);
				}
				else
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("ewtodate", null);
				}
				if (ewtotime != null)
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("ewtotime", ewtotime);
				}
				else
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("ewtotime", null);
				}
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestPUT(resourceBuilder, monitor);
				if (response == null) return null;
				if (response.getStatus() >= 400) throw new WebApplicationExceptionMessage(response);
				return response.readEntity(returnType);
			}

			public <T> T putAsJson(String backout, String validateComponents, String ewfromdate, String ewfromtime,
					String ewtodate, String ewtotime, Class<T> returnType, IProgressMonitor monitor)
			{
				ObjectMapper mapper = new ObjectMapper();

				// Given values go into the query and also into the JSON body beside the notes
				UriBuilder localUriBuilder = _uriBuilder.clone();
				if (backout != null)
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("backout", backout);
					parameters.put("backout", backout);
				}
				else
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("backout", null);
				}
				if (validateComponents != null)
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("validate-components", validateComponents);
					parameters.put("validate-components", validateComponents);
				}
				else
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("validate-components", null);
				}
				if (ewfromdate != null)
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("ewfromdate", ewfromdate);
					parameters.put("ewfromdate", ewfromdate);
				}
				else
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("ewfromdate", null);
				}
				if (ewfromtime != null)
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("ewfromtime", ewfromtime);
					parameters.put("ewfromtime", ewfromtime);
				}
				else
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("ewfromtime", null);
				}
				if (ewtodate != null)
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("ewtodate", ewtodate);
					parameters.put("ewtodate", ewtodate);
				}
				else
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("ewtodate", null);
				}
				if (ewtotime != null)
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("ewtotime", ewtotime);
					parameters.put("ewtotime", ewtotime);
				}
				else
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("ewtotime", null);
				}
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
				try
				{
					EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
					Response response = asyncHandler.requestPUT(resourceBuilder,
							Entity.json(mapper.writeValueAsString(parameters)), monitor);
					if (response == null) return null;

					if (Response.class.isAssignableFrom(returnType) == false && response.getStatus() >= 400)
						throw new WebApplicationExceptionMessage(response);
					if (Response.class.isAssignableFrom(returnType) == false)
					{
						return response.readEntity(returnType);
					}
					else
						return returnType.cast(response);
				}
				catch (JsonProcessingException e)
				{
					e.printStackTrace();
				}
				return null;
			}

			public <T> T getAsJson(GenericType<T> returnType, IProgressMonitor monitor)
			{
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestGET(resourceBuilder, monitor);
				if (response == null) return null;
				if (response.getStatus() >= 400) throw new WebApplicationExceptionMessage(response);
				return response.readEntity(returnType);
			}

			public <T> T getAsJson(Class<T> returnType, IProgressMonitor monitor)
			{
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestGET(resourceBuilder, monitor);
				if (response == null) return null;
				if (Response.class.isAssignableFrom(returnType) == false && response.getStatus() >= 400)
					throw new WebApplicationExceptionMessage(response);
				if (Response.class.isAssignableFrom(returnType) == false)
				{
					return response.readEntity(returnType);
				}
				else
					return returnType.cast(response);
			}
		}

		public static class PackagenameCommit
		{
			private Client _client;
			private UriBuilder _uriBuilder;
			private Map<String, Object> _templateAndMatrixParameterValues;

			private PackagenameCommit(Client client, UriBuilder uriBuilder, Map<String, Object> map)
			{
				_client = client;
				_uriBuilder = uriBuilder.clone();
				_templateAndMatrixParameterValues = map;
			}

			public PackagenameCommit(Client client, URI baseUri, String packagename)
			{
				_client = client;
				_uriBuilder = UriBuilder.fromUri(baseUri);
				_uriBuilder = _uriBuilder.path("/{packagename}/Commit");
				_templateAndMatrixParameterValues = new HashMap<String, Object>();
				_templateAndMatrixParameterValues.put("packagename", packagename);
			}

			public PackagenameCommit(Client client, URI uri)
			{
				this._client = client;
				StringBuilder template = new StringBuilder(BASE_URI.toString());
				if (template.charAt(template.length() - 1) != '/')
				{
					template.append("/{datasource}/packages/{packagename}/Commit");
				}
				else
				{
					template.append("{datasource}/packages/{packagename}/Commit");
				}
				_uriBuilder = UriBuilder.fromPath(template.toString());
				_templateAndMatrixParameterValues = new HashMap<String, Object>();
				// Take the template values out of the given URI
				UriTemplate uriTemplate = new UriTemplate(template.toString());
				HashMap<String, String> parameters = new HashMap<String, String>();
				uriTemplate.match(uri.toString(), parameters);
				_templateAndMatrixParameterValues.putAll(parameters);
			}

			public void closeClient()
			{
				_client.close();
			}

			public String getPackagename()
			{
				return (String) _templateAndMatrixParameterValues.get("packagename");
			}

			public PackagenameCommit setPackagename(String packagename)
			{
				Map<String, Object> copyMap = new HashMap<String, Object>(_templateAndMatrixParameterValues);
				UriBuilder copyUriBuilder = _uriBuilder.clone();
				copyMap.put("packagename", packagename);
				return new PackagenameCommit(_client, copyUriBuilder, copyMap);
			}

			public <T> T putAsJson(GenericType<T> returnType, IProgressMonitor monitor)
			{
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestPUT(resourceBuilder, monitor);
				if (response == null) return null;
				if (response.getStatus() >= 400) throw new WebApplicationExceptionMessage(response);
				return response.readEntity(returnType);
			}

			public <T> T putAsJson(Class<T> returnType, IProgressMonitor monitor)
			{
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestPUT(resourceBuilder, monitor);
				if (response == null) return null;
				if (Response.class.isAssignableFrom(returnType) == false && response.getStatus() >= 400)
					throw new WebApplicationExceptionMessage(response);
				if (Response.class.isAssignableFrom(returnType) == false)
				{
					return response.readEntity(returnType);
				}
				else
					return returnType.cast(response);
			}

			public <T> T putAsJson(Integer olderthan, Boolean deletePromotionHistory, GenericType<T> returnType,
					IProgressMonitor monitor)
			{
				UriBuilder localUriBuilder = _uriBuilder.clone();
				if (olderthan != null)
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("olderthan", olderthan);
				}
				else
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("olderthan", null);
				}
				if (deletePromotionHistory != null)
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("delete-promotion-history",
							deletePromotionHistory);
				}
				else
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("delete-promotion-history", null);
				}
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestPUT(resourceBuilder, monitor);
				if (response == null) return null;
				if (response.getStatus() >= 400) throw new WebApplicationExceptionMessage(response);
				return response.readEntity(returnType);
			}

			public <T> T putAsJson(Integer olderthan, Boolean deletePromotionHistory, Class<T> returnType,
					IProgressMonitor monitor)
			{
				UriBuilder localUriBuilder = _uriBuilder.clone();
				if (olderthan != null)
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("olderthan", olderthan);
				}
				else
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("olderthan", null);
				}
				if (deletePromotionHistory != null)
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("delete-promotion-history",
							deletePromotionHistory);
				}
				else
				{
					localUriBuilder = localUriBuilder.replaceQueryParam("delete-promotion-history", null);
				}
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestPUT(resourceBuilder, monitor);
				if (response == null) return null;
				if (Response.class.isAssignableFrom(returnType) == false && response.getStatus() >= 400)
					throw new WebApplicationExceptionMessage(response);
				if (Response.class.isAssignableFrom(returnType) == false)
				{
					return response.readEntity(returnType);
				}
				else
					return returnType.cast(response);
			}
		}
	}
}
