package com.ca.endevor.service;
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

public class EndevorServiceRest {

	/**
	 * Web application exception whose message is the HTTP status code, followed by its reason
	 * phrase when the status is a known one.
	 */
	private static class WebApplicationExceptionMessage extends WebApplicationException {

		private WebApplicationExceptionMessage(Response response) {
			super(response);
		}

		@Override
		public String getMessage()
	    {
	        Response response = getResponse();
	        Response.Status s = Response.Status.fromStatusCode(response.getStatus());
	        if (s != null)
	            return new StringBuilder().append(response.getStatus())
	                .append(" ").append(s.getReasonPhrase()).toString();
	        else
	            return Integer.toString(response.getStatus());
	    }

	    @Override
	    public String toString()
	    {
	        String s = "javax.ws.rs.WebApplicationException";
	        String message = getLocalizedMessage();
	        return s + ": " + message;
	    }

	}

	public static class DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle {

		private Client _client;
		private UriBuilder _uriBuilder;
		private Map<String, Object> _templateAndMatrixParameterValues;

		public static class Element {
			private Client _client;
			private UriBuilder _uriBuilder;
			private Map<String, Object> _templateAndMatrixParameterValues;

			@SuppressWarnings("unchecked")
			public <T> T getAsOctetStream(Class<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource =  _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[]{ "application/octet-stream" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler( _client); 
				Response response=asyncHandler.requestGET(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if ((!Response.class.isAssignableFrom(returnType)) && (response.getStatus() > 200)) {
					throw new WebApplicationExceptionMessage(response);
				}
				if (!Response.class.isAssignableFrom(returnType)) {
					return (T) response.readEntity(returnType);
				} else {
					return ((T) returnType.cast(response));
				}
			}

			@SuppressWarnings("unchecked")
			public <T> T getAsOctetStream(String todsn, String tomember, String topath, String toussfile, String tofiledescription, String ovesign, String nosignout, String ccid, String comment, String version, String level, String search, String replacemember, String expandincludes, String whereccidcurrent, String whereccidall, String whereccidretrieve, String whereprocgroup, GenericType<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				if (todsn!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("toDSN", new Object[]{ todsn });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("toDSN", null);
				}
				if (tomember!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("toMember", new Object[]{ tomember });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("toMember", null);
				}
				if (topath!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("toPath", new Object[]{ topath });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("toPath", null);
				}
				if (toussfile!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("toUSSFile", new Object[]{ toussfile });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("toUSSFile", null);
				}
				if (tofiledescription!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("toFileDescription", new Object[]{ tofiledescription });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("toFileDescription", null);
				}
				if (ovesign!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("oveSign", new Object[]{ ovesign });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("oveSign", null);
				}
				if (nosignout!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("noSignout", new Object[]{ nosignout });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("noSignout", null);
				}
				if (ccid!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("ccid", new Object[]{ ccid });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("ccid", null);
				}
				if (comment!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("comment", new Object[]{ comment });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("comment", null);
				}
				if (version!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("version", new Object[]{ version });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("version", null);
				}
				if (level!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("level", new Object[]{ level });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("level", null);
				}
				if (search!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("search", new Object[]{ search });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("search", null);
				}
				if (replacemember!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("replaceMember", new Object[]{ replacemember });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("replaceMember", null);
				}
				if (expandincludes!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("expandIncludes", new Object[]{ expandincludes });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("expandIncludes", null);
				}
				if (whereccidcurrent!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidCurrent", new Object[]{ whereccidcurrent });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidCurrent", null);
				}
				if (whereccidall!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidAll", new Object[]{ whereccidall });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidAll", null);
				}
				if (whereccidretrieve!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidRetrieve", new Object[]{ whereccidretrieve });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidRetrieve", null);
				}
				if (whereprocgroup!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereProcGroup", new Object[]{ whereprocgroup });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereProcGroup", null);
				}
				WebTarget resource =  _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[]{ "application/octet-stream" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler( _client); 
				Response response=asyncHandler.requestGET(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if (response.getStatus() > 200) {
					throw new WebApplicationExceptionMessage(response);
				}
				return ((T) response.readEntity(returnType));
			}

			@SuppressWarnings("unchecked")
			public <T> T getAsOctetStream(String todsn, String tomember, String topath, String toussfile, String tofiledescription, String ovesign, String nosignout, String ccid, String comment, String version, String level, String search, String replacemember, String expandincludes, String whereccidcurrent, String whereccidall, String whereccidretrieve, String whereprocgroup, Class<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				if (todsn!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("toDSN", new Object[]{ todsn });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("toDSN", null);
				}
				if (tomember!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("toMember", new Object[]{ tomember });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("toMember", null);
				}
				if (topath!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("toPath", new Object[]{ topath });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("toPath", null);
				}
				if (toussfile!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("toUSSFile", new Object[]{ toussfile });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("toUSSFile", null);
				}
				if (tofiledescription!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("toFileDescription", new Object[]{ tofiledescription });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("toFileDescription", null);
				}
				if (ovesign!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("oveSign", new Object[]{ ovesign });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("oveSign", null);
				}
				if (nosignout!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("noSignout", new Object[]{ nosignout });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("noSignout", null);
				}
				if (ccid!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("ccid", new Object[]{ ccid });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("ccid", null);
				}
				if (comment!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("comment", new Object[]{ comment });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("comment", null);
				}
				if (version!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("version", new Object[]{ version });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("version", null);
				}
				if (level!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("level", new Object[]{ level });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("level", null);
				}
				if (search!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("search", new Object[]{ search });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("search", null);
				}
				if (replacemember!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("replaceMember", new Object[]{ replacemember });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("replaceMember", null);
				}
				if (expandincludes!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("expandIncludes", new Object[]{ expandincludes });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("expandIncludes", null);
				}
				if (whereccidcurrent!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidCurrent", new Object[]{ whereccidcurrent });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidCurrent", null);
				}
				if (whereccidall!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidAll", new Object[]{ whereccidall });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidAll", null);
				}
				if (whereccidretrieve!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidRetrieve", new Object[]{ whereccidretrieve });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidRetrieve", null);
				}
				if (whereprocgroup!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereProcGroup", new Object[]{ whereprocgroup });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereProcGroup", null);
				}
				WebTarget resource =  _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[]{ "application/octet-stream" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler( _client); 
				Response response=asyncHandler.requestGET(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if (response.getStatus() > 200) {
					throw new WebApplicationExceptionMessage(response);
				}
				if (!Response.class.isAssignableFrom(returnType)) {
					return (T) response.readEntity(returnType);
				} else {
					return ((T) returnType.cast(response));
				}
			}

			@SuppressWarnings("unchecked")
			public <T> T getAsJson(GenericType<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource =  _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[]{ "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler( _client); 
				Response response=asyncHandler.requestGET(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return ((T) response.readEntity(returnType));
			}

			@SuppressWarnings("unchecked")
			public <T> T getAsJson(Class<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource =  _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[]{ "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler( _client); 
				Response response=asyncHandler.requestGET(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if ((!Response.class.isAssignableFrom(returnType)) && (response.getStatus() >= 400)) {
					throw new WebApplicationExceptionMessage(response);
				}
				if (!Response.class.isAssignableFrom(returnType)) {
					return (T) response.readEntity(returnType);
				} else {
					return ((T) returnType.cast(response));
				}
			}

			@SuppressWarnings("unchecked")
			public <T> T getAsJson(String data, String path, String search, String _return, String whereccidchange, GenericType<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				if (data!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("data", new Object[]{ data });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("data", null);
				}
				if (path!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("path", new Object[]{ path });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("path", null);
				}
				if (search!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("search", new Object[]{ search });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("search", null);
				}
				if (_return!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("return", new Object[]{ _return });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("return", null);
				}
				if (whereccidchange!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidChange", new Object[]{ whereccidchange });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidChange", null);
				}
				WebTarget resource =  _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[]{ "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler( _client); 
				Response response=asyncHandler.requestGET(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return ((T) response.readEntity(returnType));
			}

			@SuppressWarnings("unchecked")
			public <T> T getAsJson(String data, String path, String search, String _return, String whereccidchange, Class<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				if (data!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("data", new Object[]{ data });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("data", null);
				}
				if (path!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("path", new Object[]{ path });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("path", null);
				}
				if (search!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("search", new Object[]{ search });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("search", null);
				}
				if (_return!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("return", new Object[]{ _return });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("return", null);
				}
				if (whereccidchange!= null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidChange", new Object[]{ whereccidchange });
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidChange", null);
				}
				WebTarget resource =  _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[]{ "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler( _client); 
				Response response=asyncHandler.requestGET(resourceBuilder, monitor);
				if (response == null) {
					return null;
				}
				if ((!Response.class.isAssignableFrom(returnType)) && (response.getStatus() >= 400)) {
					throw new WebApplicationExceptionMessage(response);
				}
				if (!Response.class.isAssignableFrom(returnType)) {
					return (T) response.readEntity(returnType);
				} else {
					return ((T) returnType.cast(response));
				}
			}

			@SuppressWarnings("unchecked")
			public <T> T putJson(Object input, GenericType<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource =  _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[]{ "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler( _client); 
				Response response=asyncHandler.requestPUT(resourceBuilder, Entity.entity(input, "application/json"), monitor);
				if (response == null) {
					return null;
				}
				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return ((T) response.readEntity(returnType));
			}

			@SuppressWarnings("unchecked")
			public <T> T putJson(Object input, Class<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource =  _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[]{ "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler( _client); 
				Response response=asyncHandler.requestPUT(resourceBuilder, Entity.entity(input, "application/json"), monitor);
				if (response == null) {
					return null;
				}
				if ((!Response.class.isAssignableFrom(returnType)) && (response.getStatus() >= 400)) {
					throw new WebApplicationExceptionMessage(response);
				}
				if (!Response.class.isAssignableFrom(returnType)) {
					return (T) response.readEntity(returnType);
				} else {
					return ((T) returnType.cast(response));
				}
			}

			@SuppressWarnings("unchecked")
			public <T> T postMultipartFormDataAsJson(Object input, GenericType<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource =  _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[]{ "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler( _client); 
				Response response=asyncHandler.requestPOST(resourceBuilder, Entity.entity(input, "multipart/form-data"), monitor);
				if (response == null) {
					return null;
				}
				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return ((T) response.readEntity(returnType));
			}

		}

	}

}
