package com.ca.endevor.core.utils;

import com.ca.endevor.model.Connection;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This is a utility class for all Axis2 based web service calls
 *
 *
 */
public class WSUtils {

    private WSUtils() {

    }

    /**
     * Determine the exception error message to display to the user.
     *
     * @param e the exception that occurred
     * @param conn the connection the exception occurred on
     * @return the message to display
     */
    public static String determineExceptionMessage(Exception e, Connection conn) {

        String message = null;

        Object cause = e.getCause();
        // Only the cause is classified. A ConnectException whose wrapper message says "Connection
        // timed out" is reported as a timeout, not a refusal.
        if (cause instanceof ConnectException) {
            if (e.getLocalizedMessage().contains("Connection timed out")) {
                message =
                        "[" + conn.getConnectionName() + "] "
                                + "Connection request has timed out, please update axis2 timeout values or contact the system Administrator.";
                message += "\n\nURL: " + conn.getServiceURL() + "\nConfig: " + conn.getConfigName();
            } else {
                message = "[" + conn.getConnectionName() + "] "
                        + "Connection was refused, please contact the system Administrator.";
                message += "\n\nURL: " + conn.getServiceURL() + "\nConfig: " + conn.getConfigName();
            }
        } else if (cause instanceof SocketTimeoutException) {
            message =
                    "[" + conn.getConnectionName() + "] "
                            + "Connection request has timed out, please update axis2 timeout values or contact the system Administrator.";
            message += "\n\nURL: " + conn.getServiceURL() + "\nConfig: " + conn.getConfigName();
        } else {
            // Without a recognised cause the exception's own message is returned, and conn is not
            // used.
            message = e.getLocalizedMessage();
        }

        return message;
    }

    /**
     * Determine the date/time stamp to be used on all data coming from the mainframe.
     * The time is parsed from the C1MSG1 report, but no timestamp is returned yet.
     *
     * @param c1msgsa C1MSG1 report that has already been stripped of all EBCDIC control characters.
     * @return always null
     */
    public static String determineDataTimestamp(String c1msgsa) {

        Pattern p1 =
                Pattern.compile("CA Endevor SCM Version[0-9]*.[0-9]*.[0-9]*[ ]+Copyright \\(C\\)(.*)All Rights Reserved.[ ]+(.*)[ ]+PAGE");
        Matcher m = p1.matcher(c1msgsa);
        Pattern p2 = Pattern.compile("([0-9][0-9]):([0-9][0-9]):([0-9][0-9])  API0000I  RETURNED COUNT=(.*), SELECTED COUNT=(.*)");
        m = p2.matcher(c1msgsa);

        String hrs = "";
        String min = "";
        String sec = "";

        Calendar timestamp = Calendar.getInstance();
        if (m.find()) {
            hrs = m.group(1);
            timestamp.set(Calendar.HOUR, Integer.parseInt(hrs));
            min = m.group(2);
            timestamp.set(Calendar.MINUTE, Integer.parseInt(min));
            sec = m.group(3);
            timestamp.set(Calendar.SECOND, Integer.parseInt(sec));
        }

        return null;

    }

    public static boolean isDirectoryNameDSN(String directoryName) {
        // "USER.LOAD" matches. "LOAD" has no dot-qualifier and does not match; "/u/dir" starts
        // with '/' and does not match.
        Pattern p = Pattern.compile("^[A-Za-z*$@]\\S{1,7}(\\.[A-Za-z*@$]\\S{1,7})+$");
        Matcher m = p.matcher(directoryName);
        return m.find();
    }

    public static String getUpUSSFolder(String path) {
        if (path == null)
            return null;

        // path must contain '/', or substring(0, -1) throws: "/u/user/dir" gives "/u/user" and
        // "/dir" gives "".
        int lastSlash = path.lastIndexOf("/");
        return path.substring(0, lastSlash);
    }

    public static String removeHeadersFromReport(String report) {

        String[] reportLines = report.split("\n");
        String finalReport = "";

        for (int i = 0; i < reportLines.length; i++) {
            String line = reportLines[i];
            // A header line is skipped together with the three lines after it, because the loop's
            // i++ follows this +3.
            if (line.matches("[0-9]CA Endevor SCM Version [0-9]*.[0-9]*.[0-9]*[ ]+Copyright \\(C\\)(.*)")) {
                i = i + 3;
            } else {
                // Column 1 of every other line is dropped, so each such line must have at least
                // one character. Every kept line ends with "\n".
                line = line.substring(1);
                finalReport += line + "\n";
            }

        }

        return finalReport;

    }

}
