/*
 * Scans report text line by line for four message patterns. It records whether synchronization was
 * requested, whether its feature was enabled, and the element's VVLL digits. Each line matches at
 * most one pattern, and a later match overwrites an earlier one.
 */
package com.ca.endevor.service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScrapedReport {

	/**
	 * These defaults hold when no line matches: an empty vvll and both flags false.
	 */
	private String vvll="";
	private boolean isSynchronize=false,syncFeatureEnabled=false;

	public ScrapedReport() {
	}

	public ScrapedReport(String report) throws Exception {
		this();
		scrapeReport(report);
	}

	private void scrapeReport(String report) {
		BufferedReader reader=new BufferedReader(new StringReader(report));
		try {
			String line;
			while ((line=reader.readLine()) != null) {
				Pattern p = Pattern.compile("SMGR117C[ ]+ELEMENT WILL BE SYNCHRONIZED WITH NEXT ELEMENT UP THE MAP(.*)");
				Matcher m = p.matcher(line);
				if (m.find()) {
					isSynchronize=true;
					syncFeatureEnabled=true;
					continue;
				}
				// Sync was requested but ignored, so isSynchronize is true and syncFeatureEnabled
				// is false; a later SMGR117C line would set the feature flag back to true.
				p = Pattern.compile("C1G0413C[ ]+SYNC IN PLACE OPTIONAL FEATURE NOT ENABLED,[ ]+SYNC PARAMETER IGNORED(.*)");
				m = p.matcher(line);
				if (m.find()) {
					isSynchronize=true;
					syncFeatureEnabled=false;
					continue;
				}
				// Group 2 holds the digits. For example, "SMGR121I ELEMENT VVLL 0102 CREATED AT
				// LOCATION X" sets vvll to "0102". The digit group can also match empty text.
				p = Pattern.compile("SMGR(121|130)I[ ]+ELEMENT VVLL ([0-9]*) CREATED AT LOCATION(.*)");
				m = p.matcher(line);
				if (m.find()) {
					vvll = m.group(2);
					continue;
				}
				p = Pattern.compile("SMGR12(9|5)I[ ]+ELEMENT VVLL ([0-9]*) NOT UPDATED(.*)");
				m = p.matcher(line);
				if (m.find()) {
					vvll = m.group(2);
					continue;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getVvll() {
		return vvll;
	}

	public boolean isSynchronize() {
		return isSynchronize;
	}

	public boolean isSyncFeatureEnabled() {
		return syncFeatureEnabled;
	}

}
