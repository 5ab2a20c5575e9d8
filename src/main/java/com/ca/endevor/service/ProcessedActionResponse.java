package com.ca.endevor.service;

import com.ca.endevor.core.utils.IOUtils;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.core.Response;

import org.apache.commons.io.FileUtils;

/**
 * ActionResponse with its report URLs pulled out. Report files are downloaded into temp files on
 * demand and cached in fields.
 */
public class ProcessedActionResponse extends ActionResponse {

	/**
	 * An empty URL means the report was not listed. Calling readReport with an empty URL throws
	 * MalformedURLException.
	 */
	private String urlC1MSGS1 = "", urlC1MSGSA = "", urlAPIMSGS = ""; //$NON-NLS-1$
	private File fileC1MSGS1 = null, fileC1MSGSA = null, fileAPIMSGS = null, concatenatedReport = null;
	private ScrapedReport scrapedReport = null;
	private Response.StatusType requestStatus;

	public ProcessedActionResponse() {
		super();
		// Starts as a success with codes 0000, which the int getters parse to 0.
		super.returnCode = "0000";
		super.reasonCode = "0000";

	}

	public ProcessedActionResponse(Response.StatusType status) {
		super();
		this.requestStatus=status;
		// -1 marks a response built only from an HTTP status. reasonCode stays null, so
		// getIntReasonCode throws NumberFormatException.
		super.returnCode = "-1";
	}

	public ProcessedActionResponse(ActionResponse ar) throws Exception {
		super();
		setResponseAttributes(ar);

	}

	/**
	 * Builds the report map from Link header values. For example, <u>; rel="APIMSGS" maps APIMSGS
	 * to u.
	 */
	public ProcessedActionResponse(List<Object> links) throws Exception {
		this();
		if (links == null) {
			return;
		}
		//Simple parsing to get url and type
		String pattern = "<(.*)>; rel=\"(.*)\"";
		Pattern p = Pattern.compile(pattern);
		this.reports = new HashMap<String, String>();
		for ( Object link : links) {
			String l = (String)link;
			Matcher m = p.matcher(l);
			if (m.matches()) {
				this.reports.put(m.group(2), m.group(1));
			}
		}
		// Only records URLs here. Nothing is downloaded.
		processReports(false);
	}

	public ProcessedActionResponse(String json ) throws Exception {
		super();
		ObjectMapper om = new ObjectMapper();
		// A single value where a list is expected becomes a one-element list, and unknown JSON
		// keys are ignored.
		om.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		ActionResponse response = null;
		response = om.readValue(json, ActionResponse.class);
		setResponseAttributes(response);
	}

	/**
	 * Copies the attributes of the given response into this one.
	 *
	 * @param ar
	 * @throws Exception
	 */
	private void setResponseAttributes(ActionResponse ar) throws Exception {
		this.returnCode=ar.getReturnCode();
		this.reasonCode=ar.getReasonCode();
		this.messages=ar.getMessages();
		this.passticket=ar.getPassticket();
		this.reports=ar.getReports();
		this.data=ar.getData();
		// Reports are downloaded at once only for error responses (return code above 8). This call
		// must come after returnCode and reports are copied, or it sees stale values.
		processReports(ar.isError());
		this.tokenValidFor=ar.getTokenValidFor();
	}

	/**
	 * @throws Exception
	 *
	 */
	private void processReports(boolean download) throws Exception {
		// Null or empty reports leave every URL empty. With download set, each listed report is
		// fetched unless a cached file already exists.
		if ( (reports != null) && (!reports.isEmpty())) {
			if (reports.containsKey("C1MSGS1")) { //$NON-NLS-1$
				urlC1MSGS1 = reports.get("C1MSGS1"); //$NON-NLS-1$
				if (download) {
					getFileC1MSGS1(); //download c1msgs1
				}
			}
			if (reports.containsKey("C1MSGSA")) { //$NON-NLS-1$
				urlC1MSGSA = reports.get("C1MSGSA"); //$NON-NLS-1$
				if (download) {
					getFileC1MSGSA(); //download c1msgsa
				}
			}
			if (reports.containsKey("APIMSGS")) { //$NON-NLS-1$
				urlAPIMSGS = reports.get("APIMSGS"); //$NON-NLS-1$
				if (download) {
					getFileAPIMSGS(); //download apimsgs
				}
			}
		}
	}

	/**
	 * @return Integer for returnCode
	 */
	public final int getIntReturnCode() {
		return Integer.parseInt(returnCode);
	}

	/**
	 * @return Integer for reasonCode
	 */
	public final int getIntReasonCode() {
		return Integer.parseInt(reasonCode);
	}

	/**
	 * @return true when at least one message exists (regardless warning or error)
	 */
	public final boolean anyMessages() {
		if ( (getMessages() != null) && (!getMessages().isEmpty())) {
			return true;
		}
		return false;
	}

	/**
	 * @return all messages as one text (or "" if no messages)
	 */
	public final String getMessagesAsText() {
		String messagesText = ""; //$NON-NLS-1$
		// If the first message is empty, the result is "" even when later messages are not. Every
		// message ends with a newline, so [a, b] gives "a\nb\n".
		if ( (getMessages() != null) && !getMessages().isEmpty() && (! (getMessages().get(0).isEmpty()))) {
			for (String message : getMessages()) {
				messagesText += message + "\n"; //$NON-NLS-1$
			}
		} else {
			return ""; //$NON-NLS-1$
		}
		return messagesText;
	}

