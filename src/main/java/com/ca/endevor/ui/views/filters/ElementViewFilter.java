/*
 * Filters a structured viewer's Element rows by matching one field against a wildcard pattern,
 * with the field picked by a strategy constant from FilterManager. setPattern keeps the filter
 * attached to the viewer only while a non-blank pattern is set, so select runs only while the
 * matcher is non-null. For the CCID and user-id strategies, flags from FilterManager's additional
 * criteria choose which of four bean fields are tested, and a match on any enabled field keeps the
 * row.
 */
package com.ca.endevor.ui.views.filters;

import com.ca.endevor.core.utils.StringMatcher;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.ui.FilterManager;

import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class ElementViewFilter extends ViewerFilter {

    /**
     * Viewer that setPattern attaches this filter to and detaches it from.
     */
    private final StructuredViewer viewer;

    private String pattern = "";
    /**
     * Null exactly when no pattern is set, which is also when the filter is off the viewer;
     * setPattern keeps the two in step.
     */
    private StringMatcher matcher;
    /**
     * Compared with the FilterManager constants in select; any other value makes select throw.
     */
    private int strategy;

    /**
     * Constructs an element domain specific filter for a viewer with a specific strategy
     * 
     * @param viewer
     *            The viewer
     * 
     * @param matchStrategy
     *            Matching strategy, one of: { 0 = element name; 1 = type name;
     *            2 = processor group name; 3 = CCID; 4 = user id;
     *            5 = signout; 6 = system name; 7 = subsystem name;
     *            8 = environment name; 9 = stage name }
     */

    public ElementViewFilter(final StructuredViewer viewer, final int matchStrategy) {
        this.viewer = viewer;
        this.strategy = matchStrategy;
    }

    /**
     * Casts every element to Element without a check and uses matcher unguarded, which relies on
     * the filter being attached only while setPattern has built a matcher.
     */
    public boolean select(final Viewer parViewer, final Object parentElement, final Object element) {
        switch (strategy) {
        case FilterManager.ELEMENT:
            return matcher.match(((Element) element).getName());

        case FilterManager.TYPE:
            return matcher.match(((Element) element).getTypeName());

        case FilterManager.PROCESSOR_GROUP:
            return matcher.match(((Element) element).getProcGroupName());

        case FilterManager.CCID:

            // A row passes if any enabled flag's CCID matches, e.g. generate off, last action on
            // and getLastActCcid matching gives true; with all four flags off no row passes.
            if ((FilterManager.getAdditionalCriteria().getGenerateFlag() 
            	    && matcher.match(((Element) element).getBean().getGenerateCcid())) 
            	    || (FilterManager.getAdditionalCriteria().getLastAction()
            	    && matcher.match(((Element) element).getBean().getLastActCcid())) 
            	    || (FilterManager.getAdditionalCriteria().getRetrieve() 
            	    && matcher.match(((Element) element).getBean().getRetrCcid())) 
            	    || (FilterManager.getAdditionalCriteria().getCurrentFlag()
            	    && matcher.match(((Element) element).getBean().getElmLastLLCcid()))) {            	
            	return true;
            }
            else
            	return false;

        case FilterManager.USERID:
        	// Same rule as the CCID case, applied to the four user-id fields of the bean.
        	if ((FilterManager.getAdditionalCriteria().getGenerateFlag() 
            	    && matcher.match(((Element) element).getBean().getGenerateUsrid())) 
            	    || (FilterManager.getAdditionalCriteria().getLastAction()
            	    && matcher.match(((Element) element).getBean().getLastActUserid())) 
            	    || (FilterManager.getAdditionalCriteria().getRetrieve() 
            	    && matcher.match(((Element) element).getBean().getRetrUsrid())) 
            	    || (FilterManager.getAdditionalCriteria().getCurrentFlag() 
            	    && matcher.match(((Element) element).getBean().getElmLastLLUsrid()))) {            	
            	return true;
            }
            else 
            	return false;

        case FilterManager.SIGNOUT:
            return matcher.match(((Element) element).getSignout());

        case FilterManager.SYSTEM:
            return matcher.match(((Element) element).getBean().getSysName());

        case FilterManager.SUBSYSTEM:
            return matcher.match(((Element) element).getBean().getSbsName());

        case FilterManager.ENVIRONMENT:
            return matcher.match(((Element) element).getBean().getEnvName());

        case FilterManager.STAGE:
            return matcher.match(((Element) element).getBean().getStgName());

        default:
            throw new RuntimeException("invalid matcher strategy detected: " + strategy);

        }
    }

    public final String getPattern() {
        return pattern;
    }

    public final void setPattern(final String newPattern) {
        // Records whether the filter was attached before this change, judged by the old matcher.
        boolean filtering = matcher != null;

        // A null or blank pattern clears the filter and detaches it only if it was attached, so
        // removeFilter is not called on a filter that is not there.
        if (newPattern == null || newPattern.trim().length() <= 0) {
            pattern = "";
            matcher = null;
            if (filtering)
                viewer.removeFilter(this);
            return;
        }
        // The stored pattern, as getPattern returns it, has a '*' appended, e.g. input "ABC" is
        // kept as "ABC*".
        pattern = newPattern + '*';
        matcher = new StringMatcher(pattern, true, false);
        // The first non-blank pattern attaches the filter, which makes JFace refresh; later
        // patterns only refresh because the filter is already attached.
        if (!filtering)
            viewer.addFilter(this);
        else
            viewer.refresh();
    }
}
