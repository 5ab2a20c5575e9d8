package com.ca.endevor.service;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation.Builder;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriBuilder;

import org.eclipse.core.runtime.IProgressMonitor;
import org.glassfish.jersey.uri.UriTemplate;

public class EndevorServiceRest {
	public static final URI BASE_URI;

	/*
	 * Reports the status code and its reason phrase as the message
	 * of a WebApplicationException.
	 */
	private static class WebApplicationExceptionMessage extends WebApplicationException {

		private WebApplicationExceptionMessage(final Response response) {
			super(response);
		}
		
		/*
		 * (non-Javadoc)
		 * @see javax.ws.rs.WebApplicationException#getMessage()
		 */
		@Override
		public String getMessage() {
			Response response = this.getResponse();
			Status status=Status.fromStatusCode(response.getStatus());
			if (status!=null)
				return new StringBuilder()
					.append(response.getStatus()).append(" ")
					.append(status.getReasonPhrase()).toString();
			else
				return Integer.toString(response.getStatus());
		}

		/* (non-Javadoc)
		 * @see java.lang.Throwable#toString()
		 */
		@Override
		public String toString() {
			String s = "javax.ws.rs.WebApplicationException"; //$NON-NLS-1$
			String message = getLocalizedMessage();
			return (message != null) ? (s + ": " + message) : s; //$NON-NLS-1$
		}
			
		
	}

	@SuppressWarnings("all")
	public static class DatasourcePackages {
		private Map<String, Object> _templateAndMatrixParameterValues;
	
		public static class PackagenameSCL {
			private Client _client;
			private UriBuilder _uriBuilder;
			private Map<String, Object> _templateAndMatrixParameterValues;
	
			private PackagenameSCL(Client c, UriBuilder b, Map<String, Object> m) {
				_client = c;
				_uriBuilder = b.clone();
				_templateAndMatrixParameterValues = m;
			}
	
			public PackagenameSCL(Client c, URI u, String _packagename) {               
				_client = c;
				_uriBuilder = UriBuilder.fromUri(u);
				_uriBuilder = _uriBuilder.path("/{packagename}/SCL");

				_templateAndMatrixParameterValues = new HashMap<String, Object>();
				_templateAndMatrixParameterValues.put("packagename", _packagename);
			}
	
			// takes the template parameters from a URI matching the resource template
			public PackagenameSCL(Client c, URI base) {
				_client = c;

				StringBuilder path = new StringBuilder(BASE_URI.toString());
				if (path.charAt(path.length()-1)!='/')
					path.append("/{datasource}/packages/{packagename}/SCL");
				else
					path.append("{datasource}/packages/{packagename}/SCL");

				_uriBuilder = UriBuilder.fromPath(path.toString());
				_templateAndMatrixParameterValues = new HashMap<String, Object>();
				UriTemplate template = new UriTemplate(path.toString());
				Map <String,String> parameters = new HashMap<String, String>();
				template.match(base.toString(), parameters);

				_templateAndMatrixParameterValues.putAll(parameters);
			}

			public void closeClient() {
				_client.close();
			}
	
					
			public String getPackagename() {
				return (String)_templateAndMatrixParameterValues.get("packagename");          
			}
			
			public PackagenameSCL setPackagename(String _packagename) {               
				Map<String, Object> m = new HashMap<String, Object>(_templateAndMatrixParameterValues);
				UriBuilder b = _uriBuilder.clone();
				m.put("packagename", _packagename);
				return new PackagenameSCL(_client, b, m);
			}
			
			public <T> T getAsOctetStream(GenericType<T> responseType,
					                          IProgressMonitor pm) {
				
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.
				                        buildFromMap(_templateAndMatrixParameterValues));
				
				Builder builder = resource
				                    .request(MediaType.APPLICATION_OCTET_STREAM);
				
				EndevorRestAsynchHandler asynchHandler = new EndevorRestAsynchHandler(_client);
				
				Response response = asynchHandler.requestGET(builder, pm);
				// because if no response has been received it returns null
				if (response == null)
					return null;
				
				if (response.getStatus()>=400)
					throw new WebApplicationExceptionMessage(response);
								
				return response.readEntity(responseType);				
			}

