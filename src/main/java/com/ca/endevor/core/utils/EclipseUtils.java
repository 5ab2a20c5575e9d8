package com.ca.endevor.core.utils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Combo;
import org.osgi.framework.Bundle;
import org.osgi.framework.Version;

/**
 * Eclipse version utility
 */
public class EclipseUtils {

	/**
	 * Use with compareEclipseVersion(NEON) >= 0 to test for 4.6 or later.
	 */
	public static final String NEON = "4.6.0";

	/**
	 * Compare current eclipse version with a partial of a proper version
	 *
	 * @param stringToCompare Eclipse version part used to compare
	 * @return Returns a positive value if the running version is greater than the specified version,
	 * 		   a negative value if it is less than the specified version
	 * 		   or 0 if it is equal to the specified version
	 */
	public static int compareEclipseVersion(String stringToCompare) {
		Bundle bundle = Platform.getBundle("org.eclipse.platform");
		Version version = bundle.getVersion();
		Version versionToCompare = Version.parseVersion(stringToCompare);
		// OSGi comparison includes the qualifier. A running 4.6.0 with a build qualifier compares
		// greater than "4.6.0", so == 0 rarely holds.
		return version.compareTo(versionToCompare);
	}

	/**
	 * Method to convert untyped list to a list with predefined type
	 *
	 * @param listToConvert Untyped list
	 * @param clazz List type to apply to the list
	 * @return Returns a new typed list with the given type
	 */
	public static <T> LinkedList<T> convertListToChecked(List<?> listToConvert, Class<T> clazz) {
		LinkedList<T> resultList = new LinkedList<T>();
		for (Object item : listToConvert) {
			// Elements of other types, and nulls, are dropped rather than failing the cast. The
			// order of the rest is kept.
			if (clazz.isInstance(item)) {
				resultList.add(clazz.cast(item));
			}
		}
		return resultList;
	}

	/**
	 * Print the given stack trace to standard output
	 *
	 * @param stackTrace stack trace to print
	 */
	public static void printStackTrace(StackTraceElement[] stackTrace) {
		System.out.println(DateUtils.getTimestamp(false) + " *********** MANUAL StackTrace Print *************");
		for(StackTraceElement traceLine : stackTrace) {
			System.out.println(traceLine.toString());
		}
		System.out.println("----------- MANUAL StackTrace Print -------------");
	}

	/**
	 *
	 * @param settings Dialog where to save the data
	 * @param key Key to use to store the values
	 * @param combo Combo which to store
	 * @param maxSize Maximal amount of elements to store
	 */
	public static void saveComboState(IDialogSettings settings, String key, Combo combo, int maxSize){
		List<String> newState = Arrays.asList(combo.getItems());
		// Keeps the first maxSize items, the newest ones given that addToComboItems inserts at
		// index 0. With 12 items and maxSize 10, items 0 to 9 are stored.
		int size = Math.min(maxSize, combo.getItems().length);
		String[] newStateArray = new String[size];
		newState.subList(0, size).toArray(newStateArray);
		settings.put(key, newStateArray);
	}

	/**
	 *
	 * @param settings Dialog from which to restore the data
	 * @param key Key to use to get the values from
	 * @param combo Combo which wishes to restore the history
	 */
	public static void restoreComboState(IDialogSettings settings, String key, Combo combo) {
		String [] comboState = settings.getArray(key);
		if (comboState == null) {
			comboState = new String[0];
		}
		// Saved values are appended after existing items, skipping duplicates and nulls. A missing
		// key adds nothing.
		for (String value : comboState) {
			boolean exists = false;
			for (String existingItem : combo.getItems()) {
				if (existingItem == null) {
					continue;
				}
				if (existingItem.equals(value)){
					exists = true;
				}
			}
			if ((!exists) && (value != null)) {
				combo.add(value);
			}
		}
	}

	/**
	 *
	 * @param combo Combo widget to which to add new entry in the history
	 * @param historyMax History size
	 */
	public static void addToComboItems(Combo combo, int historyMax) {
		String newItem = combo.getText();
		for (String item : combo.getItems()) {
			// Text already present stays in place: it is not moved to the top, and the list is not
			// trimmed.
			if (item.equals(newItem)) {
				return;
			}
		}
		combo.add(newItem, 0);

	    // The oldest items are removed from the end until the count equals historyMax.
	    while (combo.getItemCount() > historyMax) {
	      combo.remove(combo.getItemCount() - 1);
	    }
	}

	private EclipseUtils() {}
}
