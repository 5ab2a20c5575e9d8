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


    private static class WebApplicationExceptionMessage
        extends WebApplicationException
    {

        //only constructor constructed by Response object is used for message extraction
        private WebApplicationExceptionMessage(Response response) {
            super(response);
        }

        @Override
        public String getMessage() {
            //build return message as in super, but extract the message from response object
            Response response = getResponse();
            Response.Status status = Response.Status.fromStatusCode(response.getStatus());
            //status code with its reason phrase if known, else just the code
            if (status != null) { //status defined in Enum
                return new StringBuilder().append(response.getStatus()).append(" ").append(status.getReasonPhrase()).toString();
            } else {
                return Integer.toString(response.getStatus());
            }
        }

        @Override
        public String toString() {
            String s = "javax.ws.rs.WebApplicationException";
            String message = getLocalizedMessage();
            return s + ": " + message;
        }

    }


}
