package com.ca.endevor.ui.views;

import com.ca.endevor.model.entities.ElementChangeLvl;

/**
 * Class that represents an item in the Ancestor Page. Item may contain both a change level (if
 * present) and a VVLL. Item will contain a flag that represents whether the change level is
 * missing and a flag that represents whether it is the recommended entry.
 */
class AncestorItem {

    private ElementChangeLvl change;
    private String changeVvll;
    private boolean missing;
    private boolean recommended;

    /**
     * Constructs and initializes a Change Item with a ElementChangeLvl object
     * 
     * @param change ElementChangeLvl change assigned with object
     */
    AncestorItem(ElementChangeLvl change) {
        // changeVvll is taken from the change level only when one is given. A null change leaves
        // both null, but the item still does not count as missing.
        this.change = change;

        if (change != null) {
            this.changeVvll = change.getChangeVvll();
        }

        this.missing = false;
        this.recommended = false;
    }

    /**
     * Constructs and initializes a Change Item where there is a missing Change Level
     * 
     * @param change the VVLL of the missing Change Level
     */
    AncestorItem(String change) {
        // A missing item has only its VVLL, so getChange returns null for it.
        this.change = null;
        this.changeVvll = change;
        this.missing = true;
        this.recommended = false;
    }

    /**
     * Returns the change field
     * 
     * @return ElementChangeLvl change
     */
    public ElementChangeLvl getChange() {
        return change;
    }

    /**
     * Returns the changeVvll field
     * 
     * @return String changeVvll
     */
    public String getChangeVvll() {
        return changeVvll;
    }

    /**
     * Returns the missing field, which tells whether the Change Level is missing.
     * 
     * @return boolean missing
     */
    public boolean isMissing() {
        return missing;
    }

    /**
     * Returns the recommended field.
     * 
     * @return boolean recommended
     */
    public boolean isRecommended() {
        return recommended;
    }

    /**
     * Sets the missing field
     * 
     * @param missing the value of missing
     */
    public void setMissing(boolean missing) {
        // Setting this does not alter change, so an item can be marked missing while still holding
        // a change level.
        this.missing = missing;
    }


    /**
     * Sets the recommended field
     * 
     * @param recommended the value of recommend
     */
    public void setRecommended(boolean recommended) {
        // A new item is never recommended. Only this setter marks it.
        this.recommended = recommended;
    }
}
