/*
 * Keeps an MFA passticket alive in the background: the thread sleeps for the token lifetime,
 * reauthenticates the connection and repeats, taking the next sleep from the new token lifetime. A
 * second thread started from run sleeps for the maximum time set in the preferences, then clears
 * the credentials and interrupts the refresh loop. A failed reauthentication calls end, which
 * interrupts the max-time thread, and run then waits for it to finish.
 */
package com.ca.endevor.model;

import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.preference.IPreferenceStore;

public class HeartBeat extends Thread {
  private int maxTime;
  private int refreshInterval;
  private Connection connection;
  private IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();
  private Thread maxTimeThread;
  private Thread refreshIntervalThread; 
  
  public HeartBeat(Connection connection) {
    super(com.ca.endevor.ui.Messages.Heartbeat_Refresh_Interval_Thread_Name);
    this.connection = connection;
    // The preference holds minutes, converted here to milliseconds; for example 30 gives
    // 1,800,000.
    this.maxTime = store.getInt("pref_connection_mfa_heartbeat_max_time") * 60000;
    // The token lifetime, also in minutes, is read once here and replaced after each successful
    // reauthentication.
    this.refreshInterval = connection.getTokenValidFor() * 60000;
  }


  public final Connection getConnection() {
    return connection;
  }

  public final void setConnection(Connection connection) {
    this.connection = connection;
  }

  private void maxTimeStart() {
    maxTimeThread = new Thread(com.ca.endevor.ui.Messages.Heartbeat_Max_Time_Thread_Name) {
      @Override
      public void run() {
        System.out.println("MaxTime(" + getId() +") start - maxTime: " + maxTime);
        try {
          // When interrupted, it forwards the interrupt to the refresh loop and returns without
          // clearing credentials.
          Thread.sleep(maxTime);  
        } catch(InterruptedException e) {
          currentThread().interrupt();
          if (refreshIntervalThread != null) {
            refreshIntervalThread.interrupt();
          }
          return;
        }
        System.out.println("MaxTime(" + getId() +") end");
        // On timeout the credentials are cleared first, then the refresh loop is interrupted so it
        // stops on its next sleep.
        connection.clearCredentials();
        refreshIntervalThread.interrupt();
      }
    };
    
    maxTimeThread.start();
    
  }
  
  
  @Override
  public final void run() {
    System.out.println("HeartBeat(" + getId() +") start - refreshInterval: " + refreshInterval);
    maxTimeStart();
    // Recorded so the max-time thread can interrupt this loop.
    refreshIntervalThread = currentThread();
    while(true) {  
      try {
        Thread.sleep(refreshInterval);
      } catch (InterruptedException e) {
        System.out.println("RefreshInterval(" + getId() +") interrupt - " + e.getMessage());
        currentThread().interrupt();
        return;
      } 
      ProcessedActionResponse authResponse = EndevorRestManager.getInstance().authenticationCallForPassTicket(connection);
      // Success reads the token lifetime the authentication call just stored on the connection and
      // uses it for the next sleep.
      if (authResponse != null && authResponse.getIntReturnCode() == 0) {
        System.out.println("HeartBeat(" + getId() +") reauthentication successful");
        refreshInterval = connection.getTokenValidFor() * 60000;
      } else {
        System.out.println("HeartBeat(" + getId() +") reauthentication failed!");
        break;
      }
   // Returns without calling end when interrupted or when the max-time thread has already
   // finished.
   if (currentThread().isInterrupted() || maxTimeThread.isAlive() == false) {
     return;
   }
    }
    // Reached only after a failed reauthentication: it stops the max-time thread and waits for it
    // to exit.
    end();
    try {
      maxTimeThread.join();  
    } catch (InterruptedException e) {
      //Should not happen
    }
    
  }
  
  
  public final void end() {
    System.out.println("HeartBeat(" + getId() +") end");
    if (maxTimeThread != null && maxTimeThread.isAlive()) {
      maxTimeThread.interrupt();
    }
    
  }

}
