/*
 * Parses a C1MSG1 report, read from a file path or a supplied stream, into a list of Component
 * objects for its input and output component sections. processLineByLine feeds each line in turn
 * to processLine, which uses two exact header lines and a dash-prefixed delimiter to switch
 * between input, output and no section. Within a section, a STEP: line stores step, DD, VOL and
 * DSN in a shared Step holder, and each later data line becomes a Component stamped with those
 * values and the section's type. Results accumulate in one list read through getComponents, so a
 * second pass on the same instance appends to the same list.
 */
package com.ca.endevor.core.utils;

import com.ca.endevor.model.Component;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * This class is SCANNER implementation to parse INPUT/OUTPUT components
 * from C1MSG1 report.
 */
public class ReadWithScanner {

    // fields
    private final File fFile;
    /**
     * Exactly one of fFile and inputstream is non-null, fixed by the constructor used;
     * processLineByLine reads from the stream whenever it is set.
     */
    private final InputStream inputstream;

    // Components
    private static String inputcomponnets = " ---------------------------   INPUT COMPONENTS   ------------------------------";
    private static String outputcomponents = " ---------------------------  OUTPUT COMPONENTS  -------------------------------";
    /**
     * Any line starting with this prefix ends the current section; processLine tests it only after
     * the two header lines, since both headers also begin with this prefix and would otherwise be
     * taken as delimiters.
     */
    private static String componentreportdelimiter = " ----";

    // Input/Output Components
    private List<Component> components = new ArrayList<Component>();
    /**
     * At most one of the two section flags is true at a time; while both are false, data lines are
     * ignored.
     */
    private boolean inputcomponent = false;
    private boolean outputcomponent = false;

    /**
     * Keeps the latest STEP: values across calls to processLine, so every component row after a
     * STEP: line copies them until the next STEP: line; rows seen before any STEP: line get null
     * step fields.
     */
    private Step tempraryStep = new Step();

    public ReadWithScanner(String aFileName) {
        fFile = new File(aFileName);
        inputstream = null;
    }

    public ReadWithScanner(InputStream input) {
        fFile = null;
        inputstream = input;
    }

    /**
     * This is a SCANNER way which works line by line.
     *
     * @throws FileNotFoundException
     */
    public final void processLineByLine() throws FileNotFoundException {
        //Note that FileReader is used, not File, since File is not Closeable
        Scanner scanner = null;
        if (inputstream == null) {
            // FileReader throws FileNotFoundException here, before the try block, when the path
            // cannot be opened.
            scanner = new Scanner(new FileReader(fFile));
        } else {
            scanner = new Scanner(inputstream);
        }
        try {
            //first use a Scanner to get each line
            while (scanner.hasNextLine()) {
                // Lines must arrive in report order, because the section flags and the current
                // step carry over from one processLine call to the next.
                processLine(scanner.nextLine());
            }
        } finally {
            //ensure the underlying stream is always closed
            //this only has an effect if the item passed to the Scanner constructor implements Closeable.
            scanner.close();
        }
    }

    public List<Component> getComponents() {
        return components;
    }

    /**
     * Replaces the accumulating list, so components parsed afterwards are appended to the list
     * passed in.
     */
    public void setComponents(List<Component> components) {
        this.components = components;
    }

