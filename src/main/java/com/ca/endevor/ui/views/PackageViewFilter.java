/*
 * Narrows a JFace structured viewer's package rows by one criterion fixed at construction. That
 * criterion is either a text pattern matched against the package ID, type, promotion or enterprise
 * field, or a set of status flags held in the nested StatusFilterCriteria. Callers pass input
 * through setPattern or setStatusCriteria, which add the filter to the viewer, refresh it or
 * remove it. The viewer then calls select for each row, which branches on the criterion. The
 * pattern-based criteria need setPattern with non-blank text first, because select uses the
 * matcher it builds.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.core.utils.StringMatcher;
import com.ca.endevor.model.PackageViewElement;

import java.util.EnumSet;

import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class PackageViewFilter extends ViewerFilter {

	public enum FilterOptions {
		PKGID, STATUS, TYPE, PROMOTION, ENTERPRISE
	}
	
	public enum PackageStatusList {
		INEDIT, INAPPROVAL, APPROVED, INEXECUTION, EXECUTED, COMMITTED, DENIED, EXECFAILED, USERAPPROVAL
	}
	
	private final StructuredViewer viewer;
	/**
	 * Set once by the constructor and decides which branch select takes.
	 */
	private FilterOptions strategy;
	private String pattern;
	private StringMatcher matcher;
	private StatusFilterCriteria statusCriteria;
	
	public PackageViewFilter(StructuredViewer viewer, FilterOptions filterOptions){
		strategy = filterOptions;
		this.viewer = viewer;
	}

	public final String getPattern(){
		return pattern;
	}

	public final void setPattern(String newPattern) {
		// A non-null matcher means an earlier non-blank pattern already added this filter, so this
		// flag decides between refreshing the viewer and adding the filter.
		boolean filtering = matcher != null;
		if (newPattern != null && newPattern.trim().length() > 0) {
			// An asterisk is appended to the entered text, so typing ABC builds the matcher from
			// ABC*.
			this.pattern = newPattern + "*"; //$NON-NLS-1$
			matcher = new StringMatcher(pattern, true, false);
			if (filtering) {
				viewer.refresh();
			} else {
				// Adding a filter makes the viewer re-run its filters, so no separate refresh is
				// needed on first use.
				viewer.addFilter(this); 
			}
		} else {
			// Null, empty or whitespace-only input clears the pattern, and the filter is removed
			// only if an earlier pattern had added it.
			pattern = ""; //$NON-NLS-1$
			matcher = null;
			if (filtering) {
				viewer.removeFilter(this);
			}
		}
	}
	
	/**
	 * The criteria object must be non-null, because isActive is called on it straight away. With
	 * at least one flag set the filter is added and the viewer refreshed. With none set the filter
	 * is removed and all rows show again.
	 */
	public final void setStatusCriteria(StatusFilterCriteria statusCriteria){
		this.statusCriteria = statusCriteria;
		if (statusCriteria.isActive()){
			viewer.addFilter(this);
			viewer.refresh();
		}
		else if (!statusCriteria.isActive()){
			viewer.removeFilter(this);
		}
	}

	
	public final boolean select(Viewer parentViewer, 
			Object parentElement, Object element) {

		// Every branch but STATUS casts the row to PackageViewElement and uses the matcher, which
		// exists only after a non-blank setPattern.
		switch (strategy) {
		case PKGID : 
			return matcher.match(((PackageViewElement)element).getPkgId());
		case STATUS :
			return testStatus(element);
		case TYPE :
			return matcher.match(((PackageViewElement)element).getPkgType());
		case PROMOTION :
			return matcher.match(((PackageViewElement)element).getPromPkg());
		case ENTERPRISE :
			return matcher.match(((PackageViewElement)element).getEnterpriseCorr());
		default :
			return false;
		}
	}
	
	// The method will process the "status" filter criteria
	final boolean testStatus(Object element){
		
		PackageViewElement el = ((PackageViewElement)element);
		String viewStatus = el.getStatus();
		// The flags become a set, and the row's status text is searched for inside that set's
		// printed form. With INEDIT and DENIED chosen that form is [INEDIT, DENIED], so a row with
		// status DENIED passes.
		EnumSet<PackageStatusList> options = statusCriteria.getOptions();
		
		if (statusCriteria.isActive()){
			if (options.toString().contains(viewStatus)
					|| (options.toString().contains(PackageStatusList.USERAPPROVAL.toString())&&el.isEligibleForApproval())){
				return true;
			}
			else {
				return false;
			}
		}
		else {
		// With no flag set the criteria are inactive and every row is kept.
		return true;
		}
	}
	
	// Method will process the "package type" filter criteria
	final boolean testPkgType (Object element){
		return true;
	}
	
	/**
	 * The class contains the package status names and Boolean values
	 */
	public static class StatusFilterCriteria {
        private boolean active;
        private boolean inedit;
        private boolean inapproval;
        private boolean approved;
        private boolean inexecution;
        private boolean executed;
        private boolean committed;
        private boolean denied;
        private boolean execfailed;
        private boolean userapproval;

       
        /**
         * Recomputed from the nine status flags on every call: true if any flag is set, false if
         * all are clear. Whatever setActive stored is replaced by this result.
         */
        public boolean isActive() {
        	active = false;
        	if (!inedit&&!inapproval&&!approved
        			&&!inexecution&&!executed&&!committed&&!denied&&!execfailed&&!userapproval){
        		active = false;
        	}
        	else {
        		active = true;
        	}
            return active;
        }

 
        public void setActive(boolean active) {
        	this.active = active;
        }

        
        public final void setIneditFlag(boolean value){
        	this.inedit=value;
        }

        public final void setInapprovalFlag(boolean value){
        	this.inapproval=value;
        }
        
        public final void setApprovedFlag(boolean value){
        	this.approved=value;
        }
        
        public final void setInexecutionFlag(boolean value){
        	this.inexecution=value;
        }
        
        public final void setExecutedFlag(boolean value){
        	this.executed=value;
        }
        
        public final void setComittedFlag(boolean value){
        	this.committed=value;
        }
        
        public final void setDeniedFlag(boolean value){
        	this.denied=value;
        }
        
        public final void setExecFailedFlag(boolean value){
        	this.execfailed=value;
        }
        
        public final void setUserApprovalFlag(boolean value){
        	this.userapproval=value;
        }
        
        public final boolean getIneditFlag(){
        	return inedit;
        }

        public final boolean getInapprovalFlag(){
        	return inapproval;
        }
        
        public final boolean getapprovedFlag(){
        	return approved;
        }
        
        public final boolean getInexecutionFlag(){
        	return inexecution;
        }
        
        public final boolean getExecutedFlag(){
        	return executed;
        }
        
        public final boolean getComittedFlag(){
        	return committed;
        }
        
        public final boolean getDeniedFlag(){
        	return denied;
        }
        
        public final boolean getExecFailedFlag(){
        	return execfailed;
        }
        
        public final boolean getUserApprovalFlag(){
        	return userapproval;
        }
        
        /**
         * Returns a fixed label whatever flags are set.
         */
        public final String toString() {
			return "Package Status"; //$NON-NLS-1$
        }
    
        public final EnumSet<PackageStatusList> getOptions(){
        	// EnumSet iterates in declaration order, so the printed set that testStatus searches
        	// lists statuses in enum order, not in the order the flags were set.
        	EnumSet<PackageStatusList> options = EnumSet
        			.noneOf(PackageStatusList.class);
        	if (inedit)
        		options.add(PackageStatusList.INEDIT);

        	if (inapproval)
        		options.add(PackageStatusList.INAPPROVAL);

        	if (approved)
        		options.add(PackageStatusList.APPROVED);

        	if (inexecution)
        		options.add(PackageStatusList.INEXECUTION);

        	if (executed)
        		options.add(PackageStatusList.EXECUTED);

        	if (committed)
        		options.add(PackageStatusList.COMMITTED);
        	
        	if (denied)
        		options.add(PackageStatusList.DENIED);
        	
        	if (execfailed)
        		options.add(PackageStatusList.EXECFAILED);
        	
        	if (userapproval)
        		options.add(PackageStatusList.USERAPPROVAL);
        
			return options;
        }
	}
}
