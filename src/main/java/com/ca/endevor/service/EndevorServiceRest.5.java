package com.ca.endevor.service;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

import org.eclipse.core.runtime.IProgressMonitor;
import org.glassfish.jersey.uri.UriTemplate;

public class EndevorServiceRest {
    /**
     * The base URI for the Web Service
     */
    public static final URI BASE_URI;

    /**
     * Reports an HTTP error response with its status code and reason phrase.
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
                return new StringBuilder(String.valueOf(response.getStatus()))
                .append(" ")
                .append(status.getReasonPhrase()).toString();
            } else {
                return Integer.toString(response.getStatus());
            }
        }

        @Override
        public String toString() {
            String s = "javax.ws.rs.WebApplicationException"; //$NON-NLS-1$
            String message = getLocalizedMessage();
            return new StringBuilder(String.valueOf(s)).append(": ")  //$NON-NLS-1$ 
            		.append(message).toString();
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
}
