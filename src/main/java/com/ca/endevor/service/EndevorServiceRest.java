package com.ca.endevor.service;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.Invocation.Builder;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Configurable;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriBuilder;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.eclipse.core.runtime.IProgressMonitor;
import org.glassfish.jersey.uri.UriTemplate;
import org.xml.sax.InputSource;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class EndevorServiceRest {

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
	/**
	 * 
	 * Base URI the Jersey Java client calls.
	 *
	 */
	public static final URI BASE_URI;

	static {
		URI originalURI = URI.create("http://endevor.example:9113/EndevorService/rest/");
		InputStream catalog = EndevorServiceRest.class.getResourceAsStream("/META-INF/jax-rs-catalog.xml");
		if(catalog != null) {
			try {
				XPath xpath = XPathFactory.newInstance().newXPath();
				//string that is used to determine the resource path
				String expression = "/*[name(.) = 'catalog']/*[name(.) = 'uri' and @name ='"+originalURI+"']/@uri";
				String uriString = xpath.evaluate(expression, new InputSource(catalog));
				if(uriString != null && uriString.length() > 0) {
					originalURI = URI.create(uriString);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}finally{
				try {
					catalog.close();
				} catch (IOException e) {
				}
			}				
		}
		BASE_URI = originalURI;
	}

	public static DatasourceDirectory datasourceDirectory(Client _client, URI baseURI, String datasource) {
		return new DatasourceDirectory(_client, baseURI, datasource);
	}

    /** Hook that is called when client is created. */
    private static void customizeClientConfiguration(Configurable cc) {}

    /** Creation of client. */
    private static Client createClientInstance() {
        return ClientBuilder.newClient();
    }

    /** Creation of client including customization. */
    public static Client createClient() {
        Client client = createClientInstance();
        customizeClientConfiguration(client);
        return client;
    }

	public static DatasourceDirectory datasourceDirectory(String datasource) {
		return datasourceDirectory(createClient(), BASE_URI, datasource);
	}

	public static DatasourceDirectory datasourceDirectory(Client _client, String datasource) {
		return datasourceDirectory(_client, BASE_URI, datasource);
	}

	public static Application application() {
		return application(createClient(), BASE_URI);
	}

	public static Application application(Client _client, URI baseURI) {
		return new Application(_client, baseURI);
	}

	public static Application application(Client _client) {
		return application(_client, BASE_URI);
	}

	public static DatasourceEnvEnvironmentStgnum datasourceEnvEnvironmentStgnum(Client _client, URI baseURI, String datasource, String environment) {
		return new DatasourceEnvEnvironmentStgnum(_client, baseURI, datasource, environment);
	}

	public static DatasourceEnvEnvironmentStgnum datasourceEnvEnvironmentStgnum(String datasource, String environment) {
		return datasourceEnvEnvironmentStgnum(createClient(), BASE_URI, datasource, environment);
	}

	public static DatasourceEnvEnvironmentStgnum datasourceEnvEnvironmentStgnum(Client _client, String datasource, String environment) {
		return datasourceEnvEnvironmentStgnum(_client, BASE_URI, datasource, environment);
	}

	public static DatasourceEnvEnvironmentStgnumStageSysSystemSubsys datasourceEnvEnvironmentStgnumStageSysSystemSubsys(Client _client, URI baseURI, String datasource, String environment, String stage, String system) {
		return new DatasourceEnvEnvironmentStgnumStageSysSystemSubsys(_client, baseURI, datasource, environment, stage, system);
	}

	public static DatasourceEnvEnvironmentStgnumStageSysSystemSubsys datasourceEnvEnvironmentStgnumStageSysSystemSubsys(String datasource, String environment, String stage, String system) {
		return datasourceEnvEnvironmentStgnumStageSysSystemSubsys(createClient(), BASE_URI, datasource, environment, stage, system);
	}

	public static DatasourceEnvEnvironmentStgnumStageSysSystemSubsys datasourceEnvEnvironmentStgnumStageSysSystemSubsys(Client _client, String datasource, String environment, String stage, String system) {
		return datasourceEnvEnvironmentStgnumStageSysSystemSubsys(_client, BASE_URI, datasource, environment, stage, system);
	}

	public static DatasourceTypeSequence datasourceTypeSequence(Client _client, URI baseURI, String datasource) {
		return new DatasourceTypeSequence(_client, baseURI, datasource);
	}

	public static DatasourceTypeSequence datasourceTypeSequence(String datasource) {
		return datasourceTypeSequence(createClient(), BASE_URI, datasource);
	}

	public static DatasourceTypeSequence datasourceTypeSequence(Client _client, String datasource) {
		return datasourceTypeSequence(_client, BASE_URI, datasource);
	}

	public static DatasourcePackages datasourcePackages(Client _client, URI baseURI, String datasource) {
		return new DatasourcePackages(_client, baseURI, datasource);
	}

	public static DatasourcePackages datasourcePackages(String datasource) {
		return datasourcePackages(createClient(), BASE_URI, datasource);
	}

	public static DatasourcePackages datasourcePackages(Client _client, String datasource) {
		return datasourcePackages(_client, BASE_URI, datasource);
	}

	public static DatasourceEnv datasourceEnv(Client _client, URI baseURI, String datasource) {
		return new DatasourceEnv(_client, baseURI, datasource);
	}

	public static DatasourceEnv datasourceEnv(String datasource) {
		return datasourceEnv(createClient(), BASE_URI, datasource);
	}

	public static DatasourceEnv datasourceEnv(Client _client, String datasource) {
		return datasourceEnv(_client, BASE_URI, datasource);
	}

	public static DatasourceEnvEnvironmentStgnumStageSysSystemType datasourceEnvEnvironmentStgnumStageSysSystemType(Client _client, URI baseURI, String datasource, String environment, String stage, String system) {
		return new DatasourceEnvEnvironmentStgnumStageSysSystemType(_client, baseURI, datasource, environment, stage, system);
	}

	public static DatasourceEnvEnvironmentStgnumStageSysSystemType datasourceEnvEnvironmentStgnumStageSysSystemType(String datasource, String environment, String stage, String system) {
		return datasourceEnvEnvironmentStgnumStageSysSystemType(createClient(), BASE_URI, datasource, environment, stage, system);
	}

	public static DatasourceEnvEnvironmentStgnumStageSysSystemType datasourceEnvEnvironmentStgnumStageSysSystemType(Client _client, String datasource, String environment, String stage, String system) {
		return datasourceEnvEnvironmentStgnumStageSysSystemType(_client, BASE_URI, datasource, environment, stage, system);
	}

	public static DatasourceEnvEnvironmentStgnumStageSys datasourceEnvEnvironmentStgnumStageSys(Client _client, URI baseURI, String datasource, String environment, String stage) {
		return new DatasourceEnvEnvironmentStgnumStageSys(_client, baseURI, datasource, environment, stage);
	}

	public static DatasourceEnvEnvironmentStgnumStageSys datasourceEnvEnvironmentStgnumStageSys(String datasource, String environment, String stage) {
		return datasourceEnvEnvironmentStgnumStageSys(createClient(), BASE_URI, datasource, environment, stage);
	}

	public static DatasourceEnvEnvironmentStgnumStageSys datasourceEnvEnvironmentStgnumStageSys(Client _client, String datasource, String environment, String stage) {
		return datasourceEnvEnvironmentStgnumStageSys(_client, BASE_URI, datasource, environment, stage);
	}

	public static DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle datasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle(Client _client, URI baseURI, String datasource, String environment, String stage, String system, String subsystem, String type) {
		return new DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle(_client, baseURI, datasource, environment, stage, system, subsystem, type);
	}

	public static DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle datasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle(String datasource, String environment, String stage, String system, String subsystem, String type) {
		return datasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle(createClient(), BASE_URI, datasource, environment, stage, system, subsystem, type);
	}

	public static DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle datasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle(Client _client, String datasource, String environment, String stage, String system, String subsystem, String type) {
		return datasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle(_client, BASE_URI, datasource, environment, stage, system, subsystem, type);
	}

	public static DatasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup datasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup(Client _client, URI baseURI, String datasource, String environment, String stage, String system, String type) {
		return new DatasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup(_client, baseURI, datasource, environment, stage, system, type);
	}

	public static DatasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup datasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup(String datasource, String environment, String stage, String system, String type) {
		return datasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup(createClient(), BASE_URI, datasource, environment, stage, system, type);
	}

	public static DatasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup datasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup(Client _client, String datasource, String environment, String stage, String system, String type) {
		return datasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup(_client, BASE_URI, datasource, environment, stage, system, type);
	}

	public static DatasourceScl datasourceScl(Client _client, URI baseURI, String datasource) {
		return new DatasourceScl(_client, baseURI, datasource);
	}

	public static DatasourceScl datasourceScl(String datasource) {
		return datasourceScl(createClient(), BASE_URI, datasource);
	}

	public static DatasourceScl datasourceScl(Client _client, String datasource) {
		return datasourceScl(_client, BASE_URI, datasource);
	}

	public static DatasourceFingerprints datasourceFingerprints(Client _client, URI baseURI, String datasource) {
		return new DatasourceFingerprints(_client, baseURI, datasource);
	}

	public static DatasourceFingerprints datasourceFingerprints(String datasource) {
		return datasourceFingerprints(createClient(), BASE_URI, datasource);
	}

	public static DatasourceFingerprints datasourceFingerprints(Client _client, String datasource) {
		return datasourceFingerprints(_client, BASE_URI, datasource);
	}

	public static DatasourceAuth datasourceAuth(Client _client, URI baseURI, String datasource) {
		return new DatasourceAuth(_client, baseURI, datasource);
	}

	public static DatasourceAuth datasourceAuth(String datasource) {
		return datasourceAuth(createClient(), BASE_URI, datasource);
	}

	public static DatasourceAuth datasourceAuth(Client _client, String datasource) {
		return datasourceAuth(_client, BASE_URI, datasource);
	}

	public static Root root(Client _client, URI baseURI) {
		return new Root(_client, baseURI);
	}

	public static Root root() {
		return root(createClient(), BASE_URI);
	}

	public static Root root(Client _client) {
		return root(_client, BASE_URI);
	}

	public static class Application {

		private Client _client;
		private UriBuilder _uriBuilder;
		private Map<String, Object> _templateAndMatrixParameterValues;

		/**
		 * Create builder from UriBuilder
		 */
		private Application(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
			this._client = _client;
			this._uriBuilder = _uriBuilder.clone();
			this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
		}

		/**
		 * Create builder for Application
		 */
		public Application(Client _client, URI baseURI) {
			this._client = _client;
			this._uriBuilder = UriBuilder.fromUri(baseURI);
			this._uriBuilder = this._uriBuilder.path("/application");
			_templateAndMatrixParameterValues = new HashMap<String, Object>();
		}

		/**
		 * Close client used by builder.
		 */
		public void closeClient() {
			_client.close();
		}

		public Info info() {
			return new Info(_client, _uriBuilder.buildFromMap(_templateAndMatrixParameterValues));
		}

		public Health health() {
			return new Health(_client, _uriBuilder.buildFromMap(_templateAndMatrixParameterValues));
		}

		public static class Health {

			private Client _client;
			private UriBuilder _uriBuilder;
			private Map<String, Object> _templateAndMatrixParameterValues;

			/**
			 * Create builder from UriBuilder
			 */
			private Health(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
				this._client = _client;
				this._uriBuilder = _uriBuilder.clone();
				this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
			}

			/**
			 * Create builder for Health
			 */
			public Health(Client _client, URI baseURI) {
				this._client = _client;
				this._uriBuilder = UriBuilder.fromUri(baseURI);
				this._uriBuilder = this._uriBuilder.path("/health");
				_templateAndMatrixParameterValues = new HashMap<String, Object>();
			}

			/**
			 * Close client used by builder.
			 */
			public void closeClient() {
				_client.close();
			}

			/**
			 * Request getAsJson operation supported by Health.
			 * 
			 * @return the response entity, or null when no response was received
			 * @throws WebApplicationException
			 *             when receiving a HTTP response status code of 400 or above
			 */
			public <T> T getAsJson(GenericType<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });

				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response endevorResponse = asyncHandler.requestGET(resourceBuilder, monitor);
				if(endevorResponse == null) {
					return null;
				}
				if(endevorResponse.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(endevorResponse);	
				}else {
					return endevorResponse.readEntity(returnType);	
				}				
			}
			/**
			 * Request getAsJson operation supported by Health.
			 * 
			 * @return the response entity, the response itself when a Response is
			 *         requested, or null when no response was received
			 * @throws WebApplicationException
			 *             when receiving a HTTP response status code of 400 or above
			 *             and no Response is requested
			 */
			@SuppressWarnings("unchecked")
			public <T> T getAsJson(Class<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
				Response endevorResponse = null;
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				endevorResponse = asyncHandler.requestGET(resourceBuilder, monitor);
				if(endevorResponse == null) {
					return null;
				}				
				if( !Response.class.isAssignableFrom(returnType) &&
						endevorResponse.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(endevorResponse);	
				}
				if( !Response.class.isAssignableFrom(returnType)) {
					return (T) endevorResponse.readEntity(returnType);
				} else {
					return returnType.cast(endevorResponse);
				}				
			}			
		}

		public static class Info {

			private Client _client;
			private UriBuilder _uriBuilder;
			private Map<String, Object> _templateAndMatrixParameterValues;

			/**
			 * Create builder from UriBuilder
			 */
			private Info(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
				this._client = _client;
				this._uriBuilder = _uriBuilder.clone();
				this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
			}

			/**
			 * Create builder for Info
			 */
			public Info(Client _client, URI baseURI) {
				this._client = _client;
				this._uriBuilder = UriBuilder.fromUri(baseURI);
				this._uriBuilder = this._uriBuilder.path("/info");
				_templateAndMatrixParameterValues = new HashMap<String, Object>();
			}

			/**
			 * Close client used by builder.
			 */
			public void closeClient() {
				_client.close();
			}

			/**
			 * Request getAsJson operation supported by Info.
			 * 
			 * @return the response entity, or null when no response was received
			 * @throws WebApplicationException
			 *             when receiving a HTTP response status code of 400 or above
			 */
			public <T> T getAsJson(GenericType<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response endevorResponse = asyncHandler.requestGET(resourceBuilder, monitor);
				if(endevorResponse == null) {
					return null;
				}
				
				if(endevorResponse.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(endevorResponse);	
				}else {
					return endevorResponse.readEntity(returnType);	
				}
				
			}
			/**
			 * Request getAsJson operation supported by Info.
			 * 
			 * @return the response entity, the response itself when a Response is
			 *         requested, or null when no response was received
			 * @throws WebApplicationException
			 *             when receiving a HTTP response status code of 400 or above
			 *             and no Response is requested
			 */
			@SuppressWarnings("unchecked")
			public <T> T getAsJson(Class<T> returnType, IProgressMonitor monitor) {
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });

				Response endevorResponse = null;
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				endevorResponse = asyncHandler.requestGET(resourceBuilder, monitor);
				if(endevorResponse == null) {
					return null;
				}				
				if( !Response.class.isAssignableFrom(returnType) &&
						endevorResponse.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(endevorResponse);	
				}
				if( !Response.class.isAssignableFrom(returnType)) {
					return (T) endevorResponse.readEntity(returnType);
				} else {
					return returnType.cast(endevorResponse);
				}
			}
		}

	}

	public static class DatasourceAuth {

		private Client _client;
		private UriBuilder _uriBuilder;
		private Map<String, Object> _templateAndMatrixParameterValues;

		/**
		 * Create builder from UriBuilder
		 */
		private DatasourceAuth(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
			this._client = _client;
			this._uriBuilder = _uriBuilder.clone();
			this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
		}

		/**
		 * Create builder for Authentication
		 */
		public DatasourceAuth(Client _client, URI baseURI, String datasource) {
			this._client = _client;
			this._uriBuilder = UriBuilder.fromUri(baseURI);
			this._uriBuilder = this._uriBuilder.path("/{datasource}/auth");
			_templateAndMatrixParameterValues = new HashMap<String, Object>();
			_templateAndMatrixParameterValues.put("datasource", datasource);
		}

		/**
		 * Close client used by builder.
		 */
		public void closeClient() {
			_client.close();
		}

		/**
		 * Create builder for Authentication from a full resource URI.
		 */
		public DatasourceAuth(Client _client, URI uri) {
			this._client = _client;

			StringBuilder uriString = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
			if (uriString.charAt(uriString.length() - 1) != '/') {
				uriString.append("/{datasource}/auth");
			} else {
				uriString.append("{datasource}/auth");
			}

			this._uriBuilder = UriBuilder.fromPath(uriString.toString());
			_templateAndMatrixParameterValues = new HashMap<String, Object>();
			HashMap<String, String> parameters = new HashMap<String, String>();
			new UriTemplate(uriString.toString()).match(uri.toString(), parameters);
			_templateAndMatrixParameterValues.putAll(parameters);
		}

		/**
		 * Get value of datasource path parameter of Authentication resource.
		 */
		public String getDatasource() {
			return ((String) _templateAndMatrixParameterValues.get("datasource"));
		}

		/**
		 * Set value of datasource path parameter of Authentication resource.
		 * 
		 * @return new instance of DatasourceAuth
		 */
		public DatasourceAuth setDatasource(String datasource) {
			Map<String, Object> _newTemplateAndMatrixParameterValues = new HashMap<String, Object>(_templateAndMatrixParameterValues);
			UriBuilder _newUriBuilder = _uriBuilder.clone();
			_newTemplateAndMatrixParameterValues.put("datasource", datasource);
			return new DatasourceAuth(_client, _newUriBuilder, _newTemplateAndMatrixParameterValues);
		}

		/**
		 * Request getAsJson operation supported by Authentication.
		 * 
		 * @return the response entity, or null when no response was received
		 */
		public <T> T getAsJson(GenericType<T> returnType, IProgressMonitor monitor) {
			UriBuilder localUriBuilder = _uriBuilder.clone();
			WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
			Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });

			EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
			Response endevorResponse = asyncHandler.requestGET(resourceBuilder, monitor);
			if(endevorResponse == null) {
				return null;
			}
			return endevorResponse.readEntity(returnType);
		}

		/**
		 * Request getAsJson operation supported by Authentication.
		 * 
		 * @return the response entity, the response itself when a Response is
		 *         requested, or null when no response was received
		 * @throws WebApplicationException
		 *             when the request fails
		 */
		@SuppressWarnings("unchecked")
		public <T> T getAsJson(Class<T> returnType, IProgressMonitor monitor) {
			UriBuilder localUriBuilder = _uriBuilder.clone();
			WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
			Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });

			Response endevorResponse = null;
			try {
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				endevorResponse = asyncHandler.requestGET(resourceBuilder, monitor);
				if(endevorResponse == null) {
					return null;
				}
			} catch(Exception ex) {
				throw new WebApplicationExceptionMessage(endevorResponse);
			}
			
			if( !Response.class.isAssignableFrom(returnType)) {
				return (T) endevorResponse.readEntity(returnType);
			} else {
				return returnType.cast(endevorResponse);
			}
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

    /**
     * Resource class for template path:
     * /{datasource}/env/{environment}/stgnum/{stage}/sys
     */
    public static class DatasourceEnvEnvironmentStgnumStageSys {
        private Client _client;
        private UriBuilder _uriBuilder;
        private Map<String, Object> _templateAndMatrixParameterValues;

        /**
         * Create a new resource class instance for path template
         * {@code /{datasource}/env/{environment}/stgnum/{stage}/sys}.
         */
        private DatasourceEnvEnvironmentStgnumStageSys(Client client, UriBuilder uriBuilder, Map<String, Object> parentTemplateAndMatrixParameters) {
            _client = client;
            _uriBuilder = uriBuilder.clone();
            _templateAndMatrixParameterValues = parentTemplateAndMatrixParameters;
        }

        /**
         * Create a new resource class instance for path template
         * {@code /{datasource}/env/{environment}/stgnum/{stage}/sys}.
         * <p />
         */
        public DatasourceEnvEnvironmentStgnumStageSys(Client client, URI baseUri, String datasource, String environment, String stage) {
            this._client = client;
            _uriBuilder = UriBuilder.fromUri(baseUri);
            _uriBuilder = _uriBuilder.path("/{datasource}/env/{environment}/stgnum/{stage}/sys"); //$NON-NLS-1$
            _templateAndMatrixParameterValues = new HashMap<>();
            _templateAndMatrixParameterValues.put("datasource", datasource); //$NON-NLS-1$
            _templateAndMatrixParameterValues.put("environment", environment); //$NON-NLS-1$
            _templateAndMatrixParameterValues.put("stage", stage); //$NON-NLS-1$
        }

        /**
         * Create a new resource class instance for path template
         * {@code /{datasource}/env/{environment}/stgnum/{stage}/sys}.
         * <p />
         */
        public DatasourceEnvEnvironmentStgnumStageSys(Client client, URI uri) {
        	_client = client;
            StringBuilder template = new StringBuilder(BASE_URI.toString());
            if (template.charAt(template.length() - 1) != '/') //$NON-NLS-1$
                template.append("/{datasource}/env/{environment}/stgnum/{stage}/sys"); //$NON-NLS-1$
            else
                template.append("{datasource}/env/{environment}/stgnum/{stage}/sys"); //$NON-NLS-1$

            _uriBuilder = UriBuilder.fromPath(template.toString());
            _templateAndMatrixParameterValues = new HashMap<>();

            UriTemplate uriTemplate = new UriTemplate(template.toString());
            HashMap<String, String> parameters = new HashMap<>();
            uriTemplate.match(uri.toString(), parameters);
            _templateAndMatrixParameterValues.putAll(parameters);
        }

        /**
         * Closes the client.
         */
        public void closeClient() {
            _client.close();
        }

        /**
         * Get the {@code datasource} path parameter value.
         *
         * @return The {@code datasource} path parameter value.
         */
        public String getDatasource() {
            return (String) _templateAndMatrixParameterValues.get("datasource"); //$NON-NLS-1$
        }

        /**
         * Return a new resource instance with the {@code datasource} path
         * parameter set to the new value.
         *
         * @param datasource new {@code datasource} value.
         * @return new resource instance with the updated path parameter value.
         */
        public DatasourceEnvEnvironmentStgnumStageSys setDatasource(String datasource) {
            Map<String, Object> copyMap = new HashMap<>(_templateAndMatrixParameterValues);
            UriBuilder copyUriBuilder = _uriBuilder.clone();
            copyMap.put("datasource", datasource); //$NON-NLS-1$
            return new DatasourceEnvEnvironmentStgnumStageSys(_client, copyUriBuilder, copyMap);
        }

        /**
         * Get the {@code environment} path parameter value.
         *
         * @return The {@code environment} path parameter value.
         */
        public String getEnvironment() {
            return (String) _templateAndMatrixParameterValues.get("environment"); //$NON-NLS-1$
        }

        /**
         * Return a new resource instance with the {@code environment} path
         * parameter set to the new value.
         *
         * @param environment new {@code environment} value.
         * @return new resource instance with the updated path parameter value.
         */
        public DatasourceEnvEnvironmentStgnumStageSys setEnvironment(String environment) {
            Map<String, Object> copyMap = new HashMap<>(_templateAndMatrixParameterValues);
            UriBuilder copyUriBuilder = _uriBuilder.clone();
            copyMap.put("environment", environment); //$NON-NLS-1$
            return new DatasourceEnvEnvironmentStgnumStageSys(_client, copyUriBuilder, copyMap);
        }

        /**
         * Get the {@code stage} path parameter value.
         *
         * @return The {@code stage} path parameter value.
         */
        public String getStage() {
            return (String) _templateAndMatrixParameterValues.get("stage"); //$NON-NLS-1$
        }

        /**
         * Return a new resource instance with the {@code stage} path
         * parameter set to the new value.
         *
         * @param stage new {@code stage} value.
         * @return new resource instance with the updated path parameter value.
         */
        public DatasourceEnvEnvironmentStgnumStageSys setStage(String stage) {
            Map<String, Object> copyMap = new HashMap<>(_templateAndMatrixParameterValues);
            UriBuilder copyUriBuilder = _uriBuilder.clone();
            copyMap.put("stage", stage); //$NON-NLS-1$
            return new DatasourceEnvEnvironmentStgnumStageSys(_client, copyUriBuilder, copyMap);
        }

        /**
         * This method returns a Json Object from a GET request.
         * 
         * @param <T> The type described by the GenericType passed in.
         * @param returnType A GenericType which outlines what object JSON will be returned as.
         * @param monitor An Eclipse progress monitor for the GET request.
         * @return The read entity, or null if no response was received.
         */
        public <T> T getAsJson(GenericType<T> returnType, IProgressMonitor monitor) {
            UriBuilder localUriBuilder = _uriBuilder.clone();
            WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);

    		EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
    		Response response = asyncHandler.requestGET(resourceBuilder, monitor);
    		if (response == null)
    			return null;
    		if (response.getStatus() >= 400) {
    			throw new WebApplicationExceptionMessage(response);
    		}
    		return response.readEntity(returnType);
        }

        /**
         * This method returns a Json Object from a GET request.
         * 
         * @param <T> The type of the Class passed in.<br>
         * @param returnType A Class which outlines what object JSON will be returned
         * as. For example: <code>Component.class</code><br>
         * @param monitor An Eclipse progress monitor for the GET request.
         * @return The read entity, the response itself if a Response is asked for, or null
         * if no response was received.
         */
        public <T> T getAsJson(Class<T> returnType, IProgressMonitor monitor) {
            UriBuilder localUriBuilder = _uriBuilder.clone();
            WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);

    		EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
    		Response response = asyncHandler.requestGET(resourceBuilder, monitor);
    		if (response == null)
    			return null;
    		// A Response is returned regardless of status code.
    		if (!Response.class.isAssignableFrom(returnType)) {
	    		if (response.getStatus() >= 400)
	        		throw new WebApplicationExceptionMessage(response);
    		}
    		if (!Response.class.isAssignableFrom(returnType))
    			return response.readEntity(returnType);
    		else
    			return returnType.cast(response);
        }

        /**
         * This method returns a Json Object from a GET request.
         * @param path value of the 'path' query parameter, or null to leave it out.<br>
         * @param search value of the 'search' query parameter, or null to leave it out.<br> 
         * @param _return value of the 'return' query parameter, or null to leave it out.<br> 
         * @param returnType A GenericType which outlines what object JSON will be returned as.
         * @param monitor
         * An Eclipse progress monitor for the GET request.
         * @return The read entity, or null if no response was received.
         */
        public <T> T getAsJson(String path, String search, String _return, GenericType<T> returnType, IProgressMonitor monitor) {
            UriBuilder localUriBuilder = _uriBuilder.clone();
            if (path != null) {
            	localUriBuilder = localUriBuilder.replaceQueryParam("path", path); //$NON-NLS-1$
            }
            else {
            	localUriBuilder = localUriBuilder.replaceQueryParam("path", (Object[])null); //$NON-NLS-1$
            }
            if (search != null) {
            	localUriBuilder = localUriBuilder.replaceQueryParam("search", search); //$NON-NLS-1$
            }
            else {
            	localUriBuilder = localUriBuilder.replaceQueryParam("search", (Object[])null); //$NON-NLS-1$
            }
            if (_return != null) {
            	localUriBuilder = localUriBuilder.replaceQueryParam("return", _return); //$NON-NLS-1$
            }
            else {
            	localUriBuilder = localUriBuilder.replaceQueryParam("return", (Object[])null); //$NON-NLS-1$
            }
            WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);

    		EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
    		Response response = asyncHandler.requestGET(resourceBuilder, monitor);
    		if (response == null)
    			return null;
    		if (response.getStatus() >= 400)
    			throw new WebApplicationExceptionMessage(response);
    		return response.readEntity(returnType);
        }

        /**
         * This method returns a Json Object from a GET request.
         * @param <T> The type of the Class passed in.<br>
         * @param path value of the 'path' query parameter, or null to leave it out.<br>
         * @param search value of the 'search' query parameter, or null to leave it out.<br> 
         * @param _return value of the 'return' query parameter, or null to leave it out.<br> 
         * @param returnType A Class which outlines what object JSON will be returned
         * as. For example: <code>Component.class</code><br>
         * @param monitor An Eclipse progress monitor for the GET request.
         * @return The read entity, the response itself if a Response is asked for, or null
         * if no response was received.
         */
        public <T> T getAsJson(String path, String search, String _return, Class<T> returnType, IProgressMonitor monitor) {
            UriBuilder localUriBuilder = _uriBuilder.clone();
            if (path != null) {
            	localUriBuilder = localUriBuilder.replaceQueryParam("path", path); //$NON-NLS-1$
            }
            else {
            	localUriBuilder = localUriBuilder.replaceQueryParam("path", (Object[])null); //$NON-NLS-1$
            }
            if (search != null) {
            	localUriBuilder = localUriBuilder.replaceQueryParam("search", search); //$NON-NLS-1$
            }
            else {
            	localUriBuilder = localUriBuilder.replaceQueryParam("search", (Object[])null); //$NON-NLS-1$
            }
            if (_return != null) {
            	localUriBuilder = localUriBuilder.replaceQueryParam("return", _return); //$NON-NLS-1$
            }
            else {
            	localUriBuilder = localUriBuilder.replaceQueryParam("return", (Object[])null); //$NON-NLS-1$
            }
            WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
            
    		EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
    		Response response = asyncHandler.requestGET(resourceBuilder, monitor);
    		if (response == null)
    			return null;
    		// A Response is returned regardless of status code.
    		if (!Response.class.isAssignableFrom(returnType)) {
	    		if (response.getStatus() >= 400)
	            	throw new WebApplicationExceptionMessage(response);
    		}
    		if (!Response.class.isAssignableFrom(returnType))
    			return response.readEntity(returnType);
    		else
    			return returnType.cast(response);
        }

        /**
         * Access the sub-resource with the specified template and matrix parameter
         * values.
         *
         * @param system value of the 'system' path / matrix parameter.
         * @return sub-resource.
         */
        public System system(String system) {
            return new System(_client, _uriBuilder.buildFromMap(_templateAndMatrixParameterValues), system);
        }

        /**
         * Resource class for template path:
         * /{datasource}/env/{environment}/stgnum/{stage}/sys/{system}
         */
        public static class System {
            private Client _client;
            private UriBuilder _uriBuilder;
            private Map<String, Object> _templateAndMatrixParameterValues;

            /**
             * Create a new resource class instance for path template
             * {@code /{datasource}/env/{environment}/stgnum/{stage}/sys/{system}}.
             */
            private System(Client client, UriBuilder uriBuilder, Map<String, Object> parentTemplateAndMatrixParameters) {
                _client = client;
                _uriBuilder = uriBuilder.clone();
                _templateAndMatrixParameterValues = parentTemplateAndMatrixParameters;
            }

            /**
             * Create a new resource class instance for path template
             * {@code /{datasource}/env/{environment}/stgnum/{stage}/sys/{system}}.
             * <p />
             */
            public System(Client client, URI baseUri, String system) {
            	_client = client;
                _uriBuilder = UriBuilder.fromUri(baseUri);
                _uriBuilder = _uriBuilder.path("/{system}"); //$NON-NLS-1$
                _templateAndMatrixParameterValues = new HashMap<>();
                _templateAndMatrixParameterValues.put("system", system); //$NON-NLS-1$
            }

            /**
             * Create a new resource class instance for path template
             * {@code /{datasource}/env/{environment}/stgnum/{stage}/sys/{system}}.
             * <p />
             */
            public System(Client client, URI uri) {
            	_client = client;
                StringBuilder template = new StringBuilder(BASE_URI.toString());
                if (template.charAt(template.length() - 1) != '/') //$NON-NLS-1$
                    template.append("/{datasource}/env/{environment}/stgnum/{stage}/sys/{system}"); //$NON-NLS-1$
                else
                    template.append("{datasource}/env/{environment}/stgnum/{stage}/sys/{system}"); //$NON-NLS-1$

                _uriBuilder = UriBuilder.fromPath(template.toString());
                _templateAndMatrixParameterValues = new HashMap<>();

                UriTemplate uriTemplate = new UriTemplate(template.toString());
                HashMap<String, String> parameters = new HashMap<>();
                uriTemplate.match(uri.toString(), parameters);
                _templateAndMatrixParameterValues.putAll(parameters);
            }

            /**
             * Closes the client.
             */
            public void closeClient() {
                _client.close();
            }

            /**
             * Get the {@code system} path parameter value.
             *
             * @return The {@code system} path parameter value.
             */
            public String getSystem() {
                return (String) _templateAndMatrixParameterValues.get("system"); //$NON-NLS-1$
            }

            /**
             * Return a new resource instance with the {@code system} path parameter
             * set to the new value.
             *
             * @param system new {@code system} value.
             * @return new resource instance with the updated path parameter value.
             */
            public System setSystem(String system) {
                Map<String, Object> copyMap = new HashMap<>(_templateAndMatrixParameterValues);
                UriBuilder copyUriBuilder = _uriBuilder.clone();
                copyMap.put("system", system); //$NON-NLS-1$
                return new System(_client, copyUriBuilder, copyMap);
            }

            /**
             * This method returns a Json Object from a GET request.
             * 
             * @param <T> The type described by the GenericType passed in.
             * @param returnType A GenericType which outlines what object JSON will be returned as.<br>
             * @param monitor An Eclipse progress monitor for the GET request.
             * @return The read entity, or null if no response was received.
             */
            public <T> T getAsJson(GenericType<T> returnType, IProgressMonitor monitor) {
                UriBuilder localUriBuilder = _uriBuilder.clone();
                WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
            
        		EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
        		Response response = asyncHandler.requestGET(resourceBuilder, monitor);
        		if (response == null)
        			return null;
        		if (response.getStatus() >= 400)
        			throw new WebApplicationExceptionMessage(response);
        		return response.readEntity(returnType);
            }

            /**
             * This method returns a Json Object from a GET request.
             * @param <T> The type of the Class passed in.<br>
             * @param returnType A Class which outlines what object JSON will be returned
             * as. For example: <code>Element.class</code><br>
             * @param monitor
             * An Eclipse progress monitor for the GET request.
             * @return The read entity, the response itself if a Response is asked for, or null
             * if no response was received.
             */
            public <T> T getAsJson(Class<T> returnType, IProgressMonitor monitor) {
                UriBuilder localUriBuilder = _uriBuilder.clone();
                WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
                
        		EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
        		Response response = asyncHandler.requestGET(resourceBuilder, monitor);
        		if (response == null)
        			return null;
        		// A Response is returned regardless of status code.
        		if (!Response.class.isAssignableFrom(returnType)) {
	        		if (response.getStatus() >= 400)
	            		throw new WebApplicationExceptionMessage(response);
        		}
        		if (!Response.class.isAssignableFrom(returnType))
        			return response.readEntity(returnType);
        		else
        			return returnType.cast(response);
            }

            /**
             * This method returns a Json Object from a GET request.
             * @param <T> The type described by the GenericType passed in.<br>
             * @param path value of the 'path' query parameter, or null to leave it out.<br>
             * @param search value of the 'search' query parameter, or null to leave it out.<br> 
             * @param _return value of the 'return' query parameter, or null to leave it out.<br> 
             * @param returnType A GenericType which outlines what object JSON will be returned as.
             * @param monitor An Eclipse progress monitor for the GET request.
             * @return The read entity, or null if no response was received.
             */
            public <T> T getAsJson(String path, String search, String _return, GenericType<T> returnType, IProgressMonitor monitor) {
                UriBuilder localUriBuilder = _uriBuilder.clone();
                if (path != null) {
                	localUriBuilder = localUriBuilder.replaceQueryParam("path", path); //$NON-NLS-1$
                }
                else {
                	localUriBuilder = localUriBuilder.replaceQueryParam("path", (Object[])null); //$NON-NLS-1$
                }
                if (search != null) {
                	localUriBuilder = localUriBuilder.replaceQueryParam("search", search); //$NON-NLS-1$
                }
                else {
                	localUriBuilder = localUriBuilder.replaceQueryParam("search", (Object[])null); //$NON-NLS-1$
                }
                if (_return != null) {
                	localUriBuilder = localUriBuilder.replaceQueryParam("return", _return); //$NON-NLS-1$
                }
                else {
                	localUriBuilder = localUriBuilder.replaceQueryParam("return", (Object[])null); //$NON-NLS-1$
                }
                WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
                
        		EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
        		Response response = asyncHandler.requestGET(resourceBuilder, monitor);
        		if (response == null)
        			return null;
        		if (response.getStatus() >= 400)
        			throw new WebApplicationExceptionMessage(response);
        		return response.readEntity(returnType);
            }

            /**
             * This method returns a Json Object from a GET request.
             * @param <T> The type of the Class passed in.<br>
             * @param path value of the 'path' query parameter, or null to leave it out.<br>
             * @param search value of the 'search' query parameter, or null to leave it out.<br> 
             * @param _return value of the 'return' query parameter, or null to leave it out.<br> 
             * @param returnType A Class which outlines what object JSON will be returned
             * as. For example: <code>Element.class</code><br>
             * @param monitor An Eclipse progress monitor for the GET request.
             * @return The read entity, the response itself if a Response is asked for, or null
             * if no response was received.
             */
            public <T> T getAsJson(String path, String search, String _return, Class<T> returnType, IProgressMonitor monitor) {
                UriBuilder localUriBuilder = _uriBuilder.clone();
                if (path != null) {
                	localUriBuilder = localUriBuilder.replaceQueryParam("path", path); //$NON-NLS-1$
                }
                else {
                	localUriBuilder = localUriBuilder.replaceQueryParam("path", (Object[])null); //$NON-NLS-1$
                }
                if (search != null) {
                	localUriBuilder = localUriBuilder.replaceQueryParam("search", search); //$NON-NLS-1$
                }
                else {
                	localUriBuilder = localUriBuilder.replaceQueryParam("search", (Object[])null); //$NON-NLS-1$
                }
                if (_return != null) {
                	localUriBuilder = localUriBuilder.replaceQueryParam("return", _return); //$NON-NLS-1$
                }
                else {
                	localUriBuilder = localUriBuilder.replaceQueryParam("return", (Object[])null); //$NON-NLS-1$
                }
                WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
                
        		EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
        		Response response = asyncHandler.requestGET(resourceBuilder, monitor);
        		if (response == null)
        			return null;
        		// A Response is returned regardless of status code.
        		if (!Response.class.isAssignableFrom(returnType)) {
	        		if (response.getStatus() >= 400)
	            		throw new WebApplicationExceptionMessage(response);
        		}
        		if (!Response.class.isAssignableFrom(returnType))
        			return response.readEntity(returnType);
        		else
        			return returnType.cast(response);
            }
        }
    }
	
	public static class DatasourceEnvEnvironmentStgnumStageSysSystemSubsys {
		
		private Client _client;
		private UriBuilder _uriBuilder;
		private Map<String, Object> _templateAndMatrixParameterValues;
		
		private DatasourceEnvEnvironmentStgnumStageSysSystemSubsys(Client client, UriBuilder uriBuilder, Map<String, Object> map) {
			
			_client = client;
			_uriBuilder = uriBuilder.clone();
			_templateAndMatrixParameterValues = map;
			
		}
		
		public DatasourceEnvEnvironmentStgnumStageSysSystemSubsys(Client client, URI baseUri, String datasource, String environment, String stage, String system) {
			
			_client = client;
			_uriBuilder = UriBuilder.fromUri(baseUri);
			_uriBuilder = _uriBuilder.path("/{datasource}/env/{environment}/stgnum/{stage}/sys/{system}/subsys");
			_templateAndMatrixParameterValues = new HashMap<String, Object>();
			_templateAndMatrixParameterValues.put("datasource", datasource);
			_templateAndMatrixParameterValues.put("environment", environment);
			_templateAndMatrixParameterValues.put("stage", stage);
			_templateAndMatrixParameterValues.put("system", system);
			
		}
		
		public DatasourceEnvEnvironmentStgnumStageSysSystemSubsys(Client client, URI uri) {
			
			_client = client;
			StringBuilder template = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
			if(template.charAt(template.length()-1) != '/') {
				template.append("/{datasource}/env/{environment}/stgnum/{stage}/sys/{system}/subsys");
			} else {
				template.append("{datasource}/env/{environment}/stgnum/{stage}/sys/{system}/subsys");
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
		
		public String getDatasource() {
			
			return (String) _templateAndMatrixParameterValues.get("datasource");
			
		}
		
		public DatasourceEnvEnvironmentStgnumStageSysSystemSubsys setDatasource(String datasource) {
			
			Map<String, Object> copyMap = new HashMap<String, Object>(_templateAndMatrixParameterValues);
			UriBuilder copyUriBuilder = _uriBuilder.clone();
			copyMap.put("datasource", datasource);
			return new DatasourceEnvEnvironmentStgnumStageSysSystemSubsys(_client, copyUriBuilder, copyMap);
			
		}
		
		public String getEnvironment() {
			
			return (String) _templateAndMatrixParameterValues.get("environment");
			
		}
		
		public DatasourceEnvEnvironmentStgnumStageSysSystemSubsys setEnvironment(String environment) {
			
			Map<String, Object> copyMap = new HashMap<String, Object>(_templateAndMatrixParameterValues);
			UriBuilder copyUriBuilder = _uriBuilder.clone();
			copyMap.put("environment", environment);
			return new DatasourceEnvEnvironmentStgnumStageSysSystemSubsys(_client, copyUriBuilder, copyMap);
			
		}
		
		public String getStage() {
			
			return (String) _templateAndMatrixParameterValues.get("stage");
			
		}
		
		public DatasourceEnvEnvironmentStgnumStageSysSystemSubsys setStage(String stage) {
			
			Map<String, Object> copyMap = new HashMap<String, Object>(_templateAndMatrixParameterValues);
			UriBuilder copyUriBuilder = _uriBuilder.clone();
			copyMap.put("stage", stage);
			return new DatasourceEnvEnvironmentStgnumStageSysSystemSubsys(_client, copyUriBuilder, copyMap);
			
		}
		
		public String getSystem() {
			
			return (String) _templateAndMatrixParameterValues.get("system");
			
		}
		
		public DatasourceEnvEnvironmentStgnumStageSysSystemSubsys setSystem(String system) {
			
			Map<String, Object> copyMap = new HashMap<String, Object>(_templateAndMatrixParameterValues);
			UriBuilder copyUriBuilder = _uriBuilder.clone();
			copyMap.put("system", system);
			return new DatasourceEnvEnvironmentStgnumStageSysSystemSubsys(_client, copyUriBuilder, copyMap);
			
		}
		
		/**
		 * Gets a response body formatted according to the specified media type and, 
		 * if present, will attempt to parse the returned entity as an instance of 
		 * GenericType<T>. 
		 */
		public <T> T getAsJson(GenericType<T> returnType, IProgressMonitor monitor) {
			
			UriBuilder localUriBuilder = _uriBuilder.clone();
			WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
			Invocation.Builder resourceBuilder = resource.request(new String[] {
				"application/json"
			});
			EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
			Response response = asyncHandler.requestGET(resourceBuilder, monitor);
			if(response == null) {
				return null;
			}
			if (response.getStatus() >= 400) {
				throw new WebApplicationExceptionMessage(response);
			}
			return (T) response.readEntity( returnType);
			
		}
		
		/**
		 * Gets a response body formatted according to the specified media type 
		 * and, if present, will attempt to parse the returned entity as an 
		 * instance of returnType. 
		 */
		public <T>T getAsJson(Class<T> returnType, IProgressMonitor monitor) {
			
			UriBuilder localUriBuilder = _uriBuilder.clone();
			WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
			Invocation.Builder resourceBuilder = resource.request(new String[] {
				"application/json"
			});
			EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
			Response response = asyncHandler.requestGET(resourceBuilder, monitor);
			if(response == null) {
				return null;
			}
			if((!Response.class.isAssignableFrom(returnType)) && (response.getStatus() >= 400)) {
				throw new WebApplicationExceptionMessage(response);
			}
			if(!Response.class.isAssignableFrom(returnType)) {
				return (T) response.readEntity( returnType);
			}
			return returnType.cast(response);
			
		}
		
		/**
		 * Gets a response body formatted according to the specified media type and, 
		 * if present, will attempt to parse the returned entity as an instance of 
		 * GenericType<T>. 
		 */
		public <T> T getAsJson(String path, String search, String _return, GenericType<T> returnType, IProgressMonitor monitor) {
			
			UriBuilder localUriBuilder = _uriBuilder.clone();
			if(path != null) {
				localUriBuilder = localUriBuilder.replaceQueryParam("path", new Object[] {
					path
				});
			} else {
				localUriBuilder = localUriBuilder.replaceQueryParam("path", null);
			}
			if(search != null) {
				localUriBuilder = localUriBuilder.replaceQueryParam("search", new Object[] {
					search
				});
			} else {
				localUriBuilder = localUriBuilder.replaceQueryParam("search", null);
			}
			if(_return != null) {
				localUriBuilder = localUriBuilder.replaceQueryParam("return", new Object[] {
					_return
				});
			} else {
				localUriBuilder = localUriBuilder.replaceQueryParam("return", null);
			}
			WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
			Invocation.Builder resourceBuilder = resource.request(new String[] {
				"application/json"
			});
			EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
			Response response = asyncHandler.requestGET(resourceBuilder, monitor);
			if(response == null) {
				return null;
			}
			if (response.getStatus() >= 400) {
				throw new WebApplicationExceptionMessage(response);
			}
			return (T) response.readEntity( returnType);	
			
		}
		
		/**
		 * Gets a response body formatted according to the specified media type 
		 * and, if present, will attempt to parse the returned entity as an 
		 * instance of returnType. 
		 */
		public <T>T getAsJson(String path, String search, String _return, Class<T> returnType, IProgressMonitor monitor) {
			
			UriBuilder localUriBuilder = _uriBuilder.clone();
			if(path != null) {
				localUriBuilder = localUriBuilder.replaceQueryParam("path", new Object[] {
					path
				});
			} else {
				localUriBuilder = localUriBuilder.replaceQueryParam("path", null);
			}
			if(search != null) {
				localUriBuilder = localUriBuilder.replaceQueryParam("search", new Object[] {
					search
				});
			} else {
				localUriBuilder = localUriBuilder.replaceQueryParam("search", null);
			}
			if(_return != null) {
				localUriBuilder = localUriBuilder.replaceQueryParam("return", new Object[] {
					_return
				});
			} else {
				localUriBuilder = localUriBuilder.replaceQueryParam("return", null);
			}
			WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
			Invocation.Builder resourceBuilder = resource.request(new String[] {
				"application/json"
			});
			EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
			Response response = asyncHandler.requestGET(resourceBuilder, monitor);
			if(response == null) {
				return null;
			}
			if((!Response.class.isAssignableFrom(returnType)) && (response.getStatus() >= 400)) {
				throw new WebApplicationExceptionMessage(response);
			}
			if(!Response.class.isAssignableFrom(returnType)) {
				return (T) response.readEntity( returnType);
			}
			return returnType.cast(response);	
			
		}
		
		public Subsystem subsystem(String subsystem) {
			
			return new Subsystem(_client, _uriBuilder.buildFromMap(_templateAndMatrixParameterValues), subsystem);
			
		}
		
		public static class Subsystem {
			
			private Client _client;
			private UriBuilder _uriBuilder;
			private Map<String, Object> _templateAndMatrixParameterValues;
			
			private Subsystem(Client client, UriBuilder uriBuilder, Map<String, Object> map) {
				
				_client = client;
				_uriBuilder = uriBuilder.clone();
				_templateAndMatrixParameterValues = map;
				
			}
			
			public Subsystem(Client client, URI baseUri, String subsystem) {
				
				_client = client;
				_uriBuilder = UriBuilder.fromUri(baseUri);
				_uriBuilder = _uriBuilder.path("/{subsystem}");
				_templateAndMatrixParameterValues = new HashMap<String, Object>();
				_templateAndMatrixParameterValues.put("subsystem", subsystem);
				
			}
			
			public Subsystem(Client client, URI uri) {
				
				_client = client;
				StringBuilder template = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
				if (template.charAt(template.length()-1) != '/') {
					template.append("/{datasource}/env/{environment}/stgnum/{stage}/sys/{system}/subsys/{subsystem}");
				} else {
					template.append("{datasource}/env/{environment}/stgnum/{stage}/sys/{system}/subsys/{subsystem}");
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
			
			public String getSubsystem() {
				
				return (String) _templateAndMatrixParameterValues.get("subsystem");
				
			}
			
			public Subsystem setSubsystem(String subsystem) {
				
				Map<String, Object> copyMap = new HashMap<String, Object>(_templateAndMatrixParameterValues);
				UriBuilder copyUriBuilder = _uriBuilder.clone();
				copyMap.put("subsystem", subsystem);
				return new Subsystem(_client, copyUriBuilder, copyMap);
				
			}
			
			/**
			 * Gets a response body formatted according to the specified media type and, 
			 * if present, will attempt to parse the returned entity as an instance of 
			 * GenericType<T>. 
			 */
			public <T> T getAsJson(GenericType<T> returnType, IProgressMonitor monitor) {
				
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] {
					"application/json"
				});
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestGET(resourceBuilder, monitor);
				if(response == null) {
					return null;
				}
				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return (T) response.readEntity( returnType);
				
			}
			
			/**
			 * Gets a response body formatted according to the specified media type 
			 * and, if present, will attempt to parse the returned entity as an 
			 * instance of returnType. 
			 */
			public <T>T getAsJson(Class<T> returnType, IProgressMonitor monitor) {
				
				UriBuilder localUriBuilder = _uriBuilder.clone();
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] {
					"application/json"
				});
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestGET(resourceBuilder, monitor);
				if(response == null) {
					return null;
				}
				if((!Response.class.isAssignableFrom(returnType)) && (response.getStatus() >= 400)) {
					throw new WebApplicationExceptionMessage(response);
				}
				if(!Response.class.isAssignableFrom(returnType)) {
					return (T) response.readEntity( returnType);
				}
				return returnType.cast(response);
				
			}
			
			/**
			 * Gets a response body formatted according to the specified media type and, 
			 * if present, will attempt to parse the returned entity as an instance of 
			 * GenericType<T>. 
			 */
			public <T> T getAsJson(String path, String search, String _return, GenericType<T> returnType, IProgressMonitor monitor) {
				
				UriBuilder localUriBuilder = _uriBuilder.clone();
				if(path != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("path", new Object[] {
						path
					});
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("path", null);
				}
				if(search != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("search", new Object[] {
						search
					});
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("search", null);
				}
				if(_return != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("return", new Object[] {
						_return
					});
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("return", null);
				}
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] {
					"application/json"
				});
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestGET(resourceBuilder, monitor);
				if(response == null) {
					return null;
				}
				if (response.getStatus() >= 400) {
					throw new WebApplicationExceptionMessage(response);
				}
				return (T) response.readEntity( returnType);	
				
			}
			
			/**
			 * Gets a response body formatted according to the specified media type 
			 * and, if present, will attempt to parse the returned entity as an 
			 * instance of returnType. 
			 */
			public <T>T getAsJson(String path, String search, String _return, Class<T> returnType, IProgressMonitor monitor) {
				
				UriBuilder localUriBuilder = _uriBuilder.clone();
				if(path != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("path", new Object[] {
						path
					});
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("path", null);
				}
				if(search != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("search", new Object[] {
						search
					});
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("search", null);
				}
				if(_return != null) {
					localUriBuilder = localUriBuilder.replaceQueryParam("return", new Object[] {
						_return
					});
				} else {
					localUriBuilder = localUriBuilder.replaceQueryParam("return", null);
				}
				WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
				Invocation.Builder resourceBuilder = resource.request(new String[] {
					"application/json"
				});
				EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
				Response response = asyncHandler.requestGET(resourceBuilder, monitor);
				if(response == null) {
					return null;
				}
				if((!Response.class.isAssignableFrom(returnType)) && (response.getStatus() >= 400)) {
					throw new WebApplicationExceptionMessage(response);
				}
				if(!Response.class.isAssignableFrom(returnType)) {
					return (T) response.readEntity( returnType);
				}
				return returnType.cast(response);	
				
			}
		
		}
	
	}
	
	public static class DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle {
		
		private Client _client;
		private UriBuilder _uriBuilder;
		private Map<String, Object> _templateAndMatrixParameterValues;
		
		private DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle(Client client, UriBuilder uriBuilder, Map<String, Object> map) {
			
			_client = client;
			_uriBuilder = uriBuilder.clone();
			_templateAndMatrixParameterValues = map;
			
		}
		
		public DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle(Client client, URI baseUri, String datasource, String environment, String stage, String system, String subsystem, String type) {
			
			_client = client;
			_uriBuilder = UriBuilder.fromUri(baseUri);
			_uriBuilder = _uriBuilder.path("/{datasource}/env/{environment}/stgnum/{stage}/sys/{system}/subsys/{subsystem}/type/{type}/ele");
			_templateAndMatrixParameterValues = new HashMap<String, Object>();
			_templateAndMatrixParameterValues.put("datasource", datasource);
			_templateAndMatrixParameterValues.put("environment", environment);
			_templateAndMatrixParameterValues.put("stage", stage);
			_templateAndMatrixParameterValues.put("system", system);
			_templateAndMatrixParameterValues.put("subsystem", subsystem);
			_templateAndMatrixParameterValues.put("type", type);
			
		}
		
		public DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle(Client client, URI uri) {
			
			_client = client;
			StringBuilder template = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
			if(template.charAt(template.length()-1) != '/') {
				template.append("/{datasource}/env/{environment}/stgnum/{stage}/sys/{system}/subsys/{subsystem}/type/{type}/ele");
			} else {
				template.append("{datasource}/env/{environment}/stgnum/{stage}/sys/{system}/subsys/{subsystem}/type/{type}/ele");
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
		
		public String getDatasource() {
			
			return (String) _templateAndMatrixParameterValues.get("datasource");
			
		}
		
		public DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle setDatasource(String datasource) {
			
			Map<String, Object> copyMap = new HashMap<String, Object>(_templateAndMatrixParameterValues);
			UriBuilder copyUriBuilder = _uriBuilder.clone();
			copyMap.put("datasource", datasource);
			return new DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle(_client, copyUriBuilder, copyMap);
			
		}
		
		public String getEnvironment() {
			
			return (String) _templateAndMatrixParameterValues.get("environment");
			
		}
		
		public DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle setEnvironment(String environment) {
			
			Map<String, Object> copyMap = new HashMap<String, Object>(_templateAndMatrixParameterValues);
			UriBuilder copyUriBuilder = _uriBuilder.clone();
			copyMap.put("environment", environment);
			return new DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle(_client, copyUriBuilder, copyMap);
			
		}
		
		public String getStage() {
			
			return (String) _templateAndMatrixParameterValues.get("stage");
			
		}
		
		public DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle setStage(String stage) {
			
			Map<String, Object> copyMap = new HashMap<String, Object>(_templateAndMatrixParameterValues);
			UriBuilder copyUriBuilder = _uriBuilder.clone();
			copyMap.put("stage", stage);
			return new DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle(_client, copyUriBuilder, copyMap);
			
		}
		
		public String getSystem() {
			
			return (String) _templateAndMatrixParameterValues.get("system");
			
		}
		
		public DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle setSystem(String system) {
			
			Map<String, Object> copyMap = new HashMap<String, Object>(_templateAndMatrixParameterValues);
			UriBuilder copyUriBuilder = _uriBuilder.clone();
			copyMap.put("system", system);
			return new DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle(_client, copyUriBuilder, copyMap);
			
		}
		
		public String getSubsystem() {
			
			return (String) _templateAndMatrixParameterValues.get("subsystem");
			
		}
		
		public DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle setSubsystem(String subsystem) {
			
			Map<String, Object> copyMap = new HashMap<String, Object>(_templateAndMatrixParameterValues);
			UriBuilder copyUriBuilder = _uriBuilder.clone();
			copyMap.put("subsystem", subsystem);
			return new DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle(_client, copyUriBuilder, copyMap);
			
		}

    public String getType() {
      return (String) this._templateAndMatrixParameterValues.get("type");
    }

    public DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle setType(String type) {
      Map<String, Object> copyMap = new HashMap<>(this._templateAndMatrixParameterValues);
      UriBuilder copyUriBuilder = this._uriBuilder.clone();
      copyMap.put("type", type);
      return new DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle(this._client, copyUriBuilder, copyMap);
    }

    public <T> T getAsJson(GenericType<T> returnType, IProgressMonitor monitor) {
      UriBuilder localUriBuilder = this._uriBuilder.clone();
      WebTarget resource = this._client.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
      Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
      EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(this._client);
      Response response = asyncHandler.requestGET(resourceBuilder, monitor);
      if (response == null) {
        return null;
      }
      if (response.getStatus() >= 400) {
        throw new WebApplicationExceptionMessage(response);
      }
      return response.readEntity(returnType);
    }

    public <T> T getAsJson(Class<T> returnType, IProgressMonitor monitor) {
      UriBuilder localUriBuilder = this._uriBuilder.clone();
      WebTarget resource = this._client.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
      Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
      EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(this._client);
      Response response = asyncHandler.requestGET(resourceBuilder, monitor);
      if (response == null) {
        return null;
      }
      if ((!Response.class.isAssignableFrom(returnType)) && (response.getStatus() >= 400)) {
        throw new WebApplicationExceptionMessage(response);
      }
      if (!Response.class.isAssignableFrom(returnType)) {
        return response.readEntity(returnType);
      }
      return returnType.cast(response);
    }

    public <T> T getAsJson(String data, String path, String search, String _return, String whereccidchange, GenericType<T> returnType, IProgressMonitor monitor) {
      UriBuilder localUriBuilder = this._uriBuilder.clone();
      if (data != null) {
        localUriBuilder = localUriBuilder.replaceQueryParam("data", new Object[] { data });
      } else {
        localUriBuilder = localUriBuilder.replaceQueryParam("data", null);
      }
      if (path != null) {
        localUriBuilder = localUriBuilder.replaceQueryParam("path", new Object[] { path });
      } else {
        localUriBuilder = localUriBuilder.replaceQueryParam("path", null);
      }
      if (search != null) {
        localUriBuilder = localUriBuilder.replaceQueryParam("search", new Object[] { search });
      } else {
        localUriBuilder = localUriBuilder.replaceQueryParam("search", null);
      }
      if (_return != null) {
        localUriBuilder = localUriBuilder.replaceQueryParam("return", new Object[] { _return });
      } else {
        localUriBuilder = localUriBuilder.replaceQueryParam("return", null);
      }
      if (whereccidchange != null) {
        localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidChange", new Object[] { whereccidchange });
      } else {
        localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidChange", null);
      }
      WebTarget resource = this._client.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
      Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
      EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(this._client);
      Response response = asyncHandler.requestGET(resourceBuilder, monitor);
      if (response == null) {
        return null;
      }
      if (response.getStatus() >= 400) {
        throw new WebApplicationExceptionMessage(response);
      }
      return response.readEntity(returnType);
    }

    public <T> T getAsJson(String data, String path, String search, String _return, String whereccidchange, Class<T> returnType, IProgressMonitor monitor) {
      UriBuilder localUriBuilder = this._uriBuilder.clone();
      if (data != null) {
        localUriBuilder = localUriBuilder.replaceQueryParam("data", new Object[] { data });
      } else {
        localUriBuilder = localUriBuilder.replaceQueryParam("data", null);
      }
      if (path != null) {
        localUriBuilder = localUriBuilder.replaceQueryParam("path", new Object[] { path });
      } else {
        localUriBuilder = localUriBuilder.replaceQueryParam("path", null);
      }
      if (search != null) {
        localUriBuilder = localUriBuilder.replaceQueryParam("search", new Object[] { search });
      } else {
        localUriBuilder = localUriBuilder.replaceQueryParam("search", null);
      }
      if (_return != null) {
        localUriBuilder = localUriBuilder.replaceQueryParam("return", new Object[] { _return });
      } else {
        localUriBuilder = localUriBuilder.replaceQueryParam("return", null);
      }
      if (whereccidchange != null) {
        localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidChange", new Object[] { whereccidchange });
      } else {
        localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidChange", null);
      }
      WebTarget resource = this._client.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
      Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
      EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(this._client);
      Response response = asyncHandler.requestGET(resourceBuilder, monitor);
      if (response == null) {
        return null;
      }
      if ((!Response.class.isAssignableFrom(returnType)) && (response.getStatus() >= 400)) {
        throw new WebApplicationExceptionMessage(response);
      }
      if (!Response.class.isAssignableFrom(returnType)) {
        return response.readEntity(returnType);
      }
      return returnType.cast(response);
    }

    public Element element(String element) {
      return new EndevorServiceRest.DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle.Element(this._client, this._uriBuilder.buildFromMap(this._templateAndMatrixParameterValues), element);
    }
    
    public ElementComponents elementComponents(String element) {
      return new EndevorServiceRest.DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle.ElementComponents(this._client, this._uriBuilder.buildFromMap(this._templateAndMatrixParameterValues), element);
    }

    public static class Element {
      private Client _client;
      private UriBuilder _uriBuilder;
      private Map<String, Object> _templateAndMatrixParameterValues;

      private Element(Client client, UriBuilder uriBuilder, Map<String, Object> map) {
        this._client = client;
        this._uriBuilder = uriBuilder.clone();
        this._templateAndMatrixParameterValues = map;
      }

      public Element(Client client, URI baseUri, String element) {
        this._client = client;
        this._uriBuilder = UriBuilder.fromUri(baseUri);
        this._uriBuilder = this._uriBuilder.path("/{element}");
        this._templateAndMatrixParameterValues = new HashMap<>();
        this._templateAndMatrixParameterValues.put("element", element);
      }

      public Element(Client client, URI uri) {
        this._client = client;
        StringBuilder template = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
        if (template.charAt(template.length() - 1) != '/') {
          template.append("/{datasource}/env/{environment}/stgnum/{stage}/sys/{system}/subsys/{subsystem}/type/{type}/ele/{element}");
        } else {
          template.append("{datasource}/env/{environment}/stgnum/{stage}/sys/{system}/subsys/{subsystem}/type/{type}/ele/{element}");
        }
        this._uriBuilder = UriBuilder.fromPath(template.toString());
        this._templateAndMatrixParameterValues = new HashMap<>();
        UriTemplate uriTemplate = new UriTemplate(template.toString());
        HashMap<String, String> parameters = new HashMap<>();
        uriTemplate.match(uri.toString(), parameters);
        this._templateAndMatrixParameterValues.putAll(parameters);
      }

      public void closeClient() {
        this._client.close();
      }

      public String getElement() {
        return (String) this._templateAndMatrixParameterValues.get("element");
      }

      public Element setElement(String element) {
        Map<String, Object> copyMap = new HashMap<>(this._templateAndMatrixParameterValues);
        UriBuilder copyUriBuilder = this._uriBuilder.clone();
        copyMap.put("element", element);
        return new EndevorServiceRest.DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle.Element(this._client, copyUriBuilder, copyMap);
      }

      public <T> T putMultipartFormDataAsJson(Object input, GenericType<T> returnType, IProgressMonitor monitor) {
        UriBuilder localUriBuilder = this._uriBuilder.clone();
        WebTarget resource = this._client.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
        Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
        EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(this._client);
        Response response = asyncHandler.requestPUT(resourceBuilder, Entity.entity(input, "multipart/form-data"), monitor);
        if (response == null) {
          return null;
        }
        if (response.getStatus() >= 400) {
          throw new WebApplicationExceptionMessage(response);
        }
        return response.readEntity(returnType);
      }

      public <T> T putMultipartFormDataAsJson(Object input, Class<T> returnType, IProgressMonitor monitor) {
        UriBuilder localUriBuilder = this._uriBuilder.clone();
        WebTarget resource = this._client.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
        Invocation.Builder resourceBuilder = resource.request(new String[] { "application/json" });
        EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(this._client);
        Response response = asyncHandler.requestPUT(resourceBuilder, Entity.entity(input, "multipart/form-data"), monitor);
        if (response == null) {
          return null;
        }
        if ((!Response.class.isAssignableFrom(returnType)) && (response.getStatus() >= 400)) {
          throw new WebApplicationExceptionMessage(response);
        }
        if (!Response.class.isAssignableFrom(returnType)) {
          return response.readEntity(returnType);
        }
        return returnType.cast(response);
      }

      public <T> T getAsTextPlain(GenericType<T> returnType, IProgressMonitor monitor) {
        UriBuilder localUriBuilder = this._uriBuilder.clone();
        WebTarget resource = this._client.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
        Invocation.Builder resourceBuilder = resource.request(new String[] { "text/plain" });
        EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(this._client);
        Response response = asyncHandler.requestGET(resourceBuilder, monitor);
        if (response == null) {
          return null;
        }
        if (response.getStatus() > 200) {
          throw new WebApplicationExceptionMessage(response);
        }
        return response.readEntity(returnType);
      }

      public <T> T getAsTextPlain(Class<T> returnType, IProgressMonitor monitor) {
        UriBuilder localUriBuilder = this._uriBuilder.clone();
        WebTarget resource = this._client.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
        Invocation.Builder resourceBuilder = resource.request(new String[] { "text/plain" });
        EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(this._client);
        Response response = asyncHandler.requestGET(resourceBuilder, monitor);
        if (response == null) {
          return null;
        }
        if ((!Response.class.isAssignableFrom(returnType)) && (response.getStatus() > 200)) {
          throw new WebApplicationExceptionMessage(response);
        }
        if (!Response.class.isAssignableFrom(returnType)) {
          return response.readEntity(returnType);
        }
        return returnType.cast(response);
      }

      public <T> T getAsTextPlain(String toddn, String version, String level, String search, String liststring, String noheadings, String explode, String print, String whereccidcurrent, String whereccidall, String whereccidretrieve, String whereprocgroup, GenericType<T> returnType, IProgressMonitor monitor) {
        UriBuilder localUriBuilder = this._uriBuilder.clone();
        if (toddn != null) {
          localUriBuilder = localUriBuilder.replaceQueryParam("toDDN", new Object[] { toddn });
        } else {
          localUriBuilder = localUriBuilder.replaceQueryParam("toDDN", null);
        }
        if (version != null) {
          localUriBuilder = localUriBuilder.replaceQueryParam("version", new Object[] { version });
        } else {
          localUriBuilder = localUriBuilder.replaceQueryParam("version", null);
        }
        if (level != null) {
          localUriBuilder = localUriBuilder.replaceQueryParam("level", new Object[] { level });
        } else {
          localUriBuilder = localUriBuilder.replaceQueryParam("level", null);
        }
        if (search != null) {
          localUriBuilder = localUriBuilder.replaceQueryParam("search", new Object[] { search });
        } else {
          localUriBuilder = localUriBuilder.replaceQueryParam("search", null);
        }
        if (liststring != null) {
          localUriBuilder = localUriBuilder.replaceQueryParam("listString", new Object[] { liststring });
        } else {
          localUriBuilder = localUriBuilder.replaceQueryParam("listString", null);
        }
        if (noheadings != null) {
          localUriBuilder = localUriBuilder.replaceQueryParam("noHeadings", new Object[] { noheadings });
        } else {
          localUriBuilder = localUriBuilder.replaceQueryParam("noHeadings", null);
        }
        if (explode != null) {
          localUriBuilder = localUriBuilder.replaceQueryParam("explode", new Object[] { explode });
        } else {
          localUriBuilder = localUriBuilder.replaceQueryParam("explode", null);
        }
        if (print != null) {
          localUriBuilder = localUriBuilder.replaceQueryParam("print", new Object[] { print });
        } else {
          localUriBuilder = localUriBuilder.replaceQueryParam("print", null);
        }
        if (whereccidcurrent != null) {
          localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidCurrent", new Object[] { whereccidcurrent });
        } else {
          localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidCurrent", null);
        }
        if (whereccidall != null) {
          localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidAll", new Object[] { whereccidall });
        } else {
          localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidAll", null);
        }
        if (whereccidretrieve != null) {
          localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidRetrieve", new Object[] { whereccidretrieve });
        } else {
          localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidRetrieve", null);
        }
        if (whereprocgroup != null) {
          localUriBuilder = localUriBuilder.replaceQueryParam("whereProcGroup", new Object[] { whereprocgroup });
        } else {
          localUriBuilder = localUriBuilder.replaceQueryParam("whereProcGroup", null);
        }
        WebTarget resource = this._client.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
        Invocation.Builder resourceBuilder = resource.request(new String[] { "text/plain" });
        EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(this._client);
        Response response = asyncHandler.requestGET(resourceBuilder, monitor);
        if (response == null) {
          return null;
        }
        if (response.getStatus() > 200) {
          throw new WebApplicationExceptionMessage(response);
        }
        return response.readEntity(returnType);
      }

      public <T> T getAsTextPlain(String toddn, String version, String level, String search, String liststring, String noheadings, String explode, String print, String whereccidcurrent, String whereccidall, String whereccidretrieve, String whereprocgroup, Class<T> returnType, IProgressMonitor monitor) {
        UriBuilder localUriBuilder = this._uriBuilder.clone();
        if (toddn != null) {
          localUriBuilder = localUriBuilder.replaceQueryParam("toDDN", new Object[] { toddn });
        } else {
          localUriBuilder = localUriBuilder.replaceQueryParam("toDDN", null);
        }
        if (version != null) {
          localUriBuilder = localUriBuilder.replaceQueryParam("version", new Object[] { version });
        } else {
          localUriBuilder = localUriBuilder.replaceQueryParam("version", null);
        }
        if (level != null) {
          localUriBuilder = localUriBuilder.replaceQueryParam("level", new Object[] { level });
        } else {
          localUriBuilder = localUriBuilder.replaceQueryParam("level", null);
        }
        if (search != null) {
          localUriBuilder = localUriBuilder.replaceQueryParam("search", new Object[] { search });
        } else {
          localUriBuilder = localUriBuilder.replaceQueryParam("search", null);
        }
        if (liststring != null) {
          localUriBuilder = localUriBuilder.replaceQueryParam("listString", new Object[] { liststring });
        } else {
          localUriBuilder = localUriBuilder.replaceQueryParam("listString", null);
        }
        if (noheadings != null) {
          localUriBuilder = localUriBuilder.replaceQueryParam("noHeadings", new Object[] { noheadings });
        } else {
          localUriBuilder = localUriBuilder.replaceQueryParam("noHeadings", null);
        }
        if (explode != null) {
          localUriBuilder = localUriBuilder.replaceQueryParam("explode", new Object[] { explode });
        } else {
          localUriBuilder = localUriBuilder.replaceQueryParam("explode", null);
        }
        if (print != null) {
          localUriBuilder = localUriBuilder.replaceQueryParam("print", new Object[] { print });
        } else {
          localUriBuilder = localUriBuilder.replaceQueryParam("print", null);
        }
        if (whereccidcurrent != null) {
          localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidCurrent", new Object[] { whereccidcurrent });
        } else {
          localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidCurrent", null);
        }
        if (whereccidall != null) {
          localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidAll", new Object[] { whereccidall });
        } else {
          localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidAll", null);
        }
        if (whereccidretrieve != null) {
          localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidRetrieve", new Object[] { whereccidretrieve });
        } else {
          localUriBuilder = localUriBuilder.replaceQueryParam("whereCcidRetrieve", null);
        }
        if (whereprocgroup != null) {
          localUriBuilder = localUriBuilder.replaceQueryParam("whereProcGroup", new Object[] { whereprocgroup });
        } else {
          localUriBuilder = localUriBuilder.replaceQueryParam("whereProcGroup", null);
        }
        WebTarget resource = this._client.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
        Invocation.Builder resourceBuilder = resource.request(new String[] { "text/plain" });
        EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(this._client);
        Response response = asyncHandler.requestGET(resourceBuilder, monitor);
        if (response == null) {
          return null;
        }
        if (response.getStatus() > 200) {
          throw new WebApplicationExceptionMessage(response);
        }
        if (!Response.class.isAssignableFrom(returnType)) {
          return response.readEntity(returnType);
        }
        return returnType.cast(response);
      }

      public <T> T getAsOctetStream(GenericType<T> returnType, IProgressMonitor monitor) {
        UriBuilder localUriBuilder = this._uriBuilder.clone();
        WebTarget resource = this._client.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
        Invocation.Builder resourceBuilder = resource.request(new String[] { "application/octet-stream" });
        EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(this._client);
        Response response = asyncHandler.requestGET(resourceBuilder, monitor);
        if (response == null) {
          return null;
        }
        if (response.getStatus() > 200) {
          throw new WebApplicationExceptionMessage(response);
        }
        return response.readEntity(returnType);
      }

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

    public static class DatasourceEnvEnvironmentStgnumStageSysSystemType {
        private Client _client;
        private UriBuilder _uriBuilder;
        private Map<String, Object> _templateAndMatrixParameterValues;

        public DatasourceEnvEnvironmentStgnumStageSysSystemType(Client client, URI uri) {
            _client = client;
            StringBuilder result = new StringBuilder(BASE_URI.toString());
            if (result.charAt(result.length() - 1) != '/') {
                result.append("/{datasource}/env/{environment}/stgnum/{stage}/sys/{system}/type");
            } else {
                result.append("{datasource}/env/{environment}/stgnum/{stage}/sys/{system}/type");
            }
            _uriBuilder = UriBuilder.fromPath(result.toString());
            _templateAndMatrixParameterValues = new HashMap<String, Object>();
            UriTemplate t = new UriTemplate(result.toString());
            Map<String, String> templateValues = new HashMap<String, String>();
            t.match(uri.toString(), templateValues);
            _templateAndMatrixParameterValues.putAll(templateValues);
        }

        public String getDatasource() {
            return ((String) _templateAndMatrixParameterValues.get("datasource"));
        }

        public DatasourceEnvEnvironmentStgnumStageSysSystemType setDatasource(String datasource) {
            Map<String, Object> copyTemplateAndMatrixParameterValues = new HashMap<String, Object>(_templateAndMatrixParameterValues);
            UriBuilder copyUriBuilder = _uriBuilder.clone();
            copyTemplateAndMatrixParameterValues.put("datasource", datasource);
            return new DatasourceEnvEnvironmentStgnumStageSysSystemType(_client, copyUriBuilder, copyTemplateAndMatrixParameterValues);
        }

        public String getEnvironment() {
            return ((String) _templateAndMatrixParameterValues.get("environment"));
        }

        public DatasourceEnvEnvironmentStgnumStageSysSystemType setEnvironment(String environment) {
            Map<String, Object> copyTemplateAndMatrixParameterValues = new HashMap<String, Object>(_templateAndMatrixParameterValues);
            UriBuilder copyUriBuilder = _uriBuilder.clone();
            copyTemplateAndMatrixParameterValues.put("environment", environment);
            return new DatasourceEnvEnvironmentStgnumStageSysSystemType(_client, copyUriBuilder, copyTemplateAndMatrixParameterValues);
        }

        public String getStage() {
            return ((String) _templateAndMatrixParameterValues.get("stage"));
        }

        public DatasourceEnvEnvironmentStgnumStageSysSystemType setStage(String stage) {
            Map<String, Object> copyTemplateAndMatrixParameterValues = new HashMap<String, Object>(_templateAndMatrixParameterValues);
            UriBuilder copyUriBuilder = _uriBuilder.clone();
            copyTemplateAndMatrixParameterValues.put("stage", stage);
            return new DatasourceEnvEnvironmentStgnumStageSysSystemType(_client, copyUriBuilder, copyTemplateAndMatrixParameterValues);
        }

        public String getSystem() {
            return ((String) _templateAndMatrixParameterValues.get("system"));
        }

        public DatasourceEnvEnvironmentStgnumStageSysSystemType setSystem(String system) {
            Map<String, Object> copyTemplateAndMatrixParameterValues = new HashMap<String, Object>(_templateAndMatrixParameterValues);
            UriBuilder copyUriBuilder = _uriBuilder.clone();
            copyTemplateAndMatrixParameterValues.put("system", system);
            return new DatasourceEnvEnvironmentStgnumStageSysSystemType(_client, copyUriBuilder, copyTemplateAndMatrixParameterValues);
        }

        public <T >T getAsJson(GenericType<T> returnType, IProgressMonitor monitor) {
            UriBuilder localUriBuilder = _uriBuilder.clone();
            WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder resourceBuilder = resource.request("application/json");
            EndevorRestAsynchHandler restExecutor = new EndevorRestAsynchHandler(_client);
            Response response = restExecutor.requestGET(resourceBuilder, monitor);
            if (response == null) {
                return null;
            }
            if (response.getStatus() >= 400) {
                throw new WebApplicationExceptionMessage(response);
            }
            return ((T) response.readEntity(returnType));
        }

        /**
         * If returnType is a {@link Response} type, the raw response is returned without a status check.
         */
        public <T >T getAsJson(Class<T> returnType, IProgressMonitor monitor) {
            UriBuilder localUriBuilder = _uriBuilder.clone();
            WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder resourceBuilder = resource.request("application/json");
            EndevorRestAsynchHandler restExecutor = new EndevorRestAsynchHandler(_client);
            Response response = restExecutor.requestGET(resourceBuilder, monitor);
            if (response == null) {
                return null;
            }
            if ((!Response.class.isAssignableFrom(returnType)) && (response.getStatus() >= 400)) {
                throw new WebApplicationExceptionMessage(response);
            }
            if (!Response.class.isAssignableFrom(returnType)) {
                return ((T) response.readEntity(returnType));
            } else {
                return returnType.cast(response);
            }
        }

        public <T >T getAsJson(String path, String search, String _return, GenericType<T> returnType, IProgressMonitor monitor) {
            UriBuilder localUriBuilder = _uriBuilder.clone();
            if (path != null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("path", path);
            } else {
                localUriBuilder = localUriBuilder.replaceQueryParam("path", null);
            }
            if (search != null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("search", search);
            } else {
                localUriBuilder = localUriBuilder.replaceQueryParam("search", null);
            }
            if (_return != null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("return", _return);
            } else {
                localUriBuilder = localUriBuilder.replaceQueryParam("return", null);
            }
            WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder resourceBuilder = resource.request("application/json");
            EndevorRestAsynchHandler restExecutor = new EndevorRestAsynchHandler(_client);
            Response response = restExecutor.requestGET(resourceBuilder, monitor);
            if (response == null) {
                return null;
            }
            if (response.getStatus() >= 400) {
                throw new WebApplicationExceptionMessage(response);
            }
            return ((T) response.readEntity(returnType));
        }

        /**
         * If returnType is a {@link Response} type, the raw response is returned without a status check.
         */
        public <T >T getAsJson(String path, String search, String _return, Class<T> returnType, IProgressMonitor monitor) {
            UriBuilder localUriBuilder = _uriBuilder.clone();
            if (path != null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("path", path);
            } else {
                localUriBuilder = localUriBuilder.replaceQueryParam("path", null);
            }
            if (search != null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("search", search);
            } else {
                localUriBuilder = localUriBuilder.replaceQueryParam("search", null);
            }
            if (_return != null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("return", _return);
            } else {
                localUriBuilder = localUriBuilder.replaceQueryParam("return", null);
            }
            WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder resourceBuilder = resource.request("application/json");
            EndevorRestAsynchHandler restExecutor = new EndevorRestAsynchHandler(_client);
            Response response = restExecutor.requestGET(resourceBuilder, monitor);
            if (response == null) {
                return null;
            }
            if ((!Response.class.isAssignableFrom(returnType)) && (response.getStatus() >= 400)) {
                throw new WebApplicationExceptionMessage(response);
            }
            if (!Response.class.isAssignableFrom(returnType)) {
                return ((T) response.readEntity(returnType));
            } else {
                return returnType.cast(response);
            }
        }

        public Type type(String type) {
            return new Type(_client, _uriBuilder.buildFromMap(_templateAndMatrixParameterValues)
, type);
        }

        public void closeClient() {
            _client.close();
        }

        public DatasourceEnvEnvironmentStgnumStageSysSystemType(Client client, URI uri, String datasource, String environment, String stage, String system) {
            _client = client;
            _uriBuilder = UriBuilder.fromUri(uri);
            _uriBuilder = _uriBuilder.path("/{datasource}/env/{environment}/stgnum/{stage}/sys/{system}/type");
            _templateAndMatrixParameterValues = new HashMap<String, Object>();
            _templateAndMatrixParameterValues.put("datasource", datasource);
            _templateAndMatrixParameterValues.put("environment", environment);
            _templateAndMatrixParameterValues.put("stage", stage);
            _templateAndMatrixParameterValues.put("system", system);
        }

        private DatasourceEnvEnvironmentStgnumStageSysSystemType(Client client, UriBuilder uriBuilder, Map<String, Object> templateAndMatrixParameterValues) {
            _client = client;
            _uriBuilder = uriBuilder.clone();
            _templateAndMatrixParameterValues = templateAndMatrixParameterValues;
        }

        public static class Type {
            private Client _client;
            private UriBuilder _uriBuilder;
            private Map<String, Object> _templateAndMatrixParameterValues;

            public Type(Client client, URI uri) {
                _client = client;
                StringBuilder result = new StringBuilder(BASE_URI.toString());
                if (result.charAt(result.length() - 1) != '/') {
                    result.append("/{datasource}/env/{environment}/stgnum/{stage}/sys/{system}/type/{type}");
                } else {
                    result.append("{datasource}/env/{environment}/stgnum/{stage}/sys/{system}/type/{type}");
                }
                _uriBuilder = UriBuilder.fromPath(result.toString());
                _templateAndMatrixParameterValues = new HashMap<String, Object>();
                UriTemplate t = new UriTemplate(result.toString());
                Map<String, String> templateValues = new HashMap<String, String>();
                t.match(uri.toString(), templateValues);
                _templateAndMatrixParameterValues.putAll(templateValues);
            }

            public String getType() {
                return ((String) _templateAndMatrixParameterValues.get("type"));
            }

            public Type setType(String type) {
                Map<String, Object> copyTemplateAndMatrixParameterValues = new HashMap<String, Object>(_templateAndMatrixParameterValues);
                UriBuilder copyUriBuilder = _uriBuilder.clone();
                copyTemplateAndMatrixParameterValues.put("type", type);
                return new Type(_client, copyUriBuilder, copyTemplateAndMatrixParameterValues);
            }

            public <T >T getAsJson(GenericType<T> returnType, IProgressMonitor monitor) {
                UriBuilder localUriBuilder = _uriBuilder.clone();
                WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder resourceBuilder = resource.request("application/json");
                EndevorRestAsynchHandler restExecutor = new EndevorRestAsynchHandler(_client);
                Response response = restExecutor.requestGET(resourceBuilder, monitor);
                if (response == null) {
                    return null;
                }
                if (response.getStatus() >= 400) {
                    throw new WebApplicationExceptionMessage(response);
                }
                return ((T) response.readEntity(returnType));
            }

            /**
             * If returnType is a {@link Response} type, the raw response is returned without a status check.
             */
            public <T >T getAsJson(Class<T> returnType, IProgressMonitor monitor) {
                UriBuilder localUriBuilder = _uriBuilder.clone();
                WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder resourceBuilder = resource.request("application/json");
                EndevorRestAsynchHandler restExecutor = new EndevorRestAsynchHandler(_client);
                Response response = restExecutor.requestGET(resourceBuilder, monitor);
                if (response == null) {
                    return null;
                }
                if ((!Response.class.isAssignableFrom(returnType)) && (response.getStatus() >= 400)) {
                    throw new WebApplicationExceptionMessage(response);
                }
                if (!Response.class.isAssignableFrom(returnType)) {
                    return ((T) response.readEntity(returnType));
                } else {
                    return returnType.cast(response);
                }
            }

            public <T >T getAsJson(String path, String search, String _return, GenericType<T> returnType, IProgressMonitor monitor) {
                UriBuilder localUriBuilder = _uriBuilder.clone();
                if (path != null) {
                    localUriBuilder = localUriBuilder.replaceQueryParam("path", path);
                } else {
                    localUriBuilder = localUriBuilder.replaceQueryParam("path", null);
                }
                if (search != null) {
                    localUriBuilder = localUriBuilder.replaceQueryParam("search", search);
                } else {
                    localUriBuilder = localUriBuilder.replaceQueryParam("search", null);
                }
                if (_return != null) {
                    localUriBuilder = localUriBuilder.replaceQueryParam("return", _return);
                } else {
                    localUriBuilder = localUriBuilder.replaceQueryParam("return", null);
                }
                WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder resourceBuilder = resource.request("application/json");
                EndevorRestAsynchHandler restExecutor = new EndevorRestAsynchHandler(_client);
                Response response = restExecutor.requestGET(resourceBuilder, monitor);
                if (response == null) {
                    return null;
                }
                if (response.getStatus() >= 400) {
                    throw new WebApplicationExceptionMessage(response);
                }
                return ((T) response.readEntity(returnType));
            }

            /**
             * If returnType is a {@link Response} type, the raw response is returned without a status check.
             */
            public <T >T getAsJson(String path, String search, String _return, Class<T> returnType, IProgressMonitor monitor) {
                UriBuilder localUriBuilder = _uriBuilder.clone();
                if (path != null) {
                    localUriBuilder = localUriBuilder.replaceQueryParam("path", path);
                } else {
                    localUriBuilder = localUriBuilder.replaceQueryParam("path", null);
                }
                if (search != null) {
                    localUriBuilder = localUriBuilder.replaceQueryParam("search", search);
                } else {
                    localUriBuilder = localUriBuilder.replaceQueryParam("search", null);
                }
                if (_return != null) {
                    localUriBuilder = localUriBuilder.replaceQueryParam("return", _return);
                } else {
                    localUriBuilder = localUriBuilder.replaceQueryParam("return", null);
                }
                WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder resourceBuilder = resource.request("application/json");
                EndevorRestAsynchHandler restExecutor = new EndevorRestAsynchHandler(_client);
                Response response = restExecutor.requestGET(resourceBuilder, monitor);
                if (response == null) {
                    return null;
                }
                if ((!Response.class.isAssignableFrom(returnType)) && (response.getStatus() >= 400)) {
                    throw new WebApplicationExceptionMessage(response);
                }
                if (!Response.class.isAssignableFrom(returnType)) {
                    return ((T) response.readEntity(returnType));
                } else {
                    return returnType.cast(response);
                }
            }

            public void closeClient() {
                _client.close();
            }

            public Type(Client client, URI uri, String type) {
                _client = client;
                _uriBuilder = UriBuilder.fromUri(uri);
                _uriBuilder = _uriBuilder.path("/{type}");
                _templateAndMatrixParameterValues = new HashMap<String, Object>();
                _templateAndMatrixParameterValues.put("type", type);
            }

            private Type(Client client, UriBuilder uriBuilder, Map<String, Object> templateAndMatrixParameterValues) {
                _client = client;
                _uriBuilder = uriBuilder.clone();
                _templateAndMatrixParameterValues = templateAndMatrixParameterValues;
            }

        }

    }

    static public class DatasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup {

        private Client _client;
        private UriBuilder _uriBuilder;
        private Map<String, Object> _templateAndMatrixParameterValues;

        static public class Pgroup {

            private Client _client;
            private UriBuilder _uriBuilder;
            private Map<String, Object> _templateAndMatrixParameterValues;

            private Pgroup(Client client, UriBuilder uriBuilder, Map<String, Object> map) {
                this._client = client;
                this._uriBuilder = uriBuilder.clone();
                this._templateAndMatrixParameterValues = map;
            }

            public Pgroup(Client client, URI baseUri, String pgroup) {
                this._client = client;
                this._uriBuilder = UriBuilder.fromUri(baseUri);
                this._uriBuilder = this._uriBuilder.path("/{pgroup}");
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                this._templateAndMatrixParameterValues.put("pgroup", pgroup);
            }

            public Pgroup(Client client, URI uri) {
                this._client = client;
                StringBuilder uriTemplate = new StringBuilder(BASE_URI.toString());
                if (uriTemplate.charAt(uriTemplate.length() - 1) != '/') {
                    uriTemplate.append("/{datasource}/env/{environment}/stgnum/{stage}/sys/{system}/type/{type}/pgroup/{pgroup}");
                } else {
                    uriTemplate.append("{datasource}/env/{environment}/stgnum/{stage}/sys/{system}/type/{type}/pgroup/{pgroup}");
                }
                this._uriBuilder = UriBuilder.fromPath(uriTemplate.toString());
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                UriTemplate ut = new UriTemplate(uriTemplate.toString());
                HashMap<String, String> parameters = new HashMap<String, String>();
                ut.match(uri.toString(), parameters);
                _templateAndMatrixParameterValues.putAll(parameters);
            }

            public void closeClient() {
                _client.close();
            }

            public String getPgroup() {
                return ((String) _templateAndMatrixParameterValues.get("pgroup"));
            }

            public Pgroup setPgroup(String pgroup) {
                Map<String, Object> copyMap = new HashMap<String, Object>(_templateAndMatrixParameterValues);
                UriBuilder copyUriBuilder = _uriBuilder.clone();
                copyMap.put("pgroup", pgroup);
                return new Pgroup(_client, copyUriBuilder, copyMap);
            }

            public <T > T getAsJson(GenericType<T> _type) {
                UriBuilder localUriBuilder = _uriBuilder.clone();
                WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
                Response res = resourceBuilder.build("GET").invoke();
                if (res.getStatus() >= 400) {
                    throw new WebApplicationExceptionMessage(res);
                }
                return (res.readEntity(_type));
            }

            public <T > T getAsJson(Class<T> returnType) {
                UriBuilder localUriBuilder = _uriBuilder.clone();
                WebTarget resource = this._client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
                Response res = resourceBuilder.build("GET").invoke();
                if (!Response.class.isAssignableFrom(returnType) && res.getStatus() >= 400) {
                    throw new WebApplicationExceptionMessage(res);
                }
                if (!Response.class.isAssignableFrom(returnType)) {
                    return (res.readEntity(returnType));
                }
                return returnType.cast(res);
            }

            public <T > T getAsJson(String path, String search, String _return, GenericType<T> _type) {
                UriBuilder localUriBuilder = _uriBuilder.clone();
                if (path!= null) {
                    localUriBuilder = localUriBuilder.replaceQueryParam("path", path);
                } else {
                    localUriBuilder = localUriBuilder.replaceQueryParam("path", null);
                }
                if (search!= null) {
                    localUriBuilder = localUriBuilder.replaceQueryParam("search", search);
                } else {
                    localUriBuilder = localUriBuilder.replaceQueryParam("search", null);
                }
                if (_return!= null) {
                    localUriBuilder = localUriBuilder.replaceQueryParam("return", _return);
                } else {
                    localUriBuilder = localUriBuilder.replaceQueryParam("return", null);
                }
                WebTarget resource = this._client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
                Response res = resourceBuilder.build("GET").invoke();
                if (res.getStatus() >= 400) {
                    throw new WebApplicationExceptionMessage(res);
                }
                return (res.readEntity(_type));
            }

            public <T > T getAsJson(String path, String search, String _return, Class<T> returnType) {
                UriBuilder localUriBuilder = _uriBuilder.clone();
                if (path!= null) {
                    localUriBuilder = localUriBuilder.replaceQueryParam("path", path);
                } else {
                    localUriBuilder = localUriBuilder.replaceQueryParam("path", null);
                }
                if (search!= null) {
                    localUriBuilder = localUriBuilder.replaceQueryParam("search", search);
                } else {
                    localUriBuilder = localUriBuilder.replaceQueryParam("search", null);
                }
                if (_return!= null) {
                    localUriBuilder = localUriBuilder.replaceQueryParam("return", _return);
                } else {
                    localUriBuilder = localUriBuilder.replaceQueryParam("return", null);
                }
                WebTarget resource = this._client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
                Response res = resourceBuilder.build("GET").invoke();
                if (!Response.class.isAssignableFrom(returnType) && res.getStatus() >= 400) {
                    throw new WebApplicationExceptionMessage(res);
                }
                if (!Response.class.isAssignableFrom(returnType)) {
                    return (res.readEntity(returnType));
                }
                return returnType.cast(res);
            }

        }

        private DatasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup(Client client, UriBuilder uriBuilder, Map<String, Object> map) {
            this._client = client;
            this._uriBuilder = uriBuilder.clone();
            this._templateAndMatrixParameterValues = map;
        }

        public DatasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup(Client client, URI baseUri, String datasource, String environment, String stage, String system, String type) {
            this._client = client;
            this._uriBuilder = UriBuilder.fromUri(baseUri);
            this._uriBuilder = this._uriBuilder.path("/{datasource}/env/{environment}/stgnum/{stage}/sys/{system}/type/{type}/pgroup/");
            this._templateAndMatrixParameterValues = new HashMap<String, Object>();
            this._templateAndMatrixParameterValues.put("datasource", datasource);
            this._templateAndMatrixParameterValues.put("environment", environment);
            this._templateAndMatrixParameterValues.put("stage", stage);
            this._templateAndMatrixParameterValues.put("system", system);
            this._templateAndMatrixParameterValues.put("type", type);
        }

        public DatasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup(Client client, URI uri) {
            this._client = client;
            StringBuilder uriTemplate = new StringBuilder(BASE_URI.toString());
            if (uriTemplate.charAt(uriTemplate.length() - 1) != '/') {
                uriTemplate.append("/{datasource}/env/{environment}/stgnum/{stage}/sys/{system}/type/{type}/pgroup/");
            } else {
                uriTemplate.append("{datasource}/env/{environment}/stgnum/{stage}/sys/{system}/type/{type}/pgroup/");
            }
            this._uriBuilder = UriBuilder.fromPath(uriTemplate.toString());
            this._templateAndMatrixParameterValues = new HashMap<String, Object>();
            UriTemplate ut = new UriTemplate(uriTemplate.toString());
            HashMap<String, String> parameters = new HashMap<String, String>();
            ut.match(uri.toString(), parameters);
            _templateAndMatrixParameterValues.putAll(parameters);
        }

        public void closeClient() {
            _client.close();
        }

        public String getDatasource() {
            return ((String) _templateAndMatrixParameterValues.get("datasource"));
        }

        public DatasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup setDatasource(String datasource) {
            Map<String, Object> copyMap = new HashMap<String, Object>(_templateAndMatrixParameterValues);
            UriBuilder copyUriBuilder = _uriBuilder.clone();
            copyMap.put("datasource", datasource);
            return new DatasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup(_client, copyUriBuilder, copyMap);
        }

        public String getEnvironment() {
            return ((String) _templateAndMatrixParameterValues.get("environment"));
        }

        public DatasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup setEnvironment(String environment) {
            Map<String, Object> copyMap = new HashMap<String, Object>(_templateAndMatrixParameterValues);
            UriBuilder copyUriBuilder = _uriBuilder.clone();
            copyMap.put("environment", environment);
            return new DatasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup(_client, copyUriBuilder, copyMap);
        }

        public String getStage() {
            return ((String) _templateAndMatrixParameterValues.get("stage"));
        }

        public DatasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup setStage(String stage) {
            Map<String, Object> copyMap = new HashMap<String, Object>(_templateAndMatrixParameterValues);
            UriBuilder copyUriBuilder = _uriBuilder.clone();
            copyMap.put("stage", stage);
            return new DatasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup(_client, copyUriBuilder, copyMap);
        }

        public String getSystem() {
            return ((String) _templateAndMatrixParameterValues.get("system"));
        }

        public DatasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup setSystem(String system) {
            Map<String, Object> copyMap = new HashMap<String, Object>(_templateAndMatrixParameterValues);
            UriBuilder copyUriBuilder = _uriBuilder.clone();
            copyMap.put("system", system);
            return new DatasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup(_client, copyUriBuilder, copyMap);
        }

        public String getType() {
            return ((String) _templateAndMatrixParameterValues.get("type"));
        }

        public DatasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup setType(String type) {
            Map<String, Object> copyMap = new HashMap<String, Object>(_templateAndMatrixParameterValues);
            UriBuilder copyUriBuilder = _uriBuilder.clone();
            copyMap.put("type", type);
            return new DatasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup(_client, copyUriBuilder, copyMap);
        }

        public <T> T getAsJson(GenericType<T> _type, IProgressMonitor monitor) {
            UriBuilder localUriBuilder = _uriBuilder.clone();
            WebTarget resource = this._client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
            EndevorRestAsynchHandler handler = new EndevorRestAsynchHandler(_client);
            Response res = handler.requestGET(resourceBuilder, monitor);
            if (res == null){
                return null;
            }
            if (res.getStatus() >= 400) {
                throw new WebApplicationExceptionMessage(res);
            }
            return (res.readEntity(_type));
        }

        public <T> T getAsJson(Class<T> returnType, IProgressMonitor monitor) {
            UriBuilder localUriBuilder = _uriBuilder.clone();
            WebTarget resource = this._client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
            EndevorRestAsynchHandler handler = new EndevorRestAsynchHandler(_client);
            Response res = handler.requestGET(resourceBuilder, monitor);
            if (res == null){
                return null;
            }
            if (!Response.class.isAssignableFrom(returnType) && res.getStatus() >= 400) {
                throw new WebApplicationExceptionMessage(res);
            }
            if (!Response.class.isAssignableFrom(returnType)) {
                return (res.readEntity(returnType));
            }
            return returnType.cast(res);
        }

        public <T> T getAsJson(String path, String search, String _return, GenericType<T> _type, IProgressMonitor monitor) {
            UriBuilder localUriBuilder = _uriBuilder.clone();
            if (path!= null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("path", path);
            } else {
                localUriBuilder = localUriBuilder.replaceQueryParam("path", null);
            }
            if (search!= null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("search", search);
            } else {
                localUriBuilder = localUriBuilder.replaceQueryParam("search", null);
            }
            if (_return!= null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("return", _return);
            } else {
                localUriBuilder = localUriBuilder.replaceQueryParam("return", null);
            }
            WebTarget resource = this._client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
            EndevorRestAsynchHandler handler = new EndevorRestAsynchHandler(_client);
            Response res = handler.requestGET(resourceBuilder, monitor);
            if (res == null){
                return null;
            }
            if (res.getStatus() >= 400) {
                throw new WebApplicationExceptionMessage(res);
            }
            return (res.readEntity(_type));
        }

        public <T> T getAsJson(String path, String search, String _return, Class<T> returnType, IProgressMonitor monitor) {
            UriBuilder localUriBuilder = _uriBuilder.clone();
            if (path!= null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("path", path);
            } else {
                localUriBuilder = localUriBuilder.replaceQueryParam("path", null);
            }
            if (search!= null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("search", search);
            } else {
                localUriBuilder = localUriBuilder.replaceQueryParam("search", null);
            }
            if (_return!= null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("return", _return);
            } else {
                localUriBuilder = localUriBuilder.replaceQueryParam("return", null);
            }
            WebTarget resource = this._client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
            EndevorRestAsynchHandler handler = new EndevorRestAsynchHandler(_client);
            Response res = handler.requestGET(resourceBuilder, monitor);
            if (res == null){
                return null;
            }
            if (!Response.class.isAssignableFrom(returnType) && res.getStatus() >= 400) {
                throw new WebApplicationExceptionMessage(res);
            }
            if (!Response.class.isAssignableFrom(returnType)) {
                return (res.readEntity(returnType));
            }
            return returnType.cast(res);
        }

        public Pgroup pgroup(String pgroup) {
            return new Pgroup(_client, _uriBuilder.buildFromMap(_templateAndMatrixParameterValues), pgroup);
        }

    }

    static public class DatasourceFingerprints {

        private Client _client;
        private UriBuilder _uriBuilder;
        private Map<String, Object> _templateAndMatrixParameterValues;

        private DatasourceFingerprints(Client client, UriBuilder uriBuilder, Map<String, Object> map) {
            this._client = client;
            this._uriBuilder = uriBuilder.clone();
            this._templateAndMatrixParameterValues = map;
        }

        public DatasourceFingerprints(Client client, URI baseUri, String datasource) {
            this._client = client;
            this._uriBuilder = UriBuilder.fromUri(baseUri);
            this._uriBuilder = this._uriBuilder.path("/{datasource}/fingerprints");
            this._templateAndMatrixParameterValues = new HashMap<String, Object>();
            this._templateAndMatrixParameterValues.put("datasource", datasource);
        }

        public DatasourceFingerprints(Client client, URI uri) {
            this._client = client;
            StringBuilder uriTemplate = new StringBuilder(BASE_URI.toString());
            if (uriTemplate.charAt(uriTemplate.length() - 1) != '/') {
                uriTemplate.append("/{datasource}/fingerprints");
            } else {
                uriTemplate.append("{datasource}/fingerprints");
            }
            this._uriBuilder = UriBuilder.fromPath(uriTemplate.toString());
            this._templateAndMatrixParameterValues = new HashMap<String, Object>();
            UriTemplate ut = new UriTemplate(uriTemplate.toString());
            HashMap<String, String> parameters = new HashMap<String, String>();
            ut.match(uri.toString(), parameters);
            _templateAndMatrixParameterValues.putAll(parameters);
        }

        public void closeClient() {
            _client.close();
        }

        public String getDatasource() {
            return ((String) _templateAndMatrixParameterValues.get("datasource"));
        }

        public DatasourceFingerprints setDatasource(String datasource) {
            Map<String, Object> copyMap = new HashMap<String, Object>(_templateAndMatrixParameterValues);
            UriBuilder copyUriBuilder = _uriBuilder.clone();
            copyMap.put("datasource", datasource);
            return new DatasourceFingerprints(_client, copyUriBuilder, copyMap);
        }

        public <T> T putJson(Object object, GenericType<T> _type, IProgressMonitor monitor) {
            UriBuilder localUriBuilder = _uriBuilder.clone();
            WebTarget resource = this._client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
            EndevorRestAsynchHandler handler = new EndevorRestAsynchHandler(_client);
            Response res = handler.requestPUT(resourceBuilder, Entity.entity(object, MediaType.APPLICATION_JSON), monitor);
            if (res == null){
                return null;
            }
            if (res.getStatus() >= 400) {
                throw new WebApplicationExceptionMessage(res);
            }
            return (res.readEntity(_type));
        }

        public <T> T putJson(Object object, Class<T> returnType, IProgressMonitor monitor) {
            UriBuilder localUriBuilder = _uriBuilder.clone();
            WebTarget resource = this._client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder resourceBuilder = resource.request(MediaType.APPLICATION_JSON);
            EndevorRestAsynchHandler handler = new EndevorRestAsynchHandler(_client);
            Response res = handler.requestPUT(resourceBuilder, Entity.entity(object, MediaType.APPLICATION_JSON), monitor);
            if (res == null){
                return null;
            }
            if (!Response.class.isAssignableFrom(returnType) && res.getStatus() >= 400) {
                throw new WebApplicationExceptionMessage(res);
            }
            if (!Response.class.isAssignableFrom(returnType)) {
                return (res.readEntity(returnType));
            }
            return returnType.cast(res);
        }

    }

    public static class DatasourceTypeSequence
    {
        private Client _client;
        private UriBuilder _uriBuilder;
        private Map<String, Object> _templateAndMatrixParameterValues;

        private DatasourceTypeSequence(Client client, UriBuilder uriBuilder, Map<String, Object> templateAndMatrixParameterValues)
        {
            this._client = client;
            this._uriBuilder = uriBuilder.clone();
            this._templateAndMatrixParameterValues = templateAndMatrixParameterValues;
        }

        public DatasourceTypeSequence(Client client, URI baseUri, String datasource)
        {
            this._client = client;
            this._uriBuilder = UriBuilder.fromUri(baseUri);
            this._uriBuilder = this._uriBuilder.path("/{datasource}/config/typeseq");
            this._templateAndMatrixParameterValues = new HashMap<String, Object>();
            this._templateAndMatrixParameterValues.put("datasource", datasource);
        }

        public DatasourceTypeSequence(Client client, URI uri)
        {
            this._client = client;
            StringBuilder template = new StringBuilder(BASE_URI.toString());
            if (template.charAt(template.length() - 1) != '/')
                template.append("/{datasource}/config/typeseq");
            else
                template.append("{datasource}/config/typeseq");

            this._uriBuilder = UriBuilder.fromPath(template.toString());
            this._templateAndMatrixParameterValues = new HashMap<String, Object>();
            UriTemplate uriTemplate = new UriTemplate(template.toString());
            HashMap<String, String> parameters = new HashMap<String, String>();
            uriTemplate.match(uri.toString(), parameters);
            this._templateAndMatrixParameterValues.putAll(parameters);
        }

        public void closeClient()
        {
            this._client.close();
        }

        public String getDatasource()
        {
            return (String)this._templateAndMatrixParameterValues.get("datasource");
        }

        public DatasourceTypeSequence setDatasource(String datasource)
        {
            Map<String, Object> copyMap = new HashMap<String,Object>(this._templateAndMatrixParameterValues);
            UriBuilder copyUriBuilder = this._uriBuilder.clone();
            copyMap.put("datasource", datasource);
            return new DatasourceTypeSequence(this._client, copyUriBuilder, copyMap);
        }

        public <T> T getAsJson(GenericType<T> responseType, IProgressMonitor pm)
        {
            UriBuilder localUriBuilder = this._uriBuilder.clone();
            WebTarget resourceWebTarget = this._client.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
            Invocation.Builder resourceBuilder = resourceWebTarget.request(new String[] { "application/json" });

            EndevorRestAsynchHandler asynchHandler = new EndevorRestAsynchHandler(this._client);
            Response response = asynchHandler.requestGET(resourceBuilder, pm);
            if(response == null)
                return null;
            if (response.getStatus() >= 400) {
                throw new WebApplicationExceptionMessage(response);
            }
            return (T) response.readEntity(responseType);
        }

        public <T> T getAsJson(Class<T> responseType, IProgressMonitor pm)
        {
            UriBuilder localUriBuilder = this._uriBuilder.clone();
            WebTarget resourceWebTarget = this._client.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
            Invocation.Builder resourceBuilder = resourceWebTarget.request(new String[] { "application/json" });

            EndevorRestAsynchHandler asynchHandler = new EndevorRestAsynchHandler(this._client);
            Response response = asynchHandler.requestGET(resourceBuilder, pm);
            if(response == null)
                return null;
            if ((!Response.class.isAssignableFrom(responseType)) && (response.getStatus() >= 400)) {
                throw new WebApplicationExceptionMessage(response);
            }
            if (! Response.class.isAssignableFrom(responseType)) {
                return (T) response.readEntity(responseType);
            }
            return (T) responseType.cast(response);
        }
    }

    public static class DatasourcePackages
    {
        private Client _client;
        private UriBuilder _uriBuilder;
        private Map<String, Object> _templateAndMatrixParameterValues;

        private DatasourcePackages(Client client, UriBuilder uriBuilder, Map<String, Object> templateAndMatrixParameterValues)
        {
            this._client = client;
            this._uriBuilder = uriBuilder.clone();
            this._templateAndMatrixParameterValues = templateAndMatrixParameterValues;
        }

        public DatasourcePackages(Client client, URI baseUri, String datasource)
        {
            this._client = client;
            this._uriBuilder = UriBuilder.fromUri(baseUri);
            this._uriBuilder = this._uriBuilder.path("/{datasource}/packages");
            this._templateAndMatrixParameterValues = new HashMap<String, Object>();
            this._templateAndMatrixParameterValues.put("datasource", datasource);
        }

        public DatasourcePackages(Client client, URI uri)
        {
            this._client = client;
            StringBuilder template = new StringBuilder(BASE_URI.toString());
            if (template.charAt(template.length() - 1) != '/')
                template.append("/{datasource}/packages");
            else
                template.append("{datasource}/packages");

            this._uriBuilder = UriBuilder.fromPath(template.toString());
            this._templateAndMatrixParameterValues = new HashMap<String, Object>();
            UriTemplate uriTemplate = new UriTemplate(template.toString());
            HashMap<String, String> parameters = new HashMap<String, String>();
            uriTemplate.match(uri.toString(), parameters);
            this._templateAndMatrixParameterValues.putAll(parameters);
        }

        public void closeClient()
        {
            this._client.close();
        }

        public String getDatasource()
        {
            return (String)this._templateAndMatrixParameterValues.get("datasource");
        }

        public DatasourcePackages setDatasource(String datasource)
        {
            Map<String, Object> copyMap = new HashMap<String,Object>(this._templateAndMatrixParameterValues);
            UriBuilder copyUriBuilder = this._uriBuilder.clone();
            copyMap.put("datasource", datasource);
            return new DatasourcePackages(this._client, copyUriBuilder, copyMap);
        }

        public <T> T getAsJson(GenericType<T> responseType, IProgressMonitor pm)
        {
            UriBuilder localUriBuilder = this._uriBuilder.clone();
            WebTarget resourceWebTarget = this._client.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
            Invocation.Builder resourceBuilder = resourceWebTarget.request(new String[] { "application/json" });

            EndevorRestAsynchHandler asynchHandler = new EndevorRestAsynchHandler(this._client);
            Response response = asynchHandler.requestGET(resourceBuilder, pm);
            if(response == null)
                return null;
            if (response.getStatus() >= 400) {
                throw new WebApplicationExceptionMessage(response);
            }
            return (T) response.readEntity(responseType);
        }

        public <T> T getAsJson(Class<T> responseType, IProgressMonitor pm)
        {
            UriBuilder localUriBuilder = this._uriBuilder.clone();
            WebTarget resourceWebTarget = this._client.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
            Invocation.Builder resourceBuilder = resourceWebTarget.request(new String[] { "application/json" });

            EndevorRestAsynchHandler asynchHandler = new EndevorRestAsynchHandler(this._client);
            Response response = asynchHandler.requestGET(resourceBuilder, pm);
            if(response == null)
                return null;
            if ((!Response.class.isAssignableFrom(responseType)) && (response.getStatus() >= 400)) {
                throw new WebApplicationExceptionMessage(response);
            }
            if (! Response.class.isAssignableFrom(responseType)) {
                return (T) response.readEntity(responseType);
            }
            return (T) responseType.cast(response);
        }

        public <T> T getAsJson(String[] status, String type, String enterprise, String promotion, String targetenv, String targetstg, String approver, GenericType<T> responseType, IProgressMonitor pm)
        {
            UriBuilder localUriBuilder = this._uriBuilder.clone();
            // A null value array removes the query parameter
            if (status != null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("status", (Object[]) status);
            }
            else {
                localUriBuilder = localUriBuilder.replaceQueryParam("status", (Object[]) null);
            }
            if (type != null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("type", new Object[] { type });
            }
            else {
                localUriBuilder = localUriBuilder.replaceQueryParam("type", (Object[]) null);
            }
            if (enterprise != null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("enterprise", new Object[] { enterprise });
            }
            else {
                localUriBuilder = localUriBuilder.replaceQueryParam("enterprise", (Object[]) null);
            }
            if (promotion != null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("promotion", new Object[] { promotion });
            }
            else {
                localUriBuilder = localUriBuilder.replaceQueryParam("promotion", (Object[]) null);
            }
            if (targetenv != null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("targetenv", new Object[] { targetenv });
            }
            else {
                localUriBuilder = localUriBuilder.replaceQueryParam("targetenv", (Object[]) null);
            }
            if (targetstg != null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("targetstg", new Object[] { targetstg });
            }
            else {
                localUriBuilder = localUriBuilder.replaceQueryParam("targetstg", (Object[]) null);
            }
            if (approver != null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("approver", new Object[] { approver });
            }
            else {
                localUriBuilder = localUriBuilder.replaceQueryParam("approver", (Object[]) null);
            }
            WebTarget resourceWebTarget = this._client.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
            Invocation.Builder resourceBuilder = resourceWebTarget.request(new String[] { "application/json" });

            EndevorRestAsynchHandler asynchHandler = new EndevorRestAsynchHandler(this._client);
            Response response = asynchHandler.requestGET(resourceBuilder, pm);
            if(response == null)
                return null;
            if (response.getStatus() >= 400) {
                throw new WebApplicationExceptionMessage(response);
            }
            return (T) response.readEntity(responseType);
        }

        public <T> T getAsJson(String[] status, String type, String enterprise, String promotion, String targetenv, String targetstg, String approver, Class<T> responseType, IProgressMonitor pm)
        {
            UriBuilder localUriBuilder = this._uriBuilder.clone();
            // A null value array removes the query parameter
            if (status != null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("status", (Object[]) status);
            }
            else {
                localUriBuilder = localUriBuilder.replaceQueryParam("status", (Object[]) null);
            }
            if (type != null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("type", new Object[] { type });
            }
            else {
                localUriBuilder = localUriBuilder.replaceQueryParam("type", (Object[]) null);
            }
            if (enterprise != null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("enterprise", new Object[] { enterprise });
            }
            else {
                localUriBuilder = localUriBuilder.replaceQueryParam("enterprise", (Object[]) null);
            }
            if (promotion != null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("promotion", new Object[] { promotion });
            }
            else {
                localUriBuilder = localUriBuilder.replaceQueryParam("promotion", (Object[]) null);
            }
            if (targetenv != null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("targetenv", new Object[] { targetenv });
            }
            else {
                localUriBuilder = localUriBuilder.replaceQueryParam("targetenv", (Object[]) null);
            }
            if (targetstg != null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("targetstg", new Object[] { targetstg });
            }
            else {
                localUriBuilder = localUriBuilder.replaceQueryParam("targetstg", (Object[]) null);
            }
            if (approver != null) {
                localUriBuilder = localUriBuilder.replaceQueryParam("approver", new Object[] { approver });
            }
            else {
                localUriBuilder = localUriBuilder.replaceQueryParam("approver", (Object[]) null);
            }
            WebTarget resourceWebTarget = this._client.target(localUriBuilder.buildFromMap(this._templateAndMatrixParameterValues));
            Invocation.Builder resourceBuilder = resourceWebTarget.request(new String[] { "application/json" });

            EndevorRestAsynchHandler asynchHandler = new EndevorRestAsynchHandler(this._client);
            Response response = asynchHandler.requestGET(resourceBuilder, pm);
            if(response == null)
                return null;
            if ((!Response.class.isAssignableFrom(responseType)) && (response.getStatus() >= 400)) {
                throw new WebApplicationExceptionMessage(response);
            }
            if (! Response.class.isAssignableFrom(responseType)) {
                return (T) response.readEntity(responseType);
            }
            return (T) responseType.cast(response);
        }

        public PackagenameCommit packagenameCommit(String packagename)
        {
            return new PackagenameCommit(this._client, this._uriBuilder.buildFromMap(this._templateAndMatrixParameterValues), packagename);
        }
        public PackagenameApprove packagenameApprove(String packagename, ArrayList<String> messagelist)
        {
            return new PackagenameApprove(this._client, this._uriBuilder.buildFromMap(this._templateAndMatrixParameterValues), packagename, messagelist);
        }
        public PackagenameCast packagenameCast(String packagename, ArrayList<String> messagelist)
        {
            return new PackagenameCast(this._client, this._uriBuilder.buildFromMap(this._templateAndMatrixParameterValues), packagename, messagelist);
        }
        public Packagename packagename(String packagename)
        {
            return new Packagename(this._client, this._uriBuilder.buildFromMap(this._templateAndMatrixParameterValues), packagename);
        }
        public PackagenameReset packagenameReset(String packagename)
        {
            return new PackagenameReset(this._client, this._uriBuilder.buildFromMap(this._templateAndMatrixParameterValues), packagename);
        }
        public PackagenameBackin packagenameBackin(String packagename)
        {
            return new PackagenameBackin(this._client, this._uriBuilder.buildFromMap(this._templateAndMatrixParameterValues), packagename);
        }
        public PackagenameDeny packagenameDeny(String packagename, ArrayList<String> messagelist)
        {
            return new PackagenameDeny(this._client, this._uriBuilder.buildFromMap(this._templateAndMatrixParameterValues), packagename, messagelist);
        }
        public PackagenameSubmit packagenameSubmit(String packagename)
        {
            return new PackagenameSubmit(this._client, this._uriBuilder.buildFromMap(this._templateAndMatrixParameterValues), packagename);
        }
        public PackagenameBackout packagenameBackout(String packagename)
        {
            return new PackagenameBackout(this._client, this._uriBuilder.buildFromMap(this._templateAndMatrixParameterValues), packagename);
        }
        public PackagenameExecute packagenameExecute(String packagename)
        {
            return new PackagenameExecute(this._client, this._uriBuilder.buildFromMap(this._templateAndMatrixParameterValues), packagename);
        }
        public PackagenameSCL packagenameSCL(String packagename)
        {
            return new PackagenameSCL(this._client, this._uriBuilder.buildFromMap(this._templateAndMatrixParameterValues), packagename);
        }
        public PackagenameShip packagenameShip(String packagename)
        {
            return new PackagenameShip(this._client, this._uriBuilder.buildFromMap(this._templateAndMatrixParameterValues), packagename);
        }
        public PackagenameAction packagenameAction(String packagename)
        {
            return new PackagenameAction(this._client, this._uriBuilder.buildFromMap(this._templateAndMatrixParameterValues), packagename);
        }
        public PackagenameApprover packagenameApprover(String packagename)
        {
            return new PackagenameApprover(this._client, this._uriBuilder.buildFromMap(this._templateAndMatrixParameterValues), packagename);
        }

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

			public <T> T getAsOctetStream(Class<T> responseType,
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
				
				if (!Response.class.isAssignableFrom(responseType) 
				       && res.getStatus()>=400)
					throw new WebApplicationExceptionMessage(res);
				
				// a simple mechanism to leave the handling
				// of the response to the caller
				if (!Response.class.isAssignableFrom(responseType))
					return res.readEntity(responseType);

				return responseType.cast(res);				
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

			public <T> T putAsJson(Class<T> responseType,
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
				
				if (!Response.class.isAssignableFrom(responseType) 
				        && res.getStatus()>=400)
					throw new WebApplicationExceptionMessage(res);

				// a simple mechanism to leave the handling
				// of the response to the caller
				if (!Response.class.isAssignableFrom(responseType))
					return res.readEntity(responseType);

				return responseType.cast(res);					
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
					                  Class<T> responseType,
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
				
				if (!Response.class.isAssignableFrom(responseType) 
				        && res.getStatus()>=400)
					throw new WebApplicationExceptionMessage(res);
				
				// a simple mechanism to leave the handling
				// of the response to the caller
				if (!Response.class.isAssignableFrom(responseType))
					return res.readEntity(responseType);

				return responseType.cast(res);				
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

			public <T> T getAsJson(Class<T> responseType,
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
				
				if (!Response.class.isAssignableFrom(responseType) 
				         && res.getStatus()>=400)
					throw new WebApplicationExceptionMessage(res);

				// a simple mechanism to leave the handling
				// of the response to the caller
				if (!Response.class.isAssignableFrom(responseType))
					return res.readEntity(responseType);

				return responseType.cast(res);				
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
				               Class<T> responseType,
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
				
				if (!Response.class.isAssignableFrom(responseType) 
				         && res.getStatus()>=400)
					throw new WebApplicationExceptionMessage(res);

				// a simple mechanism to leave the handling
				// of the response to the caller
				if (!Response.class.isAssignableFrom(responseType))
					return res.readEntity(responseType);

				return responseType.cast(res);					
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
			                   Class<T> responseType,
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
			
			if (!Response.class.isAssignableFrom(responseType) 
			         && res.getStatus()>=400)
				throw new WebApplicationExceptionMessage(res);

			// a simple mechanism to leave the handling
			// of the response to the caller
			if (!Response.class.isAssignableFrom(responseType))
				return res.readEntity(responseType);

			return responseType.cast(res);	
		}
	}

    /**
     * Represents a unique resource containing only READ methods.
     * Discovered at {@code /}.
     */
    public static class Root
    {
        private Client _client;
        private UriBuilder _uriBuilder;
        private Map<String, Object> _templateAndMatrixParameterValues;

        /**
         * Create a new accessor.
         * @param client Jersey Client connection manager for this accessor.
         * It is used to create the {@link WebTarget} for this accessor.
         * @param uriBuilder Jersey URI Builder initialized with the provided parent URI.
         * @param map The template and matrix parameters Map for this accessor's uri template.
         */
        private Root(Client client, UriBuilder uriBuilder, Map<String, Object> map)
        {
            _client = client;
            _uriBuilder = uriBuilder.clone();
            _templateAndMatrixParameterValues = map;
        }

        /**
         * Create a new accessor.
         * @param client Jersey Client connection manager for this accessor.
         * It is used to create the {@link WebTarget} for this accessor.
         * @param baseUri the URI to reach the root of the REST API
         */
        public Root(Client client, URI baseUri)
        {
            _client = client;
            _uriBuilder = UriBuilder.fromUri(baseUri);
            _uriBuilder = _uriBuilder.path("/");
            _templateAndMatrixParameterValues = new HashMap<>();
        }

        /**
         * Tells the client to close down and terminate any open connections, and free any resources held by this client.
         */
        public void closeClient()
        {
            _client.close();
        }

        /**
         * Issues a GET request accepting JSON.
         * @param monitor A progress monitor, or null if progress reporting and cancellation are not desired.
         * @return the response of this request as a specified generic type.
         */
        public <T> T getAsJson(GenericType<T> returnType, IProgressMonitor monitor)
        {
            UriBuilder localUriBuilder = _uriBuilder.clone();
            WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Builder resourceBuilder = resource.request(new String[]
            { MediaType.APPLICATION_JSON });
            EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
            Response response = asyncHandler.requestGET(resourceBuilder, monitor);
            if (response == null)
                return null;
            if (response.getStatus() >= 400)
                throw new WebApplicationExceptionMessage(response);
            return response.readEntity(returnType);
        }

        /**
         * Issues a GET request accepting JSON.
         * @param monitor A progress monitor, or null if progress reporting and cancellation are not desired.
         * @return the response of this request as a specified class type.
         */
        public <T> T getAsJson(Class<T> returnType, IProgressMonitor monitor)
        {
            UriBuilder localUriBuilder = _uriBuilder.clone();
            WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Builder resourceBuilder = resource.request(new String[]
            { MediaType.APPLICATION_JSON });
            EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
            Response response = asyncHandler.requestGET(resourceBuilder, monitor);
            if (response == null)
                return null;
            if(!Response.class.isAssignableFrom(returnType) && response.getStatus() >= 400) {
                throw new WebApplicationExceptionMessage(response);
            }
            if(!Response.class.isAssignableFrom(returnType)) {
                return response.readEntity(returnType);
            } else {
                // returnType is of type Response
                return returnType.cast(response);
            }
        }

        /**
         * Get Child resource discovered at {@code datasource}.
         * @param datasource Name of an Endevor datasource.
         *
         * @return created resource
         */
        public Datasource datasource(String datasource)
        {
            return new Datasource(_client, _uriBuilder.buildFromMap(_templateAndMatrixParameterValues), datasource);
        }
        /**
         * Get Child resource discovered at {@code apiDoc2}.
         * @return created resource
         */
        public ApiDoc2 apiDoc2()
        {
            return new ApiDoc2(_client, _uriBuilder.buildFromMap(_templateAndMatrixParameterValues));
        }
        /**
         * Get Child resource discovered at {@code apiDoc}.
         * @return created resource
         */
        public ApiDoc apiDoc()
        {
            return new ApiDoc(_client, _uriBuilder.buildFromMap(_templateAndMatrixParameterValues));
        }

        /**
         * Represents a unique resource containing only READ methods.
         * Discovered at {@code /api-doc}.
         */
        public static class ApiDoc
        {
            private Client _client;
            private UriBuilder _uriBuilder;
            private Map<String, Object> _templateAndMatrixParameterValues;

            /**
             * Create a new accessor.
             * @param client Jersey Client connection manager for this accessor.
             * It is used to create the {@link WebTarget} for this accessor.
             * @param uriBuilder Jersey URI Builder initialized with the provided parent URI.
             * @param map The template and matrix parameters Map for this accessor's uri template.
             */
            private ApiDoc(Client client, UriBuilder uriBuilder, Map<String, Object> map)
            {
                _client = client;
                _uriBuilder = uriBuilder.clone();
                _templateAndMatrixParameterValues = map;
            }

            /**
             * Create a new accessor.
             * @param client Jersey Client connection manager for this accessor.
             * It is used to create the {@link WebTarget} for this accessor.
             * @param baseUri the URI to reach the root of the REST API
             */
            public ApiDoc(Client client, URI baseUri)
            {
                _client = client;
                _uriBuilder = UriBuilder.fromUri(baseUri);
                _uriBuilder = _uriBuilder.path("/api-doc");
                _templateAndMatrixParameterValues = new HashMap<>();
            }

            /**
             * Tells the client to close down and terminate any open connections, and free any resources held by this client.
             */
            public void closeClient()
            {
                _client.close();
            }

            /**
             * Issues a GET request accepting JSON.
             * @param monitor A progress monitor, or null if progress reporting and cancellation are not desired.
             * @return the response of this request as a specified generic type.
             */
            public <T> T getAsJson(GenericType<T> returnType, IProgressMonitor monitor)
            {
                UriBuilder localUriBuilder = _uriBuilder.clone();
                WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Builder resourceBuilder = resource.request(new String[]
                { MediaType.APPLICATION_JSON });
                EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
                Response response = asyncHandler.requestGET(resourceBuilder, monitor);
                if (response == null)
                    return null;
                if (response.getStatus() >= 400)
                    throw new WebApplicationExceptionMessage(response);
                return response.readEntity(returnType);
            }

            /**
             * Issues a GET request accepting JSON.
             * @param monitor A progress monitor, or null if progress reporting and cancellation are not desired.
             * @return the response of this request as a specified class type.
             */
            public <T> T getAsJson(Class<T> returnType, IProgressMonitor monitor)
            {
                UriBuilder localUriBuilder = _uriBuilder.clone();
                WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Builder resourceBuilder = resource.request(new String[]
                { MediaType.APPLICATION_JSON });
                EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
                Response response = asyncHandler.requestGET(resourceBuilder, monitor);
                if (response == null)
                    return null;
                if(!Response.class.isAssignableFrom(returnType) && response.getStatus() >= 400) {
                    throw new WebApplicationExceptionMessage(response);
                }
                if(!Response.class.isAssignableFrom(returnType)) {
                    return response.readEntity(returnType);
                } else {
                    // returnType is of type Response
                    return returnType.cast(response);
                }
            }

        }

        /**
         * Represents a unique resource containing only READ methods.
         * Discovered at {@code /api-doc2}.
         */
        public static class ApiDoc2
        {
            private Client _client;
            private UriBuilder _uriBuilder;
            private Map<String, Object> _templateAndMatrixParameterValues;

            /**
             * Create a new accessor.
             * @param client Jersey Client connection manager for this accessor.
             * It is used to create the {@link WebTarget} for this accessor.
             * @param uriBuilder Jersey URI Builder initialized with the provided parent URI.
             * @param map The template and matrix parameters Map for this accessor's uri template.
             */
            private ApiDoc2(Client client, UriBuilder uriBuilder, Map<String, Object> map)
            {
                _client = client;
                _uriBuilder = uriBuilder.clone();
                _templateAndMatrixParameterValues = map;
            }

            /**
             * Create a new accessor.
             * @param client Jersey Client connection manager for this accessor.
             * It is used to create the {@link WebTarget} for this accessor.
             * @param baseUri the URI to reach the root of the REST API
             */
            public ApiDoc2(Client client, URI baseUri)
            {
                _client = client;
                _uriBuilder = UriBuilder.fromUri(baseUri);
                _uriBuilder = _uriBuilder.path("/api-doc2");
                _templateAndMatrixParameterValues = new HashMap<>();
            }

            /**
             * Tells the client to close down and terminate any open connections, and free any resources held by this client.
             */
            public void closeClient()
            {
                _client.close();
            }

            /**
             * Issues a GET request accepting JSON.
             * @param monitor A progress monitor, or null if progress reporting and cancellation are not desired.
             * @return the response of this request as a specified generic type.
             */
            public <T> T getAsJson(GenericType<T> returnType, IProgressMonitor monitor)
            {
                UriBuilder localUriBuilder = _uriBuilder.clone();
                WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Builder resourceBuilder = resource.request(new String[]
                { MediaType.APPLICATION_JSON });
                EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
                Response response = asyncHandler.requestGET(resourceBuilder, monitor);
                if (response == null)
                    return null;
                if (response.getStatus() >= 400)
                    throw new WebApplicationExceptionMessage(response);
                return response.readEntity(returnType);
            }

            /**
             * Issues a GET request accepting JSON.
             * @param monitor A progress monitor, or null if progress reporting and cancellation are not desired.
             * @return the response of this request as a specified class type.
             */
            public <T> T getAsJson(Class<T> returnType, IProgressMonitor monitor)
            {
                UriBuilder localUriBuilder = _uriBuilder.clone();
                WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Builder resourceBuilder = resource.request(new String[]
                { MediaType.APPLICATION_JSON });
                EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
                Response response = asyncHandler.requestGET(resourceBuilder, monitor);
                if (response == null)
                    return null;
                if(!Response.class.isAssignableFrom(returnType) && response.getStatus() >= 400) {
                    throw new WebApplicationExceptionMessage(response);
                }
                if(!Response.class.isAssignableFrom(returnType)) {
                    return response.readEntity(returnType);
                } else {
                    // returnType is of type Response
                    return returnType.cast(response);
                }
            }

        }

        /**
         * Represents an accessor to a resource.
         * Discovered at {@code /{datasource}}.
         */
        public static class Datasource
        {
            private Client _client;
            private UriBuilder _uriBuilder;
            private Map<String, Object> _templateAndMatrixParameterValues;

            /**
             * Create a new accessor.
             * @param client Jersey Client connection manager for this accessor.
             * It is used to create the {@link WebTarget} for this accessor.
             * @param uriBuilder Jersey URI Builder initialized with the provided parent URI.
             * @param map The template and matrix parameters Map for this accessor's uri template.
             */
            private Datasource(Client client, UriBuilder uriBuilder, Map<String, Object> map)
            {
                _client = client;
                _uriBuilder = uriBuilder.clone();
                _templateAndMatrixParameterValues = map;
            }

            /**
             * Create a new accessor.
             * @param client Jersey Client connection manager for this accessor.
             * It is used to create the {@link WebTarget} for this accessor.
             * @param baseUri the URI to reach the root of the REST API
             * @param datasource Name of an Endevor datasource.
             */
            public Datasource(Client client, URI baseUri, String datasource)
            {
                _client = client;
                _uriBuilder = UriBuilder.fromUri(baseUri);
                _uriBuilder = _uriBuilder.path("/{datasource}");
                _templateAndMatrixParameterValues = new HashMap<>();
                _templateAndMatrixParameterValues.put("datasource", datasource);
            }

            /**
             * Create a new accessor from a full resource URI, extracting the
             * template parameters by matching it against {@link EndevorServiceRest#BASE_URI}.
             * @param client Jersey Client connection manager for this accessor.
             * It is used to create the {@link WebTarget} for this accessor.
             * @param uri the full URI of the datasource resource
             */
            public Datasource(Client client, URI uri)
            {
                _client = client;
                StringBuilder template = new StringBuilder(BASE_URI.toString());
                if(template.charAt(template.length() - 1) != '/') {
                    template.append("/{datasource}");
                } else {
                    template.append("{datasource}");
                }

                _uriBuilder = UriBuilder.fromPath(template.toString());
                _templateAndMatrixParameterValues = new HashMap<>();

                UriTemplate uriTemplate = new UriTemplate(template.toString());
                HashMap<String, String> parameters = new HashMap<>();
                uriTemplate.match(uri.toString(), parameters);
                _templateAndMatrixParameterValues.putAll(parameters);
            }

            /**
             * Tells the client to close down and terminate any open connections, and free any resources held by this client.
             */
            public void closeClient()
            {
                _client.close();
            }

            // Template and matrix parameter accessors

            /**
             * Get template parameter datasource
             * @return template parameter value
             */
            public String getDatasource()
            {
                return ((String) _templateAndMatrixParameterValues.get("datasource"));
            }

            /**
             * Set template parameter datasource and return a new accessor
             * @return new accessor with template parameter value set
             */
            public EndevorServiceRest.Root.Datasource setDatasource(String datasource)
            {
                Map<String, Object> copyMap = new HashMap<>(_templateAndMatrixParameterValues);
                UriBuilder copyUriBuilder = _uriBuilder.clone();
                copyMap.put("datasource", datasource);
                return new EndevorServiceRest.Root.Datasource(_client, copyUriBuilder, copyMap);
            }

            // methods for the current resource

            /**
             * Issues a GET request accepting JSON.
             * @param monitor A progress monitor, or null if progress reporting and cancellation are not desired.
             * @return the response of this request as a specified generic type.
             */
            public <T> T getAsJson(GenericType<T> returnType, IProgressMonitor monitor)
            {
                UriBuilder localUriBuilder = _uriBuilder.clone();
                WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Builder resourceBuilder = resource.request(new String[]
                { MediaType.APPLICATION_JSON });
                EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
                Response response = asyncHandler.requestGET(resourceBuilder, monitor);
                if (response == null)
                    return null;
                if (response.getStatus() >= 400)
                    throw new WebApplicationExceptionMessage(response);
                return response.readEntity(returnType);
            }

            /**
             * Issues a GET request accepting JSON.
             * @param monitor A progress monitor, or null if progress reporting and cancellation are not desired.
             * @return the response of this request as a specified class type.
             */
            public <T> T getAsJson(Class<T> returnType, IProgressMonitor monitor)
            {
                UriBuilder localUriBuilder = _uriBuilder.clone();
                WebTarget resource = _client.target(localUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Builder resourceBuilder = resource.request(new String[]
                { MediaType.APPLICATION_JSON });
                EndevorRestAsynchHandler asyncHandler = new EndevorRestAsynchHandler(_client);
                Response response = asyncHandler.requestGET(resourceBuilder, monitor);
                if (response == null)
                    return null;
                if(!Response.class.isAssignableFrom(returnType) && response.getStatus() >= 400) {
                    throw new WebApplicationExceptionMessage(response);
                }
                if(!Response.class.isAssignableFrom(returnType)) {
                    return response.readEntity(returnType);
                } else {
                    // returnType is of type Response
                    return returnType.cast(response);
                }
            }

        }
    }

}
