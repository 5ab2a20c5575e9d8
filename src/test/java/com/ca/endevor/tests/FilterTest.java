/*
 * Types patterns into the filter controls of the element and package views and compares what the
 * tables show afterwards. The element filters are reached through FilterManager's static fields by
 * reflection and applied with a KeyUp event, while the package filters are fields of PackageView.
 * Each test clears the filters it set and restores the check boxes it changed, so later tests see
 * the views unfiltered.
 */
package com.ca.endevor.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

import com.ca.endevor.model.PackageViewElement;
import com.ca.endevor.ui.FilterManager;
import com.ca.endevor.ui.views.ElementView;
import com.ca.endevor.ui.views.PackageView;

/**
 * The wildcard filters of the element and package views (* and ?, case ignored, matched from the
 * start) and the criteria they compare to.
 */
public class FilterTest {

    /** Element view: wildcards on the name and the type; the user id compared to the last action only. */
    @Test
    public void elementViewFilters() throws Exception {
        ElementView view = ElementListTest.listStage("FINANCE", "ACCTPAY", "DEV", 0);
        // In p?y*l the ? takes the A of PAYCALC, * covers CA and l meets the L; PAYREC has no L
        // after PAY, so it fails.
        assertEquals("[PAYCALC]", filter(view, FilterManager.ELEMENT, "p?y*l"));
        // The lookaheads check that both names appear somewhere in the list's string form, in
        // either order.
        assertTrue(filter(view, FilterManager.ELEMENT, "").matches("(?=.*PAYCALC)(?=.*PAYREC).*"));
        String cobol = filter(view, FilterManager.TYPE, "cob");
        assertTrue(cobol, cobol.contains("PAYCALC") && !cobol.contains("PAYREC"));
        filter(view, FilterManager.TYPE, "");
        // These three check boxes are turned off before the user id check and back on afterwards,
        // so the user id is compared with the last action only, as the method's comment says.
        String[] others = { "checkboxCurrent", "checkboxGenerate", "checkboxRetrieve" };
        for (String box : others) {
            check(box, false);
        }
        // user01 in lower case still keeps both elements, because case is ignored.
        assertTrue(filter(view, FilterManager.USERID, "user01").matches("(?=.*PAYCALC)(?=.*PAYREC).*"));
        filter(view, FilterManager.USERID, "");
        for (String box : others) {
            check(box, true);
        }
    }

    /** Package view: the package ID pattern and the status check boxes. */
    @Test
    public void packageViewFilters() {
        TableViewer viewer = PackageListTest.packages();
        PackageView view = (PackageView) Gui.view("com.ca.endevor.PackageView");
        Text id = Gui.field(view, "packageid_fld", Text.class);
        // pkg?ay matches PKGPAY01 from the start, with ? taking its fourth letter, P.
        key(id, "pkg?ay");
        assertEquals(List.of("PKGPAY01"), PackageListTest.ids(viewer));
        key(id, "");
        Button approved = Gui.field(view, "btnApproved", Button.class);
        // Checking Approved alone is expected to keep only APPROVED packages, and the block below
        // collects any other status to prove it.
        click(approved, true);
        List<String> ids = PackageListTest.ids(viewer);
        assertTrue(ids.toString(), ids.contains("PKGINV02") && !ids.contains("PKGPAY01"));
        assertEquals(List.of(), Gui.ui(() -> {
            List<String> others = new java.util.ArrayList<>();
            for (org.eclipse.swt.widgets.TableItem item : viewer.getTable().getItems()) {
                if (!"APPROVED".equals(((PackageViewElement) item.getData()).getStatus())) {
                    others.add(((PackageViewElement) item.getData()).getStatus());
                }
            }
            return others;
        }));
        click(approved, false);
        assertTrue(PackageListTest.ids(viewer).contains("PKGPAY01"));
    }

    /** Types into the quick filter text of that type and answers the element names shown. */
    private static String filter(ElementView view, int type, String text) throws Exception {
        // pairs is private and static, hence setAccessible and get(null); type is an index such as
        // ELEMENT, TYPE or USERID.
        java.lang.reflect.Field pairs = FilterManager.class.getDeclaredField("pairs");
        pairs.setAccessible(true);
        key(Gui.field(((Object[]) pairs.get(null))[type], "text", Text.class), text);
        return ElementListTest.names(view).toString();
    }

    private static void key(Text text, String value) {
        Gui.ui(() -> {
            text.setText(value);
            // setText sends no KeyUp, which is what the filters react to here, so one is fired by
            // hand.
            text.notifyListeners(SWT.KeyUp, new Event());
        });
    }

    private static void check(String box, boolean on) throws Exception {
        // The box is a private static Button field of FilterManager with the given name.
        java.lang.reflect.Field f = FilterManager.class.getDeclaredField(box);
        f.setAccessible(true);
        click((Button) f.get(null), on);
    }

    private static void click(Button button, boolean on) {
        Gui.ui(() -> {
            button.setSelection(on);
            // setSelection fires no Selection event, so one is sent for the filter to react.
            button.notifyListeners(SWT.Selection, new Event());
        });
    }
}
