/*
 * Builds the AncestorTableViewer's rows from its list of ElementChangeLvl values. getElements
 * wraps each change, sorts newest first and flags one recommended row. If the viewer's
 * displayMissing is set, it also appends placeholder rows for levels the ancestors lack, from the
 * element's base VVLL down to 0100.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.ElementChangeLvl;
import com.ca.endevor.model.ui.LocationDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;

class AncestorTableViewerContentProvider implements IStructuredContentProvider {

	private AncestorTableViewer tableViewer;
	private Element currentElement;

	AncestorTableViewerContentProvider(AncestorTableViewer tableViewer, Element currentElement) {
		this.tableViewer = tableViewer;
		this.currentElement = currentElement;
	}

	@Override
	public Object[] getElements(Object inputElement) {
		// Any other input, including null, yields no rows.
		if (inputElement != null && inputElement instanceof List<?>) {
			List<AncestorItem> resultList = new ArrayList<AncestorItem>();
			List<?> inputList = (List<?>) inputElement;
			for (Object item : inputList) {
				final ElementChangeLvl change = (ElementChangeLvl) item;
				resultList.add(new AncestorItem(change));
			}
			// Index 0 must be the newest level, because both helpers below start from it.
			Collections.sort(resultList, new Comparator<AncestorItem>() {
				@Override
				public int compare(AncestorItem o1, AncestorItem o2) {
					return AncestorTableViewer.vvllCompare(o1, o2);
				}
			});
			// Returns early on an empty list, since both helpers read index 0.
			if (resultList.isEmpty()) {
				return resultList.toArray();
			}
			AncestorItem recommendedAncestor = findRecommendedVvll(resultList);
			recommendedAncestor.setRecommended(true);

			if (tableViewer.isDisplayMissing()) {
				List<AncestorItem> missingList = findMissingVvlls(currentElement, resultList);
				resultList.addAll(missingList);
			}
			return resultList.toArray();
		}
		return new Object[] {};
	}

	// First ancestor located elsewhere than the newest one; the newest one if all share its location.
	private AncestorItem findRecommendedVvll(List<AncestorItem> ancestorList) {
		LocationDescriptor upTheMapLocation = ancestorList.get(0).getChange().getLocation();
		for (AncestorItem ancestorItem : ancestorList) {
			if (!ancestorItem.getChange().getLocation().isSameLocation(upTheMapLocation)) {
				return ancestorItem;
			}
		}
		return ancestorList.get(0);
	}

	private List<AncestorItem> findMissingVvlls(Element element, List<AncestorItem> ancestorList) {
		List<AncestorItem> missingItemList = new ArrayList<AncestorItem>();
		String firstAncestorVvll = ancestorList.get(0).getChangeVvll();
		if (!element.getBaseVVLL().equals(firstAncestorVvll)) {
			missingItemList.add(new AncestorItem(element.getBaseVVLL()));
		}

		// With only one ancestor, no gaps below it are filled; at most the base level is added.
		if (ancestorList.size() <= 1) {
			return missingItemList;
		}

		// Example: base 0105 with ancestors 0104 and 0101. 0105 is added above because it differs
		// from 0104. The loop then adds 0103 and 0102 for the gap above 0101, and the final loop
		// adds 0100.
		int currentVvll = Integer.parseInt(element.getBaseVVLL());
		for (AncestorItem ancestorItem : ancestorList) {
			int nextVvll = Integer.parseInt(ancestorItem.getChangeVvll());
			while (nextVvll + 1 < currentVvll) {
				currentVvll--;
				// %04d pads to four digits, so 103 becomes "0103".
				missingItemList.add(new AncestorItem(String.format("%04d", currentVvll))); //$NON-NLS-1$
			}
			currentVvll = nextVvll;
		}

		while (currentVvll > 100) {
			currentVvll--;
			missingItemList.add(new AncestorItem(String.format("%04d", currentVvll))); //$NON-NLS-1$
		}
		return missingItemList;
	}

}
