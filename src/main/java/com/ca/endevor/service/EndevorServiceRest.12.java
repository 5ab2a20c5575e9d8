package com.ca.endevor.service;
import java.net.URI;
import java.util.ArrayList;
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

    private static class WebApplicationExceptionMessage extends WebApplicationException {
        private WebApplicationExceptionMessage(Response response) {
            super(response);
        }

        public String getMessage() {
            Response response = getResponse();
            Response.Status status = Response.Status.fromStatusCode(response.getStatus());
            if (status != null)
                return new StringBuilder(String.valueOf(response.getStatus())).append(" ").append(status.getReasonPhrase()).toString();
            else
                return Integer.toString(response.getStatus());
        }

        public String toString() {
            return new StringBuilder(String.valueOf(javax.ws.rs.WebApplicationException.class.getName())).append(": ").append(getLocalizedMessage()).toString();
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
    }
}