	/**
	 * @return the passticket token of the response, may be {@code null}
	 */
	public final String getPassTicket() {
		return this.passticket;
	}

	/**
	 * @param elementType
	 * @return a list of Objects converting the (JackSon received) list of Maps
	 */
	public final <T> ArrayList<T> getProcessedData(Class<T> elementType) {
		ObjectMapper om = new ObjectMapper();
		om.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		ArrayList<T> rows;
		List<Map<String, Object>> myData = getData();
		// Each map is converted on its own, ignoring unknown keys. With no data the result is an
		// empty list, never null.
		if (myData != null) {
			rows = new ArrayList<T>(myData.size());
			for (Map<String, Object> row : myData) {
				rows.add(om.convertValue(row, elementType));
			}
		} else {
			//0 length array in case of no data
			rows = new ArrayList<T>();
		}
		return rows;
	}

	/**
	 * Retrieves a report from Endevor REST response into a temp file.
	 *
	 * @param url
	 *          report URL from Endevor REST response
	 * @return reference to temp File containing Report content
	 * @throws Exception
	 *           that should be handled inner or outer method.
	 */
	public final File readReport(String url) throws Exception {
		URL reportURL = new URL(url);
		String[] urlSegments = reportURL.getPath().split("/"); //$NON-NLS-1$
		// The temp file name is this object's toString followed by the last path segment, so
		// /rest/x/APIMSGS gives a name that ends in APIMSGS.
		String reportName = urlSegments[urlSegments.length - 1];
		File reportFile = File.createTempFile(this.toString() + reportName, ""); //$NON-NLS-1$
		FileUtils.copyURLToFile(reportURL, reportFile);
		return reportFile;
	}

	public final String getUrlC1MSGS1() {
		return urlC1MSGS1;
	}

	public final String getUrlC1MSGSA() {
		return urlC1MSGSA;
	}

	public final String getUrlAPIMSGS() {
		return urlAPIMSGS;
	}

	/**
	 * Downloaded once and then cached. Later calls return the same file even if the URL has
	 * changed.
	 */
	public final File getFileC1MSGS1() throws Exception {
		if (fileC1MSGS1 == null) {
			fileC1MSGS1 = readReport(getUrlC1MSGS1());
		}
		return fileC1MSGS1;
	}

	public final File getFileC1MSGSA() throws Exception {
		if (fileC1MSGSA == null) {
			fileC1MSGSA = readReport(getUrlC1MSGSA());
		}
		return fileC1MSGSA;
	}

	public final File getFileAPIMSGS() throws Exception {
		if (fileAPIMSGS == null) {
			fileAPIMSGS = readReport(getUrlAPIMSGS());
		}
		return fileAPIMSGS;
	}

	public final ScrapedReport scrapeReport() throws Exception {
		if (scrapedReport != null) {
			return scrapedReport;
		}
		// Downloads the APIMSGS report if needed. A null read caches nothing, so the next call
		// tries again.
		String apimsg = IOUtils.readFileToString(this.getFileAPIMSGS());
		if (apimsg != null){
			scrapedReport= new ScrapedReport(apimsg);
			return scrapedReport;
		}
		return null;
	}

	/**
	 * Gets a file which contains the following
	 * 	API parms report
	 * 	c1msg1 report
	 * 	c1msga report
	 * @throws Exception
	 *
	 */
	public final File getConcatenatedReport(String path, String message) throws Exception {
		// Downloads every listed report first so the file fields are filled. Reports that are not
		// listed stay null and are skipped below.
		processReports(true);
		// Output order is the message line, then APIMSGS, C1MSGS1, C1MSGSA.
		File[] files = {fileAPIMSGS,fileC1MSGS1,fileC1MSGSA};
		Date date = new Date();
		String tmsp = new Timestamp(date.getTime()).toString();
		System.out.println(tmsp);
		System.out.println(getMessagesAsText());

		StringBuffer sb=new StringBuffer();
		sb.append(message);
		sb.append("\n"); //$NON-NLS-1$

		// Any existing file at path is overwritten.
		concatenatedReport= new File(path);

		    try (OutputStream out=new BufferedOutputStream(new FileOutputStream(this.concatenatedReport))) {
		    	byte[] buffer=new byte[8192];
		    	// The message is encoded with the platform default charset. Report bytes are
		    	// copied unchanged.
		    	out.write(sb.toString().getBytes());
		    	int charsRead;
		    	for (File file : files) {
		    		if (file != null) {
		    			// write each single file into the stream
		    			try (InputStream in=new FileInputStream(file)){
		    				while ((charsRead=in.read(buffer)) >= 0) {
		    					out.write(buffer, 0, charsRead);
		    				}
		    			}
		    		}
		    	}
		    	out.flush();
		    }
		    return this.concatenatedReport;
	}

	/**
	 * @return the requestStatus
	 */
	public Response.StatusType getRequestStatus() {
		return requestStatus;
	}

	/**
	 * @param requestStatus the requestStatus to set
	 */
	public void setRequestStatus(Response.StatusType requestStatus) {
		this.requestStatus = requestStatus;
	}
}
