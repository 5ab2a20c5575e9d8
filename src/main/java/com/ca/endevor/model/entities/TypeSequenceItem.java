package com.ca.endevor.model.entities;

import com.ca.endevor.service.beans.TypeSequenceJsonBean;

/**
 * Represents an Element Type in a Type Sequence as defined on the Host
 * <p>
 *     An Item within a Type Sequence.  This Item was what sets each Element Type to its numeric
 *     value.
 * </p>
 */
public class TypeSequenceItem implements Comparable<TypeSequenceItem> {
    private String name;
    /**
     * The ordering key for compareTo.
     */
    private Integer seqNum;
    private String description;

    /**
     * TypeSequenceItem contruction using its name, sequence number and description
     * @param name the item name (element type name)
     * @param seqNum the element type sequence number
     * @param description the element description
     */
    public TypeSequenceItem(String name, Integer seqNum, String description) {
        this.name = name;
        this.seqNum = seqNum;
        this.description = description;
    }

    public TypeSequenceItem() {
        this.name = "";
        // The default MAX_VALUE makes an item with no sequence number sort after every numbered
        // item.
        this.seqNum = Integer.MAX_VALUE;
        this.description = "";
    }
    /**
     * TypeSequenceItem construction using a Json Bean.
     * @param bean the typeSequence JSON bean
     */
    public TypeSequenceItem(TypeSequenceJsonBean bean) {
        // Defaults are set first and then overwritten from the bean. A non-numeric sequence number
        // throws NumberFormatException.
        this();

        this.name = bean.getTypeName();
        this.seqNum = Integer.parseInt(bean.getSequenceNumber());
        this.description = bean.getDescription();
    }


    /**
     * Gets the Name
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the Sequence Number
     * @return the Sequence Number
     */
    public Integer getSeqNum() {
        return seqNum;
    }

    /**
     * Gets the Description
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    @Override
    public int compareTo(TypeSequenceItem tsi) {
        // Any item sorts before null.
        if (tsi == null)
            return -1;
        // Both sequence numbers must be non-null, which the first constructor does not enforce.
        return this.getSeqNum().compareTo(tsi.getSeqNum());
    }

}