			public <T> T getAsOctetStream(Class<T> response,
					                          IProgressMonitor pm) {
				
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.
				                        buildFromMap(_templateAndMatrixParameterValues));
				
				Builder builder = resource
				                    .request(MediaType.APPLICATION_OCTET_STREAM);
				
				EndevorRestAsynchHandler asynchHandler = new EndevorRestAsynchHandler(_client);
				
				Response res = asynchHandler.requestGET(builder, pm);
				// because if no response has been received it returns null
				if (res == null)
					return null;
				
				if (!Response.class.isAssignableFrom(response) 
				       && res.getStatus()>=400)
					throw new WebApplicationExceptionMessage(res);
				
				// a simple mechanism to leave the handling
				// of the response to the caller
				if (!Response.class.isAssignableFrom(response))
					return res.readEntity(response);

				return response.cast(res);				
			}

		}
	
		public static class PackagenameShip {
			private Client _client;
			private UriBuilder _uriBuilder;
			private Map<String, Object> _templateAndMatrixParameterValues;
	
			private PackagenameShip(Client c, UriBuilder b, Map<String, Object> m) {
				_client = c;
				_uriBuilder = b.clone();
				_templateAndMatrixParameterValues = m;
			}
	
			public PackagenameShip(Client c, URI u, String _packagename) {               
				_client = c;
				_uriBuilder = UriBuilder.fromUri(u);
				_uriBuilder = _uriBuilder.path("/{packagename}/Ship");

				_templateAndMatrixParameterValues = new HashMap<String, Object>();
				_templateAndMatrixParameterValues.put("packagename", _packagename);
			}
	
			// takes the template parameters from a URI matching the resource template
			public PackagenameShip(Client c, URI base) {
				_client = c;

				StringBuilder path = new StringBuilder(BASE_URI.toString());
				if (path.charAt(path.length()-1)!='/')
					path.append("/{datasource}/packages/{packagename}/Ship");
				else
					path.append("{datasource}/packages/{packagename}/Ship");

				_uriBuilder = UriBuilder.fromPath(path.toString());
				_templateAndMatrixParameterValues = new HashMap<String, Object>();
				UriTemplate template = new UriTemplate(path.toString());
				Map <String,String> parameters = new HashMap<String, String>();
				template.match(base.toString(), parameters);

				_templateAndMatrixParameterValues.putAll(parameters);
			}

			public void closeClient() {
				_client.close();
			}
	
					
			public String getPackagename() {
				return (String)_templateAndMatrixParameterValues.get("packagename");          
			}
			
			public PackagenameShip setPackagename(String _packagename) {               
				Map<String, Object> m = new HashMap<String, Object>(_templateAndMatrixParameterValues);
				UriBuilder b = _uriBuilder.clone();
				m.put("packagename", _packagename);
				return new PackagenameShip(_client, b, m);
			}
			

			public <T> T putAsJson(GenericType<T> responseType,
					                   IProgressMonitor pm) {
				
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.
				                        buildFromMap(_templateAndMatrixParameterValues));
				
				Builder builder = resource
				                    .request(MediaType.APPLICATION_JSON);
				
				EndevorRestAsynchHandler asynchHandler = new EndevorRestAsynchHandler(_client);
				
				Response response = asynchHandler.requestPUT(builder, pm);
				
				// because if no response has been received it returns null
				if (response == null)
					return null;
								
				if (response.getStatus()>=400)
					throw new WebApplicationExceptionMessage(response);

				return response.readEntity(responseType);				
			}

			public <T> T putAsJson(Class<T> response,
					                   IProgressMonitor pm) {
				
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.
				                        buildFromMap(_templateAndMatrixParameterValues));
				
				Builder builder = resource
				                    .request(MediaType.APPLICATION_JSON);
				
				EndevorRestAsynchHandler asynchHandler = new EndevorRestAsynchHandler(_client);
				
				Response res = asynchHandler.requestPUT(builder, pm);
				// because if no response has been received it returns null
				if (res == null)
					return null;
				
				if (!Response.class.isAssignableFrom(response) 
				        && res.getStatus()>=400)
					throw new WebApplicationExceptionMessage(res);

				// a simple mechanism to leave the handling
				// of the response to the caller
				if (!Response.class.isAssignableFrom(response))
					return res.readEntity(response);

				return response.cast(res);					
			}

			/*
			 * Sends the PUT with destination, option and prefix as query
			 * parameters; a null value removes the parameter.
			 */
			public <T> T putAsJson(  String destination, 
												 String option,
												 String prefix,
												 GenericType<T> responseType,
					                          IProgressMonitor pm) {

				UriBuilder localUriBuilder = _uriBuilder.clone();
				
				if (destination != null)
					localUriBuilder = localUriBuilder.replaceQueryParam("destination", destination);
				else
					localUriBuilder = localUriBuilder.replaceQueryParam("destination", null);

				if (option != null)
					localUriBuilder = localUriBuilder.replaceQueryParam("option", option);
				else
					localUriBuilder = localUriBuilder.replaceQueryParam("option", null);

				if (prefix != null)
					localUriBuilder = localUriBuilder.replaceQueryParam("prefix", prefix);
				else
					localUriBuilder = localUriBuilder.replaceQueryParam("prefix", null);
				
				WebTarget resource = _client.target(localUriBuilder.
				                        buildFromMap(_templateAndMatrixParameterValues));
				
				Builder builder = resource
				                    .request(MediaType.APPLICATION_JSON);
				
				EndevorRestAsynchHandler asynchHandler = new EndevorRestAsynchHandler(_client);
				
				Response response = asynchHandler.requestPUT(builder, pm);
				
				// because if no response has been received it returns null
				if (response == null)
					return null;
							
				if (response.getStatus()>=400)
					throw new WebApplicationExceptionMessage(response);

				return response.readEntity(responseType);				
			}

			public <T> T putAsJson( String destination, 
					                  String option,
					                  String prefix,
					                  Class<T> response,
					                  IProgressMonitor pm) {

				UriBuilder localUriBuilder = _uriBuilder.clone();
				
				if (destination != null)
					localUriBuilder = localUriBuilder.replaceQueryParam("destination", destination);
				else
					localUriBuilder = localUriBuilder.replaceQueryParam("destination", null);

				if (option != null)
					localUriBuilder = localUriBuilder.replaceQueryParam("option", option);
				else
					localUriBuilder = localUriBuilder.replaceQueryParam("option", null);

				if (prefix != null)
					localUriBuilder = localUriBuilder.replaceQueryParam("prefix", prefix);
				else
					localUriBuilder = localUriBuilder.replaceQueryParam("prefix", null);

				WebTarget resource = _client.target(localUriBuilder.
				                        buildFromMap(_templateAndMatrixParameterValues));
				
				Builder builder = resource
				                    .request(MediaType.APPLICATION_JSON);
				
				EndevorRestAsynchHandler asynchHandler = new EndevorRestAsynchHandler(_client);
				
				Response res = asynchHandler.requestPUT(builder, pm);
				// because if no response has been received it returns null
				if (res == null)
					return null;
				
				if (!Response.class.isAssignableFrom(response) 
				        && res.getStatus()>=400)
					throw new WebApplicationExceptionMessage(res);
				
				// a simple mechanism to leave the handling
				// of the response to the caller
				if (!Response.class.isAssignableFrom(response))
					return res.readEntity(response);

				return response.cast(res);				
			}


			public <T> T getAsJson(GenericType<T> responseType,
					                   IProgressMonitor pm) {
				
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.
				                        buildFromMap(_templateAndMatrixParameterValues));
				
				Builder builder = resource
				                    .request(MediaType.APPLICATION_JSON);
				
				EndevorRestAsynchHandler asynchHandler = new EndevorRestAsynchHandler(_client);
				
				Response response = asynchHandler.requestGET(builder, pm);
				// because if no response has been received it returns null
				if (response == null)
					return null;
								
				if (response.getStatus()>=400)
					throw new WebApplicationExceptionMessage(response);

				return response.readEntity(responseType);				
			}

			public <T> T getAsJson(Class<T> response,
					                   IProgressMonitor pm) {
				
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.
				                        buildFromMap(_templateAndMatrixParameterValues));
				
				Builder builder = resource
				                    .request(MediaType.APPLICATION_JSON);
				
				EndevorRestAsynchHandler asynchHandler = new EndevorRestAsynchHandler(_client);
				
				Response res = asynchHandler.requestGET(builder, pm);
				// because if no response has been received it returns null
				if (res == null)
					return null;
				
				if (!Response.class.isAssignableFrom(response) 
				         && res.getStatus()>=400)
					throw new WebApplicationExceptionMessage(res);

				// a simple mechanism to leave the handling
				// of the response to the caller
				if (!Response.class.isAssignableFrom(response))
					return res.readEntity(response);

				return response.cast(res);				
			}

		}
	
		public static class PackagenameSubmit {
			private Client _client;
			private UriBuilder _uriBuilder;
			private Map<String, Object> _templateAndMatrixParameterValues;
	
			private PackagenameSubmit(Client c, UriBuilder b, Map<String, Object> m) {
				_client = c;
				_uriBuilder = b.clone();
				_templateAndMatrixParameterValues = m;
			}
	
			public PackagenameSubmit(Client c, URI u, String _packagename) {               
				_client = c;
				_uriBuilder = UriBuilder.fromUri(u);
				_uriBuilder = _uriBuilder.path("/{packagename}/Submit");

				_templateAndMatrixParameterValues = new HashMap<String, Object>();
				_templateAndMatrixParameterValues.put("packagename", _packagename);
			}
	
			// takes the template parameters from a URI matching the resource template
			public PackagenameSubmit(Client c, URI base) {
				_client = c;

				StringBuilder path = new StringBuilder(BASE_URI.toString());
				if (path.charAt(path.length()-1)!='/')
					path.append("/{datasource}/packages/{packagename}/Submit");
				else
					path.append("{datasource}/packages/{packagename}/Submit");

				_uriBuilder = UriBuilder.fromPath(path.toString());
				_templateAndMatrixParameterValues = new HashMap<String, Object>();
				UriTemplate template = new UriTemplate(path.toString());
				Map <String,String> parameters = new HashMap<String, String>();
				template.match(base.toString(), parameters);

				_templateAndMatrixParameterValues.putAll(parameters);
			}

			public void closeClient() {
				_client.close();
			}
	
					
			public String getPackagename() {
				return (String)_templateAndMatrixParameterValues.get("packagename");          
			}
			
			public PackagenameSubmit setPackagename(String _packagename) {               
				Map<String, Object> m = new HashMap<String, Object>(_templateAndMatrixParameterValues);
				UriBuilder b = _uriBuilder.clone();
				m.put("packagename", _packagename);
				return new PackagenameSubmit(_client, b, m);
			}
			
			public <T> T  putMultipartFormDataAsJson(
				                  Object multiPartInput, 
				                  GenericType<T> responseType, 
				                  IProgressMonitor pm) {
	
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.
				                        buildFromMap(_templateAndMatrixParameterValues));
				
				Builder builder = resource
				                    .request(MediaType.APPLICATION_JSON);

				EndevorRestAsynchHandler asynchHandler = new EndevorRestAsynchHandler(_client);
				Response response = asynchHandler.requestPUT(builder, 
                      Entity.entity(multiPartInput, MediaType.MULTIPART_FORM_DATA), pm);
				
				// because if no response has been received it returns null
				if (response == null)
					return null;
				
				if (response.getStatus()>=400)
					throw new WebApplicationExceptionMessage(response);

				return response.readEntity(responseType);				
			}

			public <T> T putMultipartFormDataAsJson(
				               Object multiPartInput, 
				               Class<T> response,
				               IProgressMonitor pm) {
				
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.
				                        buildFromMap(_templateAndMatrixParameterValues));
				
				Builder builder = resource
				                    .request(MediaType.APPLICATION_JSON);

				EndevorRestAsynchHandler asynchHandler = new EndevorRestAsynchHandler(_client);
				Response res = asynchHandler.requestPUT(builder, 
	                  Entity.entity(multiPartInput, MediaType.MULTIPART_FORM_DATA), pm);
				// because if no response has been received it returns null
				if (res == null)
					return null;
				
				if (!Response.class.isAssignableFrom(response) 
				         && res.getStatus()>=400)
					throw new WebApplicationExceptionMessage(res);

				// a simple mechanism to leave the handling
				// of the response to the caller
				if (!Response.class.isAssignableFrom(response))
					return res.readEntity(response);

				return response.cast(res);					
			}
 
		}
	}

	@SuppressWarnings("all")
	public static class DatasourceScl {
		private Client _client;
		private UriBuilder _uriBuilder;
		private Map<String, Object> _templateAndMatrixParameterValues;

		private DatasourceScl(Client c, UriBuilder b, Map<String, Object> m) {
			_client = c;
			_uriBuilder = b.clone();
			_templateAndMatrixParameterValues = m;
		}

		public DatasourceScl(Client c, URI u, String _datasource) {               
			_client = c;
			_uriBuilder = UriBuilder.fromUri(u);
			_uriBuilder = _uriBuilder.path("/{datasource}/scl");

			_templateAndMatrixParameterValues = new HashMap<String, Object>();
			_templateAndMatrixParameterValues.put("datasource", _datasource);
		}

		// takes the template parameters from a URI matching the resource template
		public DatasourceScl(Client c, URI base) {
			_client = c;

			StringBuilder path = new StringBuilder(BASE_URI.toString());
			if (path.charAt(path.length()-1)!='/')
				path.append("/{datasource}/scl");
			else
				path.append("{datasource}/scl");

			_uriBuilder = UriBuilder.fromPath(path.toString());
			_templateAndMatrixParameterValues = new HashMap<String, Object>();
			UriTemplate template = new UriTemplate(path.toString());
			Map <String,String> parameters = new HashMap<String, String>();
			template.match(base.toString(), parameters);

			_templateAndMatrixParameterValues.putAll(parameters);
		}

		public void closeClient() {
			_client.close();
		}

				
		public String getDatasource() {
			return (String)_templateAndMatrixParameterValues.get("datasource");          
		}
		
		public DatasourceScl setDatasource(String _datasource) {               
			Map<String, Object> m = new HashMap<String, Object>(_templateAndMatrixParameterValues);
			UriBuilder b = _uriBuilder.clone();
			m.put("datasource", _datasource);
			return new DatasourceScl(_client, b, m);
		}
		
		public <T> T postMultipartFormDataAs(Object multiPartInput,
                                               GenericType<T> responseType,
                                               IProgressMonitor pm) {

			UriBuilder localUriBuilder = _uriBuilder.clone();
			WebTarget resource = _client.target(localUriBuilder.
			                        buildFromMap(_templateAndMatrixParameterValues));
			
			Builder builder = resource
			                    .request(MediaType.WILDCARD);

			EndevorRestAsynchHandler asynchHandler = new EndevorRestAsynchHandler(_client);
			Response response = asynchHandler.requestPOST(builder, 
                      Entity.entity(multiPartInput, MediaType.MULTIPART_FORM_DATA), pm);
			
			// because if no response has been received it returns null
			if (response == null)
				return null;
							  
			if (response.getStatus()>=400)
				throw new WebApplicationExceptionMessage(response);

			return response.readEntity(responseType);
		}

		public <T> T postMultipartFormDataAs(
			                   Object multiPartInput, 
			                   Class<T> response,
			                   IProgressMonitor pm) {
			
			UriBuilder localUriBuilder = _uriBuilder.clone();
			WebTarget resource = _client.target(localUriBuilder.
			                        buildFromMap(_templateAndMatrixParameterValues));
			
			Builder builder = resource
			                    .request(MediaType.WILDCARD);

			EndevorRestAsynchHandler asynchHandler = new EndevorRestAsynchHandler(_client);
			Response res = asynchHandler.requestPOST(builder, 
                Entity.entity(multiPartInput, MediaType.MULTIPART_FORM_DATA), pm);
			// because if no response has been received it returns null
			if (res == null)
				return null;
			
			if (!Response.class.isAssignableFrom(response) 
			         && res.getStatus()>=400)
				throw new WebApplicationExceptionMessage(res);

			// a simple mechanism to leave the handling
			// of the response to the caller
			if (!Response.class.isAssignableFrom(response))
				return res.readEntity(response);

			return response.cast(res);	
		}
	}
}
