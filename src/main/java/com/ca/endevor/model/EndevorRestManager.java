/*
 * Hands out typed EndevorServiceRest resource handles for one Connection, covering the data
 * source, the environment, stage, system, subsystem, type and element path, and the package, SCL,
 * directory and auth endpoints. Each resource method locks the Connection, asks for credentials
 * when the user name or password is empty, builds a new Jersey client with basic authentication
 * and the connection's passticket, and appends a fixed path to the connection's service URL.
 * authenticationCallForPassTicket goes through the auth resource, parses the reply and writes the
 * passticket and token lifetime back into the Connection, clearing its credentials when it fails.
 * The static logResult helpers format and log the outcome of these calls.
 */
package com.ca.endevor.model;

import com.ca.endevor.service.EndevorServiceRest;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.ui.UIPlugin;

import java.net.URI;
import java.net.URISyntaxException;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.client.authentication.HttpAuthenticationFeature;
import org.glassfish.jersey.client.filter.EncodingFilter;
import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.glassfish.jersey.message.GZipEncoder;

public class EndevorRestManager {
  
  /**
   * Created lazily by getInstance, which is synchronized so concurrent first calls still produce a
   * single instance.
   */
  private static EndevorRestManager instance;
  
  public static synchronized EndevorRestManager getInstance() {
    if (instance == null) {
      instance = new EndevorRestManager();
    }
    return instance;
  }
  
  /**
   * Within this class only authAPIResource appends this path; the other resource methods append
   * Messages.EndevorService.
   */
  private static final String SERVICE_PATH = "/EndevorService/rest";
  /**
   * Key under which createClient stores the connection's passticket on each client it builds.
   */
  public static final String PASSTICKET_PROPERTY_NAME = "com.ca.endevor.rest.passticket";
  
  /**
   * Chooses the log level from the processed response: null logs a NoResponse error, return code 0
   * logs info, and any other code logs a warning when isWarning is true or an error when isError
   * is true. The exception is attached only to that error. A nonzero code that is neither a
   * warning nor an error logs nothing. The header is built without the exception, so it never gets
   * the "failed!" suffix.
   */
  public static void logResult(ProcessedActionResponse response, String connName, String action, Exception ex) {
    String logEntryPrefix = getLogEntryHeader(connName, action, null);
    if (response == null) {
      UIPlugin.logError(logEntryPrefix + " - " + UIPlugin.bind(Messages.EndevorRestManager_NoResponse, action));
      return;
    }
    if (response.getIntReturnCode() == 0) {
      UIPlugin.logInfo(UIPlugin.bind("PackageViewController.RequestOK", new Object[]{logEntryPrefix, response.getReturnCode()}), response);
    } else {
      if (response.isWarning())  {
        UIPlugin.logWarning(UIPlugin.bind("PackageViewController.RequestWarning", new Object[]{logEntryPrefix, response.getReturnCode()}), response);
      } else if (response.isError()) {
        String logEntry;
        logEntry = UIPlugin.bind(UIPlugin.bind("PackageViewController.RequestFailed", new Object[]{logEntryPrefix, response.getReturnCode()}), response);
        if (ex == null )  {
          UIPlugin.logError(logEntry, response);
        } else {
          UIPlugin.logError(logEntry, ex, response);
        }
      }
    }
  }
  
  /**
   * Same as the four-argument overload with no reason text.
   */
  public static void logResult(String connName, String action, Exception ex) {
    logResult(connName, action, null, ex);
  }
  /**
   * Appends the reason on a new line only when it is non-empty. Without an exception the entry is
   * logged as info, and with one it is logged as an error whose header ends in "failed!".
   */
  public static void logResult(String connName, String action, String reason, Exception ex) {
    String logEntry = getLogEntryHeader(connName, action, ex);
    if (reason != null && !reason.isEmpty()) {
      logEntry += " \n" + UIPlugin.bind("EndevorRestManager.Reason") + reason;
    }
    if (ex == null) {
      UIPlugin.logInfo(logEntry);
    }
    else {
      UIPlugin.logError(logEntry, ex);
    }
  }

  /**
   * For example connName "DEV" and action "Login" give "[DEV] - Login", and "[DEV] - Login
   * failed!" when ex is non-null.
   */
  private static String getLogEntryHeader(String connName, String action, Exception ex) {
    if(ex == null)
    {
      return "[" + connName + "] - " + action;
    }
    else
    {
      return "[" + connName + "] - " + action + " failed!";
    }
  }

