package com.ca.endevor.model.entities;

import com.ca.endevor.model.Component;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ui.LocationDescriptor;
import com.ca.endevor.service.beans.ElementJsonBean;
import com.ca.endevor.ui.ICAUIConstants;
import com.ca.endevor.ui.UIPlugin;
import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * An Endevor element at one location, as listed by the web services (its JSON bean), or made locally for an
 * element about to be added.
 */
public class Element extends BaseElement {

	private ElementJsonBean bean;
	private Element outOfSyncElement;
	private List<Component> components;

	/**
	 * An element of an element list; it finds its location once its project is set.
	 *
	 * @param bean the listed element
	 */
	@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
	public Element(ElementJsonBean bean) {
		// The element has no location or type until setProject calls locate.
		setBean(bean);
	}

	/**
	 * An element about to be added at the given location.
	 */
	public Element(String name, LocationDescriptor location, Type type, Project project) {
		this.name = name;
		this.location = location;
		this.type = type;
		// type must not be null here.
		this.typeName = type.getName();
		this.project = project;
	}

	/**
	 * An element about to be added at the entry location of the project.
	 */
	public Element(String name, String typeName, Project project) {
		this.name = name;
		this.typeName = typeName;
		this.project = project;
		// project must not be null.
		this.location = project.getLocationWithEntryStage();
		this.type = project.getType(typeName);
	}

	private void setBean(ElementJsonBean bean) {
		this.bean = bean;
		// Takes the full name when the bean has a non-empty one, otherwise the short element name.
		this.name = bean.getFullElmName() == null || bean.getFullElmName().isEmpty() ? bean.getElmName()
				: bean.getFullElmName();
		this.typeName = bean.getTypeName();
		this.vvll = bean.getElmVVLL();
		this.elmLastLLDate = bean.getElmLastLLDate();
		// Keeps signout non-null, which getSignoutDecor relies on.
		this.signout = bean.getSignoutId() == null ? "" : bean.getSignoutId(); //$NON-NLS-1$
	}

	@Override
	protected void locate(Connection repo) {
		location = locate(repo, bean.getEnvName(), bean.getStgNum(), bean.getSysName(), bean.getSbsName());
		// The type is built from names, not looked up. updateTypeFromList can later replace it
		// with a listed type.
		type = new Type(typeName, bean.getEnvName(), bean.getSysName(), bean.getStgNum(), repo);
	}

	public ElementJsonBean getBean() {
		return bean;
	}

	public void setStage(Stage stage) {
		// The location object can be shared with another element through updateFromElement, so
		// this changes that element's stage as well.
		location.setStage(stage);
	}

	public String getProcGroupName() {
		return bean == null ? "" : bean.getProcGrpName(); //$NON-NLS-1$
	}

	/**
	 * @return the CCID of the last level
	 */
	public String getCCID() {
		return bean == null ? null : bean.getElmLastLLCcid();
	}

	/**
	 * @return the VVLL of the level up the map this element was based on
	 */
	public String getBaseVVLL() {
		// Listed elements only: throws NullPointerException when bean is null.
		return bean.getBaseVVLL();
	}

	/**
	 * @return the time stamp of the level up the map this element was based on
	 */
	public String getBaseDate() {
		return bean.getElmBaseDate();
	}

	/**
	 * @return the same element up the map when its current level is not the one this element was based on
	 */
	public Element getOutOfSyncElement() {
		return outOfSyncElement;
	}

	/**
	 * Looks for this element up the map in the given list (the map elements, ordered up the map) and remembers
	 * it when this element is not based on its current level.
	 *
	 * @param mapElements elements of the map
	 */
	public void refreshOutOfSyncElement(List<Element> mapElements) {
		// Cleared first so a stale match does not survive. An element without a bean stays in
		// sync.
		outOfSyncElement = null;
		if (bean == null) {
			return;
		}
		// Only the first same-named element at another location decides, which is the nearest one
		// up the map if the list is ordered up the map. The method returns even when that element
		// is in sync. For example, base VVLL "0102" against a map level "0103" marks it out of
		// sync.
		for (Element ele : mapElements) {
			if (ele != this && hasSameFullName(ele) && !location.isSameLocation(ele.getLocation())) {
				if (!ele.getVvll().equals(getBaseVVLL())) {
					outOfSyncElement = ele;
				}
				return;
			}
		}
	}

	/**
	 * Takes the listed data of the same element listed again.
	 *
	 * @param element the element listed again
	 */
	public void updateFromElement(Element element) {
		if (element.getBean() != null) {
			// An element without a bean never overwrites listed data. The location object is
			// shared, not copied. An existing specific type is kept and only a null or generic one
			// is replaced.
			setBean(element.getBean());
			location = element.getLocation();
			if (type == null || type.isGeneric()) {
				type = element.getType();
			}
		}
	}

