package com.ca.endevor.service;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.Invocation.Builder;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriBuilder;

import org.eclipse.core.runtime.IProgressMonitor;
import org.glassfish.jersey.uri.UriTemplate;

public class EndevorServiceRest
{
    public static final URI BASE_URI;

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

    private static class WebApplicationExceptionMessage extends WebApplicationException
    {
        private WebApplicationExceptionMessage(Response response) {
            super(response);
        }

        @Override
        public String getMessage() {
            Response response = getResponse();
            Status status = Status.fromStatusCode(response.getStatus());
            if(status != null)
                return new StringBuilder(String.valueOf(response.getStatus())).append(" ").append(status.getReasonPhrase()).toString();
            return Integer.toString(response.getStatus());
        }

        @Override
        public String toString() {
            String exceptionName = "javax.ws.rs.WebApplicationException";
            String message = getLocalizedMessage();
            return new StringBuilder(exceptionName).append(": ").append(message).toString();
        }
    }
}