  /**
   * Prompts only when the user name or password is null or empty. A dialog status of 1 returns
   * null, and any other status goes on to build a client with whatever credentials the connection
   * now holds. No client is cached, so every resource call builds a new one.
   */
  private Client checkAndGetClient(Connection conn)
  {
    if(conn.getUserName() == null || conn.getUserName().isEmpty() || conn.getUserPassword() == null || conn.getUserPassword().isEmpty()) {
      int status = UIPlugin.askForCredentials(conn);
      // the credentials dialog was cancelled
      if(status == 1)
      {
        return null;
      }
    }
    Client client = createClient(conn);
    if(client == null)
    {
      logResult(conn.getConnectionName(), UIPlugin.bind("PackageViewController.NoRESTClientMsg"), null);
    }
    return client;
  }
  
  /**
   * Unlike typeSequenceResource and packageAPIResource, this method has no null guard, so conn
   * must be non-null before it locks on it.
   */
  public final EndevorServiceRest.Root rootAPIResource(Connection conn) {
    
      // Locking on the Connection keeps the credential prompt and client creation from running at
      // the same time as another resource call or an authentication call for the same connection.
      synchronized (conn) {
        Client client = checkAndGetClient(conn);
        if(client == null)
        {
          return null;
        }
        try {
          // The base URI is the service URL with Messages.EndevorService appended. A malformed
          // result prints the stack trace and falls through to return null, so callers get null
          // both for a cancelled prompt and for a bad URL.
          return EndevorServiceRest.root(client, new URI(conn.getServiceURL() + Messages.EndevorService));
                  
        } catch (URISyntaxException e) {
    	  e.printStackTrace();
        }
        return null;
      }

  }

  /**
   * A null connection returns null instead of failing on the lock.
   */
  public final EndevorServiceRest.DatasourceTypeSequence typeSequenceResource(Connection conn) {
    if (conn == null) {
           return null;
    }  
      synchronized (conn) {
        Client client = checkAndGetClient(conn);
        if(client == null)
        {
          return null;
        }
        try {
                return EndevorServiceRest.datasourceTypeSequence(client,
                                new URI(conn.getServiceURL() + Messages.EndevorService), conn.getConfigName());
        }
        catch (URISyntaxException e) {
    		e.printStackTrace();
        }
        return null;
      }

  }

  public final EndevorServiceRest.DatasourcePackages packageAPIResource(Connection conn) {
    if (conn == null) {
      return null;
    }  
      synchronized (conn) {
        Client client = checkAndGetClient(conn);
        if(client == null)
        {
          return null;
        }
        try {
            return EndevorServiceRest.datasourcePackages(client, new URI(conn.getServiceURL() + Messages.EndevorService),conn.getConfigName());
        } catch (URISyntaxException e) {
    		e.printStackTrace();
        }
        return null;
      }
  }

  /**
   * Uses SERVICE_PATH rather than Messages.EndevorService as the base path; conn must be non-null.
   */
  public final EndevorServiceRest.DatasourceAuth authAPIResource(Connection conn) {

      synchronized (conn) {
        Client client = checkAndGetClient(conn);
        if(client == null)
        {
          return null;
        }
        try {
                return EndevorServiceRest.datasourceAuth(client, new URI(conn.getServiceURL() + SERVICE_PATH), conn.getConfigName());
        } catch (URISyntaxException e) {
    		e.printStackTrace();
        }
        return null;
      }

  }


  
  public final EndevorServiceRest.DatasourceEnv envAPIResource(Connection conn) {
      synchronized (conn) {
        Client client = checkAndGetClient(conn);
        if(client == null)
        {
          return null;
        }
        try {
                return EndevorServiceRest.datasourceEnv(client, new URI(conn.getServiceURL() + Messages.EndevorService),conn.getConfigName());
        } catch (URISyntaxException e) {
    		e.printStackTrace();
        }
        return null;
      }

  }

  /**
   * The environment name becomes a path parameter; the resource returned lists its stages.
   */
  public final EndevorServiceRest.DatasourceEnvEnvironmentStgnum stageAPIResource(Connection conn, String environment) {
      synchronized (conn) {
        Client client = checkAndGetClient(conn);
        if(client == null)
        {
          return null;
        }
        try {
                return EndevorServiceRest.datasourceEnvEnvironmentStgnum(client, new URI(conn.getServiceURL() + Messages.EndevorService), conn.getConfigName(), environment);
        } catch (URISyntaxException e) {
    		e.printStackTrace();
        }
        return null;
      }

  }
  

  /**
   * Each level of the environment, stage and system hierarchy adds its own path parameter; the
   * data source is always conn.getConfigName().
   */
  public final EndevorServiceRest.DatasourceEnvEnvironmentStgnumStageSys systemAPIResource(Connection conn, String environment, String stage) {
      synchronized (conn) {
        Client client = checkAndGetClient(conn);
        if(client == null)
        {
          return null;
        }
        try {
                return EndevorServiceRest.datasourceEnvEnvironmentStgnumStageSys(client, new URI(conn.getServiceURL() + Messages.EndevorService), conn.getConfigName(), environment, stage);
        } catch (URISyntaxException e) {
    		e.printStackTrace();
        }
        return null;
      }

  }

