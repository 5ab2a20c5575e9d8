package com.ca.endevor.service;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

import org.eclipse.core.runtime.IProgressMonitor;
import org.glassfish.jersey.uri.UriTemplate;

public class EndevorServiceRest {

    public final static URI BASE_URI;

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

    private static class WebApplicationExceptionMessage extends WebApplicationException
    {

        private WebApplicationExceptionMessage(Response r) {
            super(r);
        }

        @Override
        public String getMessage() {
            Response r = this.getResponse();
            Response.Status status = Response.Status.fromStatusCode(r.getStatus());
            if (status != null) {
                return new StringBuilder().append(r.getStatus()).append(" ").append(status.getReasonPhrase()).toString();
            } else {
                return Integer.toString(r.getStatus());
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