	@Override
	public void copyEntity(EndevorModelEntity entity) {
		if (entity instanceof Element) {
			updateFromElement((Element) entity);
		}
	}

	/**
	 * Replaces a generic type with the type of the same name from the list.
	 *
	 * @param types the types of the element's system and stage
	 */
	public void updateTypeFromList(List<Type> types) {
		Type found = Type.getTypeBaseOnName(typeName, types);
		if (found != null) {
			type = found;
		}
	}

	/**
	 * @return whether the element has a component list
	 */
	public boolean isUsingComponents() {
		return bean != null && bean.getCmpntVVLL() != null && !bean.getCmpntVVLL().isEmpty();
	}

	public void setComponents(List<Component> components) {
		this.components = components;
	}

	/**
	 * @return 0 when generated fine, 1 not generated, 2 warning, 3 error, 4 fatal error
	 */
	public int getStatusDecor() {
		if (bean == null) {
			return 0;
		}
		// A null or non-numeric return code counts as 0. For example, Endevor RC "0004" and
		// processor RC "12" give 12, so the result is 3. An RC of 16 gives 4.
		int rc = Math.max(toInt(bean.getEndevorRC()), toInt(bean.getProcRC()));
		if (rc > 12) {
			return 4;
		} else if (rc >= 8 || "Y".equals(bean.getProcFailed())) { //$NON-NLS-1$
			return 3;
		} else if (rc >= 4) {
			return 2;
		} else if (bean.getGenerateDate() == null || bean.getGenerateDate().isEmpty()) {
			return 1;
		}
		return 0;
	}

	public Image getStatusDecorImage() {
		switch (getStatusDecor()) {
		case 1:
			return UIPlugin.getDefault().getImage(ICAUIConstants.IMG_ELEMENT_NOT_GENERATED);
		case 2:
			return UIPlugin.getDefault().getImage(ICAUIConstants.IMG_ELEMENT_WARNING);
		case 3:
			return UIPlugin.getDefault().getImage(ICAUIConstants.IMG_ELEMENT_ERROR);
		case 4:
			return UIPlugin.getDefault().getImage(ICAUIConstants.IMG_ELEMENT_ERROR_FATAL);
		default:
			return null;
		}
	}

	/**
	 * @return 0 when not signed out, 1 signed out to another user, 2 signed out to the current user
	 */
	public int getSignoutDecor() {
		if (signout.isEmpty()) {
			return 0;
		}
		// Needs the project to be set, to compare against the connection's user name.
		return signout.equals(project.getConnectionObject().getUserName()) ? 2 : 1;
	}

	public Image getSignoutDecorImage() {
		switch (getSignoutDecor()) {
		case 1:
			return UIPlugin.getDefault().getImage(ICAUIConstants.IMG_ELEMENT_SIGNOUT_RED);
		case 2:
			return UIPlugin.getDefault().getImage(ICAUIConstants.IMG_ELEMENT_SIGNOUT_GREEN);
		default:
			return null;
		}
	}

	/**
	 * @return 0 when not in a package, 1 outputs backed out by a package, 2 locked in a package
	 */
	public int getPkgLckDecor() {
		if (bean == null) {
			return 0;
		} else if ("Y".equals(bean.getBackedOutO())) { //$NON-NLS-1$
			return 1;
		} else if (bean.getPkgId() != null && !bean.getPkgId().isEmpty()) {
			return 2;
		}
		return 0;
	}

	public Image getPkgLckDecorImage() {
		switch (getPkgLckDecor()) {
		case 1:
			return UIPlugin.getDefault().getImage(ICAUIConstants.IMG_PKG_BACKOUT);
		case 2:
			return UIPlugin.getDefault().getImage(ICAUIConstants.IMG_ELEMENT_PKG_LOCKED);
		default:
			return null;
		}
	}

	/**
	 * @return 1 sourceless element, 2 element with components, 3 long name, 0 otherwise
	 */
	public int getElementNameDecor() {
		// Checked in this order: sourceless, then components, then a name longer than eight
		// characters.
		if (bean != null && "Y".equals(bean.getNosource())) { //$NON-NLS-1$
			return 1;
		} else if (isUsingComponents()) {
			return 2;
		} else if (name.length() > 8) {
			return 3;
		}
		return 0;
	}

	public Image getElementNameDecorImage() {
		switch (getElementNameDecor()) {
		case 1:
			return UIPlugin.getDefault().getImage(ICAUIConstants.IMG_GHOST_TAG);
		case 2:
			return UIPlugin.getDefault().getImage(ICAUIConstants.IMG_ELEMENT_COMPONENT1);
		default:
			return null;
		}
	}

	private static int toInt(String rc) {
		try {
			// Catching RuntimeException covers both a null code (NullPointerException) and
			// non-numeric text (NumberFormatException). Surrounding blanks are trimmed, so " 8 "
			// gives 8.
			return Integer.parseInt(rc.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