  public final EndevorServiceRest.DatasourceEnvEnvironmentStgnumStageSysSystemSubsys subsystemAPIResource(Connection conn, String environment, String stage, String system) {
      synchronized (conn) {
        Client client = checkAndGetClient(conn);
        if(client == null)
        {
          return null;
        }
        try {
                return EndevorServiceRest.datasourceEnvEnvironmentStgnumStageSysSystemSubsys(client, new URI(conn.getServiceURL() + Messages.EndevorService), conn.getConfigName(), environment, stage, system);
        } catch (URISyntaxException e) {
    		e.printStackTrace();
        }
        return null;
      }

  }

  public final EndevorServiceRest.DatasourceEnvEnvironmentStgnumStageSysSystemType typeAPIResource(Connection conn, String environment, String stage, String system) {
      synchronized (conn) {
        Client client = checkAndGetClient(conn);
        if(client == null)
        {
          return null;
        }
        try {
                return EndevorServiceRest.datasourceEnvEnvironmentStgnumStageSysSystemType(client, new URI(conn.getServiceURL() + Messages.EndevorService), conn.getConfigName(), environment, stage, system);
        } catch (URISyntaxException e) {
    		e.printStackTrace();
        }
        return null;
      }

  }
  /**
   * Takes the connection, environment, stage and system from the project, so the project's
   * Connection must be non-null for the lock.
   */
  public final EndevorServiceRest.DatasourceEnvEnvironmentStgnumStageSysSystemType typeAPIResource(Project project) {
    Connection conn = project.getConnectionObject();
    synchronized (conn) {
      Client client = checkAndGetClient(conn);
      if(client == null)
      {
        return null;
      }
      try {
        return EndevorServiceRest.datasourceEnvEnvironmentStgnumStageSysSystemType(client, new URI(conn.getServiceURL() + Messages.EndevorService),
                                                                                   conn.getConfigName(), project.getEnvironmentName(), project.getStageNum(), 
                                                                                   project.getSystemName());
      } catch (URISyntaxException e) {
        e.printStackTrace();
      }
      return null;
    }
  
  }


  /**
   * The deepest resource, addressed by environment, stage, system, subsystem and type in that
   * order.
   */
  public final EndevorServiceRest.DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle eleAPIResource(Connection conn, String environment, String stage, String system, String subsystem, String type) {
      synchronized (conn) {
        Client client = checkAndGetClient(conn);
        if(client == null)
        {
          return null;
        }
        try {
                return EndevorServiceRest.datasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle(client, new URI(conn.getServiceURL() + Messages.EndevorService), conn.getConfigName(), environment, stage, system, subsystem, type);
        } catch (URISyntaxException e) {
    		e.printStackTrace();
        }
        return null;
      }

  }

  /**
   * Processor groups are addressed by type under a system, with no subsystem.
   */
  public final EndevorServiceRest.DatasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup processorGroupAPIResource(Connection conn, String environment, String stage, String system, String type) {
      synchronized (conn) {
        Client client = checkAndGetClient(conn);
        if(client == null)
        {
          return null;
        }
        try {
                return EndevorServiceRest.datasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup(client, new URI(conn.getServiceURL() + Messages.EndevorService), conn.getConfigName(), environment, stage, system, type);
        } catch (URISyntaxException e) {
    		e.printStackTrace();
        }
        return null;
      }

  }
  
  public final EndevorServiceRest.DatasourceScl submitSCLAPIResource(Connection conn) {
      synchronized (conn) {
        Client client = checkAndGetClient(conn);
        if(client == null)
        {
          return null;
        }
        try {
                return EndevorServiceRest.datasourceScl(client, new URI(conn.getServiceURL() + Messages.EndevorService), conn.getConfigName());
        } catch (URISyntaxException e) {
    		e.printStackTrace();
        }
        return null;
      }

  }

  public final EndevorServiceRest.DatasourceDirectory directoryAPIResource(Connection conn) {
      synchronized (conn) {
        Client client = checkAndGetClient(conn);
        if(client == null)
        {
          return null;
        }
        try {
                return EndevorServiceRest.datasourceDirectory(client, new URI(conn.getServiceURL() + Messages.EndevorService), conn.getConfigName());
        } catch (URISyntaxException e) {
    		e.printStackTrace();
        }
        return null;
      }

  }

