/*
 * Builds the one-line summary shown in the project view's info bar: the scope of the project or
 * search, followed by the element and type filters. Callers set the repository-search flag, the
 * element list and its string form through the setters before calling constructInfoBarText.
 */
package com.ca.endevor.model;

import java.util.List;

/**
 * 
 * Holds project-related information used to build the project view info bar
 * text.
 */
public class ProjectSearchInfo {

	private Project project;
	private List<String> elementList= null;
	private String elemntListString;
	private boolean searchRepository;
		
	public ProjectSearchInfo (Project p) {
		project = p;
	}
	
	/**
	 * For an ordinary project "P1" with location filter "true", element "*" and type "COBOL", this
	 * returns "P1 [LOCATION] | element: all elements | type: COBOL". A repository search takes
	 * precedence over the project kind.
	 */
	public String constructInfoBarText() {

		String requestedElementsInfo = "";

		if (searchRepository) {
			requestedElementsInfo = project.getConnection() + " " + "[REPOSITORY SEARCH]";
		} else if (project.isSearchProject()) {			
				requestedElementsInfo = project.getOriginalSearchProjectName() + " " + "[MAP SEARCH]";				
		} else {
			if ((new Boolean(project.getProjctLocnFilter()))) {
				requestedElementsInfo = project.getName() + " " + "[LOCATION]";
			} else {
				requestedElementsInfo = project.getName() + " " + "[MAP]";
			}
		}

		// Search-type projects read the element list, which must already be set by
		// findProjectViewElementsList.
		if (project.getProjectType() == Project.PROJECT_SEARCH) {
			requestedElementsInfo += " | element(s): "
					+ (getElementList().contains("*") ? "all elements"
							: elemntListString);
		} else {
			requestedElementsInfo += " | element: "
					+ (project.getElement().equals("*") ? "all elements"
							: project.getElement());
		}
		requestedElementsInfo += " | type: " + (project.getType().equals("*") ? "all types"
				: project.getType());

		return requestedElementsInfo;
	}
	
	public final List<String> getElementList() {
		return elementList;
	}
	
	public final boolean isSearchRepository() {
		return searchRepository;
	}
	
	public final void setSearchRepository(boolean searchRepository) {
		this.searchRepository = searchRepository;
	}
	
	public void updateElementListAsString( String elemList) {
		elemntListString = elemList;
	}
	
	public void findProjectViewElementsList(List<String> elemList) {
		elementList = elemList;
	}
}
