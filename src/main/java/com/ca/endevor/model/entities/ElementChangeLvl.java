package com.ca.endevor.model.entities;

import com.ca.endevor.model.Connection;
import com.ca.endevor.service.beans.ElementChangeLvlJsonBean;
import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * One level of the change history of an element (or of its component list), as listed by the summary of
 * levels; its VVLL is the level of the change.
 */
public class ElementChangeLvl extends BaseElement {

	private ElementChangeLvlJsonBean bean;
	/**
	 * False until setComponent is called.
	 */
	private boolean component;

	/**
	 * A listed change level; it finds its location once its project is set.
	 *
	 * @param bean the listed change level
	 */
	@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
	public ElementChangeLvl(ElementChangeLvlJsonBean bean) {
		// Signout is not set, so it stays "".
		this.bean = bean;
		this.name = bean.getFullElmName() == null || bean.getFullElmName().isEmpty() ? bean.getElmName()
				: bean.getFullElmName();
		this.typeName = bean.getTypeName();
		// vvll holds the level of the change, so getVersion and getLevel return the change's
		// version and level.
		this.vvll = bean.getChgVVLL();
		this.elmLastLLDate = bean.getChgDate();
	}

	@Override
	protected void locate(Connection repo) {
		location = locate(repo, bean.getEnvName(), bean.getStgNum(), bean.getSysName(), bean.getSbsName());
		type = new Type(typeName, bean.getEnvName(), bean.getSysName(), bean.getStgNum(), repo);
	}

	public ElementChangeLvlJsonBean getBean() {
		return bean;
	}

	/**
	 * @return the VVLL of this change
	 */
	public String getChangeVvll() {
		// Read from the bean, so it stays the listed change level even if setVvll changes vvll.
		return bean.getChgVVLL();
	}

	/**
	 * @return whether this is a level of the component list rather than of the element
	 */
	public boolean isComponent() {
		return component;
	}

	public void setComponent(boolean component) {
		this.component = component;
	}

	/**
	 * Copies nothing; a change level keeps its own listed data.
	 */
	@Override
	public void copyEntity(EndevorModelEntity entity) {
	}
}