  /**
   * Reads the user name, password and passticket at the moment of the call, so credentials changed
   * later do not affect clients already built. Multipart, GZip encoding and basic authentication
   * are registered on every client.
   */
  private Client createClient(Connection connection) {
    Client cc = ClientBuilder.newClient();
    // Add connection features
    cc.register(MultiPartFeature.class);
    cc.register(GZipEncoder.class);
    cc.register(EncodingFilter.class);
    cc.register(HttpAuthenticationFeature.basicBuilder()
                    .credentials(connection.getUserName(), connection.getUserPassword()).build());

    // Add connection properties
    cc.property("jersey.config.client.suppressHttpComplianceValidation", true);
    // An empty passticket is treated like null, and the property is then set to null explicitly
    // rather than left unset.
    if (connection.getPassTicket() != null && !connection.getPassTicket().isEmpty() ) {
      cc.property(PASSTICKET_PROPERTY_NAME,  connection.getPassTicket());
    } else {
      cc.property(PASSTICKET_PROPERTY_NAME,  null);
    }

    return cc;
  }
  
  /**
   * Performs authentication, stores the PassTicket and token validity from the response
   * in the connection and returns the server response.
   * @param connection
   * @return {@link ProcessedActionResponse} parsed server answer, or null if no response could be obtained.
   */
  public ProcessedActionResponse authenticationCallForPassTicket(Connection connection) {
    ProcessedActionResponse authResponse = null;
    Response authEntityResponse = null;
    // authAPIResource locks the same Connection again below, which works because Java monitors are
    // reentrant.
    synchronized (connection) {
        try {
           String strResponse = null;
          EndevorServiceRest.DatasourceAuth authAPI = getInstance().authAPIResource(connection);
            // Null means the credential prompt was cancelled or the URI was invalid; it returns
            // without logging or clearing credentials.
            if (authAPI == null) {
              return null;
            }
            authEntityResponse = authAPI.getAsJson(Response.class, null);
            if (authEntityResponse == null) {
              // With authEntityResponse still null, the catch logs NoResponse and returns null.
              throw new Exception();
            }
            // HTTP 206 or 404 marks MFA as disabled on the connection and returns a response built
            // from the status, keeping the credentials and passticket unchanged.
            if (authEntityResponse.getStatus() == Response.Status.PARTIAL_CONTENT.getStatusCode() 	||
  		authEntityResponse.getStatus() == Response.Status.NOT_FOUND.getStatusCode()) {
              connection.sSetMfaEnabled(false);
              return new ProcessedActionResponse(authEntityResponse.getStatusInfo());
            }
    
            // The body is read before the status check so that a non-200 failure carries the body
            // text as the exception message.
            strResponse = authEntityResponse.readEntity(String.class);
            if (authEntityResponse.getStatus() != Response.Status.OK.getStatusCode()) {
              throw new Exception(strResponse);
            }
            // A null body returns null without logging.
            if (strResponse == null) {
              return null;
            }
            authResponse = new ProcessedActionResponse(strResponse);
            // A nonzero return code throws with the server messages, so the catch takes its first
            // branch, logs the parsed response, clears credentials and returns that response.
            if (authResponse.getIntReturnCode() != 0 /*RC_OK*/) {
              throw new Exception(authResponse.getMessagesAsText());
            }
            if ( authResponse.getPassTicket() != null ) {
              // The passticket is trimmed before it is stored; when it or the token lifetime is
              // missing, the previous connection value is kept.
              connection.setPassTicket(authResponse.getPassTicket().trim());
            } 
            if (authResponse.getTokenValidFor() != null) 
            {

              connection.setTokenValidFor(authResponse.getTokenValidFor());
            }
          } catch(Exception ex) {
              // The branch depends on how far the call got: a parsed response, no HTTP response at
              // all, or an HTTP response that was never parsed.
              if(authResponse != null)
              {
                logResult(authResponse, connection.getConnectionName(), UIPlugin.bind("EndevorRestManager.Authentication"), ex);
              }
              else if (authEntityResponse == null)
              {
                logResult(connection.getConnectionName(), UIPlugin.bind("EndevorRestManager.Authentication"), UIPlugin.bind("EndevorRestManager.NoResponse"), ex);
                return null;
              }
              else
              {
                logResult(connection.getConnectionName(), UIPlugin.bind("EndevorRestManager.Authentication"), authEntityResponse.getStatusInfo().getReasonPhrase(), ex);
                // The caller still receives a response object, built from the HTTP status, instead
                // of null.
                authResponse = new ProcessedActionResponse(authEntityResponse.getStatusInfo());
              }
              // Reached from the first and third branches only, because the no-response branch has
              // already returned.
              connection.clearCredentials();
          }
          return authResponse;
       }
  }
  
}
