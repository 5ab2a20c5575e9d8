package com.ca.endevor.element.actionopts;

import com.ca.endevor.model.IUsingEndevorType;
import com.ca.endevor.model.entities.Type;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Collects entities using an Endevor type and gives them back in the type sequence order of their repository
 * (entities of the same type keep the order in which they were added).
 *
 * @param <T> the entity class
 */
public class TypeSequenceOrderedSet<T extends IUsingEndevorType> {

	private final List<T> items = new ArrayList<T>();

	/**
	 * Adds an entity.
	 *
	 * @param item the entity
	 */
	public void add(T item) {
		items.add(item);
	}

	/**
	 * @return the entities ordered by the type sequence number of their type
	 */
	public Set<T> getOrderedSet() {
		List<T> sorted = new ArrayList<T>(items);
		// List.sort is stable, so entities with the same sequence number keep the order in which
		// they were added.
		sorted.sort(Comparator.comparing(TypeSequenceOrderedSet::sequenceNumber));
		// The set drops later duplicates by equals, keeping the first in sorted order.
		return new LinkedHashSet<T>(sorted);
	}

	private static Integer sequenceNumber(IUsingEndevorType item) {
		Type type = item.getType();
		if (type == null || type.getSystem() == null) {
			// Entities without a type or system sort after all the others.
			return Integer.MAX_VALUE;
		}
		return type.getSystem().getRepository().getTypeSequenceItem(type).getSeqNum();
	}
}
