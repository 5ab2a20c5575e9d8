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

    @Override
    public String getMessage() {
      Response response = getResponse();
      Response.Status status = Response.Status.fromStatusCode(response.getStatus());
      return status != null ? new StringBuilder(String.valueOf(response.getStatus())).append(" ").append(status.getReasonPhrase()).toString() : Integer.toString(response.getStatus());
    }
    
    @Override
    public String toString() {
      String s = "javax.ws.rs.WebApplicationException";
      String message = getLocalizedMessage();
      return new StringBuilder(String.valueOf(s)).append(": ").append(message).toString();
    }  
  }

  public static class DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle {
    private Client _client;
    private UriBuilder _uriBuilder;
    private Map<String, Object> _templateAndMatrixParameterValues;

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
    }  
  }
}
