/*
 * Static helpers that format dates as text and copy a package's window start date into SWT date
 * and time widgets by reading fixed character positions of its date string.
 */
package com.ca.endevor.core.utils;

import com.ca.endevor.model.PackageViewElement;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.swt.widgets.DateTime;

/**
 * Date/Time utilities.
 *
 */
public class DateUtils {

	private DateUtils() { }


	/**
	 * calendarToString - Format a calendar to the preferred Timestamp format
	 */
	public static final String calendarToString(Calendar cal) {
		if (cal == null) {
			return "";
		}

		Date convertedDate = cal.getTime();

		// SS pads milliseconds to at least two digits, so 5 ms prints as 05 and 123 ms as 123.
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SS" );

		return sdf.format(convertedDate);
	}

	public static String getTimestamp(boolean simple) {
		Date date = new Date();
		Timestamp ts = new Timestamp(date.getTime());
		String result =  ts.toString();
		if (!simple) return result;
		// The simple form deletes every colon, dot, space and hyphen, leaving only digits.
		return result.replaceAll("[:. -]", "");
	}


	public static void updateDateWidget(DateTime dateWidget, PackageViewElement pkg) {
		dateWidget.setYear(Integer.valueOf(pkg.getWindowStartDate().substring(0, 4)));
		// SWT months count from zero, so a month field of 07 is set as 6.
		dateWidget.setMonth(Integer.valueOf(pkg.getWindowStartDate().substring(5, 7)) - 1);
		dateWidget.setDay(Integer.valueOf(pkg.getWindowStartDate().substring(8, 10)));
	}

	public static void updateTimeWidget(DateTime timeWidget, PackageViewElement pkg) {
		// Hours, minutes and seconds come from characters 11-12, 14-15 and 17-18.
		timeWidget.setHours(Integer.valueOf(pkg.getWindowStartDate().substring(11, 13)));
		timeWidget.setMinutes(Integer.valueOf(pkg.getWindowStartDate().substring(14, 16)));
		timeWidget.setSeconds(Integer.valueOf(pkg.getWindowStartDate().substring(17, 19)));
	}

}
