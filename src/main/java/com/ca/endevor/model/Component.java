/*
 * Carries one component record: its location strings (env, system, subsystem, stg, type), dataset
 * and member details, a four-character vvll, date and time, and an optional linked Element.
 * getVersion and getLevel split vvll into its two halves. equalsComponent decides whether two
 * records describe the same component by one of two routes, chosen by whether this record has an
 * element name. The inherited entity hooks are overridden with empty or constant bodies.
 */
package com.ca.endevor.model;

import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.EndevorModelEntity;

public class Component extends EndevorModelEntity {
    /**
     * Codes meant for componentType; setComponentType stores any Integer without checking it.
     */
    public static final int INPUT_COMPONENT = 1;
    public static final int OUTPUT_COMPONENT = 2;
    
    private Integer componentType;
    private String step;
    private String dd;
    private String vol;
    private String dsn;
    private String changelevel;
    private String member;
    private String vvll;
    private String date;
    private String time;
    private String system;
    private String subsystem;
    private String elementName;
    private String type;
    private String stg;
    private String ste;
    private String env;
    private Element element;
    private String ld;

    public Component() {
        super();
    }

    public Component(String step, String dd, String vol, String dsn) {
        super();
        this.step = step;
        this.dd = dd;
        this.vol = vol;
        this.dsn = dsn;
    }

    public Integer getComponentType() {
        return componentType;
    }

    public void setComponentType(Integer componentType) {
        this.componentType = componentType;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getDd() {
        return dd;
    }

    public void setDd(String dd) {
        this.dd = dd;
    }

    public String getVol() {
        return vol;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }

    public String getDsn() {
        return dsn;
    }

    public void setDsn(String dsn) {
        this.dsn = dsn;
    }

    public String getChangelevel() {
        return changelevel;
    }

    public void setChangelevel(String changelevel) {
        this.changelevel = changelevel;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getVvll() {
        return vvll;
    }

    public void setVvll(String vvll) {
        this.vvll = vvll;
    }

    public String getVersion() {
        // Takes the first two characters of vvll, so "0103" gives version "01"; a non-empty vvll
        // must have at least two characters or substring throws StringIndexOutOfBoundsException.
        return (this.getVvll() == null || this.getVvll().isEmpty()) ? null : this.getVvll().substring(0, 2);
    }

    public String getLevel() {
        // Takes characters two to three of vvll, so "0103" gives level "03"; a non-empty vvll
        // shorter than four characters throws StringIndexOutOfBoundsException.
        return (this.getVvll() == null || this.getVvll().isEmpty()) ? null : this.getVvll().substring(2, 4);
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getSubsystem() {
        return subsystem;
    }

    public void setSubsystem(String subsystem) {
        this.subsystem = subsystem;
    }

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String element) {
        this.elementName = element;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStg() {
        return stg;
    }

    public void setStg(String stg) {
        this.stg = stg;
    }

    public String getSte() {
        return ste;
    }

    public void setSte(String ste) {
        this.ste = ste;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public String getLd() {
        return ld;
    }

    public void setLd(String ld) {
        this.ld = ld;
    }

    @Override
    public String toString() {
        return "Component [component_type=" + componentType + ", step=" + step + ", dd=" + dd + ", vol=" + vol
                + ", dsn=" + dsn + ", changelevel=" + changelevel + ", member=" + member + ", vvll=" + vvll + ", date="
                + date + ", time=" + time + ", system=" + system + ", subsystem=" + subsystem + ", element="
                + elementName + ", type=" + type + ", stg=" + stg + ", ste=" + ste + ", env=" + env + ", ld=" + ld
                + "]";
    }

    /**
     * Joins env, system, subsystem, stg and type with single spaces, for example "DEV SYS1 SUB1 1
     * COBOL"; a null field appears as the text "null".
     */
    private String getLocation() {
        return new StringBuilder().append(env).append(" ").append(system).append(" ").append(subsystem).append(" ")
                .append(stg).append(" ").append(type).toString();
    }

    public Element getElement() {
        return element;
    }

    public void setElement(Element element) {
        this.element = element;
    }

    /**
     * @param inComponent - Component to compare
     */
    public final boolean equalsComponent(Component inComponent) {
        if (null == inComponent) {
            return false;
        }

        // A record with an element name is compared by location and element identity; otherwise it
        // falls back to dataset and member.
        if (null != this.elementName) {

            // Location and vvll are compared ignoring case; this record's vvll must be non-null on
            // this branch or the call throws NullPointerException.
            if (this.getLocation().equalsIgnoreCase(inComponent.getLocation()) && this.vvll.equalsIgnoreCase(inComponent.getVvll())) {
                // Name, date and time must match exactly, including case, and this record's date
                // and time must be non-null.
                return this.elementName.equals(inComponent.getElementName()) && this.getDate().equals(inComponent.getDate())
                        && this.getTime().equals(inComponent.getTime());
            }
        } else {

            // With neither an element name nor a dataset name there is nothing to compare, so the
            // records never match.
            if (null == this.dsn) {
                return false;
            }

            // Both dsn and member must be equal, and a null member on this record means no match
            // even when the other record's member is also null.
            return this.dsn.equals(inComponent.getDsn()) && (null != this.member)
                    && (this.member.equals(inComponent.getMember()));
        }

        // Reached only on the element branch when location or vvll differ.
        return false;
    }

    @Override
    public void copyEntity(EndevorModelEntity entity) {
    }

    @Override
    public boolean isSameEndevorEntity(EndevorModelEntity entity) {
        return false;
    }

    @Override
    public boolean isGeneric() {
        return false;
    }

}
