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
	
	/**
	 * WebApplicationException whose message is the HTTP code 
	 * followed by the reason, e.g.:<br>
	 * <code>403 Forbidden</code>
	 *
	 */
	private static class WebApplicationExceptionMessage extends WebApplicationException {
		
		private WebApplicationExceptionMessage(Response response) {
            super(response);
        }
		
		@Override
		public String getMessage() {
			Response response = getResponse();
	        Response.Status status = Response.Status.fromStatusCode(response.getStatus());
	        if (status != null) {
	        	return new StringBuilder(String.valueOf(response.getStatus())).append(" ").append(status.getReasonPhrase()).toString();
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
		
	}

}
