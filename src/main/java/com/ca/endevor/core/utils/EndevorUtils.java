/*
 * Static helpers for Endevor elements: finding an element's index in a list by name and type plus
 * stage or location, checking element names, filling a list of processor group names, and ordering
 * entities by type sequence. Each method works only on its arguments and the constant pattern and
 * marker, with no shared mutable state.
 */
package com.ca.endevor.core.utils;

import com.ca.endevor.element.actionopts.TypeSequenceOrderedSet;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.IUsingEndevorType;
import com.ca.endevor.model.entities.BaseElement;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.EndevorModelEntity;
import com.ca.endevor.model.entities.ProcessorGroup;
import com.ca.endevor.model.entities.Type;
import com.ca.endevor.model.ui.LocationDescriptor;
import com.ca.endevor.ui.wizards.Messages;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class EndevorUtils
{

	/**
	 * The first character must come from the narrower set without '{' or space, and any later
	 * characters may also use those two, so "A B" matches but " AB" does not.
	 */
	private static final Pattern ELEMENT_NAME_PATTERN = Pattern.compile("\\A[A-Za-z0-9@$#._-]{1,1}[A-Za-z0-9@$#._{ -]*\\Z"); //$NON-NLS-1$
	/**
	 * This is appended to the default group's name in the filled list, so a caller reading a name
	 * back must strip it before comparing with real group names.
	 */
	public static final String DEFAULT_PROCGRP_MARKER = " (D)"; //$NON-NLS-1$

	/**
	 * Returns the first index whose name and type match; when searchMap is true the stage is
	 * ignored, otherwise the stage sequence number as a string must equal searchStage, and a null
	 * list or no match gives -1.
	 */
	public static int getIndexOfElementInList(String searchName, String searchType, String searchStage,
			List<Element> parElementList, boolean searchMap)
	{
		if (parElementList == null)
		{
			return -1;
		}
		for (int i = 0; i < parElementList.size(); i++)
		{
			Element ele = parElementList.get(i);
			if (ele.hasSameFullName(searchName, searchType))
			{
				if (searchMap || ele.getStage().getSequenceNumberAsString().equals(searchStage))
				{
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Like the stage variant, but the match also needs isSameLocation against the given
	 * descriptor, with no way to skip that check.
	 */
	public static int getIndexOfElementInList(String searchName, String searchType, LocationDescriptor location,
			List<Element> parElementList)
	{
		if (parElementList == null)
		{
			return -1;
		}
		for (int i = 0; i < parElementList.size(); i++)
		{
			Element ele = parElementList.get(i);
			if (ele.hasSameFullName(searchName, searchType))
			{
				if (ele.getLocation().isSameLocation(location))
				{
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * When searchMap is false, the name, type and the searched element's own location must all
	 * match.
	 */
	public static int getIndexOfElementInList(BaseElement searchEle, List<Element> parElementList, boolean searchMap)
	{
		if (parElementList == null)
		{
			return -1;
		}
		for (int i = 0; i < parElementList.size(); i++)
		{
			Element ele = parElementList.get(i);
			if (ele.hasSameFullName(searchEle))
			{
				if (searchMap || ele.getLocation().isSameLocation(searchEle.getLocation()))
				{
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Validate an Element name
	 * 
	 * @param elementName
	 *            - Name of the Element
	 * @return error message String if invalid, null if valid
	 */
	public static String validateElementName(String elementName)
	{
		// Element name must be specified
		if (elementName.length() == 0 || elementName.length() > 256)
		{
			return Messages.AddElementInfoPage_ElementNameMissing_error;
		}
		Matcher m = ELEMENT_NAME_PATTERN.matcher(elementName);
		// First character must be alphanumeric,
		// or one of '@', '$', '#', '.', '-', '_'
		// Remaining characters must be alphanumeric,
		// or one of '@', '$', '#', '{', ' ', '.', '-', '_'
		if (!m.matches())
		{
			return Messages.AddElementInfoPage_ElementNameInvalid_error;
		}

		return null;
	}

	/**
	 * Do not instantiate this class.
	 */
	private EndevorUtils()
	{
	}

	/**
	 * Populate the given <code>itemList</code> with the available processor group names.
	 * 
	 * @param type
	 * @param itemList
	 * @param ordered
	 *            if the list should be ordered by name
	 * @return the default Processor Group
	 */
	public static ProcessorGroup fillListWithProcGrpNames(Type type, List<String> itemList, boolean ordered)
	{
		List<ProcessorGroup> groups = type.getProcessorGroups(true);
		if (groups.isEmpty() || itemList == null)
		{
			return null;
		}

		// Passing null to sort uses the groups' natural ordering.
		if (ordered)
		{
			groups.sort(null);
		}
		ProcessorGroup defGroup = null;
		String defGroupName = type.getBean().getDfltProcGrp();

		// A blank entry stays at index 0 and the default group is inserted at index 1, so groups
		// A, B (default), C give "", "B (D)", "A", "C".
		itemList.add(""); //$NON-NLS-1$
		for (ProcessorGroup group : groups)
		{
			String name = group.getName();
			if (group.getName().equals(defGroupName))
			{
				name += DEFAULT_PROCGRP_MARKER;
				itemList.add(1, name);
				defGroup = group;
			}
			else
			{
				itemList.add(name);
			}
		}
		return defGroup;
	}

	public static Set<BaseElement> orderByTypeSequence(List<EndevorModelEntity> listToOrder)
	{
		// Null or empty input gives an empty TreeSet.
		if (listToOrder == null || listToOrder.isEmpty())
		{
			return new TreeSet<>();
		}

		// Only the first entity's connection decides whether ordering is possible, and every
		// entity is cast to BaseElement.
		Connection repo = ((BaseElement) listToOrder.get(0)).getProject().getConnectionObject();
		if (!repo.isTypeSequenceLoaded())
		{
			// Without a loaded type sequence, all entities are returned in an unordered HashSet,
			// including those that are not IUsingEndevorType, which the ordered path drops.
			List<BaseElement> tempList = listToOrder.stream().map(entity -> (BaseElement) entity)
					.collect(Collectors.toList());
			return new HashSet<>(tempList);
		}

		TypeSequenceOrderedSet<BaseElement> orderedList = new TypeSequenceOrderedSet<BaseElement>();
		listToOrder.stream().forEach(entity -> {
			if (entity instanceof IUsingEndevorType)
			{
				BaseElement ele = (BaseElement) entity;
				// A missing type is looked up by name in the element's project and stored on the
				// element before it is added to the ordered set.
				if (ele.getType() == null)
				{
					Type type = ele.getProject().getType(ele.getTypeName());
					ele.setType(type);	
				}
				orderedList.add(ele); 
			}
		});
		return orderedList.getOrderedSet();
	}
 
}
