package com.ca.endevor.service;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Configurable;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.eclipse.core.runtime.IProgressMonitor;
import org.glassfish.jersey.uri.UriTemplate;
import org.xml.sax.InputSource;

public class EndevorServiceRest {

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

}