    /**
     * This method has logic to read Input/Output Components.
     *
     * @param aLine line which we want to parse
     */
    protected void processLine(String aLine) {
        //use a second Scanner to parse the content of each line
        Scanner scanner = new Scanner(aLine);

        /*
         * take the line and check it for content
         *
         */
        if (aLine.equals(inputcomponnets)) {
            System.out.println("******Input components are comming******");
            inputcomponent = true;
            outputcomponent = false;

            scanner.close();
            return;
        } else if (aLine.equals(outputcomponents)) {
            System.out.println("******OUTPUTS are here******");
            outputcomponent = true;
            inputcomponent = false;

            scanner.close();
            return;
        } else if (aLine.startsWith(componentreportdelimiter)) {
            System.out.println("******Report section delimiter******");

            outputcomponent = false;
            inputcomponent = false;

            scanner.close();
            return;
        }

        String token;
        /*
         * Populate input components
         */
        if (inputcomponent) {

            System.out.println("inputcomponet is set");
            // Tokens are whitespace-separated; a STEP: token consumes the next four tokens, e.g.
            // "STEP: COMPILE DD=SYSLIB VOL=V1 DSN=A.B" sets step COMPILE, dd SYSLIB, vol V1 and
            // dsn A.B.
            while (scanner.hasNext()) {
                token = scanner.next();
                if (token.equals("STEP:")) {

                    //Collect STEP details here
                    log("This is STEP Line");
                    tempraryStep.setStep(scanner.next());
                    tempraryStep.setDd(getEqualtoValue(scanner.next()));
                    tempraryStep.setVol(getEqualtoValue(scanner.next()));
                    tempraryStep.setDsn(getEqualtoValue(scanner.next()));

                    log(tempraryStep.toString());
                } else if (token.equals("MEMBER")) {
                    log("got member line, prepare for next line");
                    // A MEMBER token marks the column header line, so the rest of that line is
                    // skipped.
                    break;
                } else {

                    // Any other token starts a component row: it is the change level and the next
                    // token is the member; if more tokens follow, ten more are read in fixed
                    // column order, and an eleventh, if present, becomes ld. A row with only two
                    // tokens keeps just change level and member.
                    Component component = new Component(tempraryStep.getStep(),
                            tempraryStep.getDd(), tempraryStep.getVol(), tempraryStep.getDsn());
                    component.setComponentType(Component.INPUT_COMPONENT);
                    //Collect component details.
                    component.setChangelevel(token);
                    component.setMember(scanner.next());

                    if (scanner.hasNext()) {
                        component.setVvll(scanner.next());
                        component.setDate(scanner.next());
                        component.setTime(scanner.next());
                        component.setSystem(scanner.next());
                        component.setSubsystem(scanner.next());
                        component.setElementName(scanner.next());
                        component.setType(scanner.next());
                        component.setStg(scanner.next());
                        component.setSte(scanner.next());
                        component.setEnv(scanner.next());
                        if (scanner.hasNext()) {
                            component.setLd(scanner.next());
                        }
                    }

                    // If tokens remain after ld, the loop continues and treats the next one as the
                    // start of another row.
                    components.add(component);
                    log(component.toString());
                }
            }// while in input components


        } else if (outputcomponent) {

            System.out.println("outputcomponet is set");
            while (scanner.hasNext()) {
                token = scanner.next();

                if (token.equals("STEP:")) {

                    //Collect STEP details here
                    log("This is STEP Line");
                    tempraryStep.setStep(scanner.next());
                    tempraryStep.setDd(getEqualtoValue(scanner.next()));
                    tempraryStep.setVol(getEqualtoValue(scanner.next()));
                    tempraryStep.setDsn(getEqualtoValue(scanner.next()));

                    log(tempraryStep.toString());
                } else if (token.equals("MEMBER")) {
                    log("got member line, prepare for next line");
                    break;
                } else {

                    //Collect component details.
                    Component component = new Component(tempraryStep.getStep(),
                            tempraryStep.getDd(), tempraryStep.getVol(), tempraryStep.getDsn());

                    // Same row layout as the input section; only the component type differs.
                    component.setComponentType(Component.OUTPUT_COMPONENT);
                    component.setChangelevel(token);
                    component.setMember(scanner.next());

                    if (scanner.hasNext()) {
                        component.setVvll(scanner.next());
                        component.setDate(scanner.next());
                        component.setTime(scanner.next());
                        component.setSystem(scanner.next());
                        component.setSubsystem(scanner.next());
                        component.setElementName(scanner.next());
                        component.setType(scanner.next());
                        component.setStg(scanner.next());
                        component.setSte(scanner.next());
                        component.setEnv(scanner.next());
                        if (scanner.hasNext()) {
                            component.setLd(scanner.next());
                        }
                    }
                    components.add(component);
                    log(component.toString());
                }
            }// while loop

            scanner.close();
            return;
        }

    }

    private static void log(Object aObject) {
        System.out.println(String.valueOf(aObject));
    }

    /**
     * Returns the text between the first and second '=' in the token, e.g. "VOL=V1" gives "V1"; a
     * token with no '=' throws ArrayIndexOutOfBoundsException.
     */
    private String getEqualtoValue(String token) {
        String[] tokens = token.split("=");
        return tokens[1];
    }

    /**
     * Mutable holder for the current STEP: line's four values, read back each time a component is
     * built.
     */
    private class Step {
        // members
        private String step;
        private String dd;
        private String vol;
        private String dsn;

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

        @Override
        public String toString() {
            // Used only for the diagnostic output printed after each STEP: line.
            return step + " " + dd + " " + vol + " " + dsn;
        }
    }
}
