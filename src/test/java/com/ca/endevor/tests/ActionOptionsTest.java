/*
 * Checks that the element action option objects put the right values into what they send. The
 * first test reads each option object's getJSON output back as a JSONObject, first with defaults
 * and then after setters, and also reads the separate query-value getters. The second test fills a
 * TypeSequenceOrderedSet in reverse type order and checks that getOrderedSet sorts it into the
 * connection's type sequence.
 */
package com.ca.endevor.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import com.ca.endevor.element.actionopts.AddActionOptions;
import com.ca.endevor.element.actionopts.DeleteActionOptions;
import com.ca.endevor.element.actionopts.GenerateActionOptions;
import com.ca.endevor.element.actionopts.MoveActionOptions;
import com.ca.endevor.element.actionopts.SignIOActionOptions;
import com.ca.endevor.element.actionopts.TypeSequenceOrderedSet;
import com.ca.endevor.model.entities.Type;

/**
 * The action options decide the request bodies and query values the element actions send.
 */
public class ActionOptionsTest {

    /** Move, generate, signin and delete: what the branches put into the request. */
    @Test
    public void optionsDecideWhatIsSent() {
        MoveActionOptions move = new MoveActionOptions();
        move.setOverrideSignout(true);
        JSONObject m = new JSONObject(move.getJSON());
        assertEquals("move", m.get("action"));
        assertEquals("no", m.get("withHistory"));
        assertEquals("yes", m.get("bypassElementDelete"));
        // With only override signout set, the move JSON has no oveSign key, and optional values
        // never set are left out rather than sent empty.
        assertFalse(m.has("oveSign") || m.has("signoutTo") || m.has("ccid") || m.has("comment"));
        move.setMoveWithHistory(true);
        move.setDeleteFromElement(true);
        move.setRetainSignout(true);
        move.setSignoutTo("USER02");
        move.setCcid("CHG1");
        m = new JSONObject(move.getJSON());
        // Setting deleteFromElement to true turns bypassElementDelete from "yes" to "no". All five
        // values go into one string, so a failure shows them together.
        assertEquals("yes|no|yes|USER02|CHG1", m.get("withHistory") + "|" + m.get("bypassElementDelete") + "|"
                + m.get("retainSignout") + "|" + m.get("signoutTo") + "|" + m.get("ccid"));

        GenerateActionOptions gen = new GenerateActionOptions();
        gen.setProcGroup("COBCICS");
        JSONObject g = new JSONObject(gen.getJSON());
        assertEquals("generate|yes|no|no", g.get("action") + "|" + g.get("copyBack") + "|" + g.get("noSource") + "|" + g.get("oveSign"));
        // The procedure group is held but not sent until setProcGroupOverride(true).
        assertFalse(g.has("procGroup"));
        gen.setGenerateInPlace(true);
        gen.setProcGroupOverride(true);
        gen.setOverrideSignout(true);
        g = new JSONObject(gen.getJSON());
        // Generating in place turns copyBack from its default "yes" to "no".
        assertEquals("no|COBCICS|yes", g.get("copyBack") + "|" + g.get("procGroup") + "|" + g.get("oveSign"));
        gen.setGenerateInPlace(false);
        gen.setGenerateNoSource(true);
        // The query getters are checked on their own: with in place off and no source on, they
        // give "no" and "yes".
        assertEquals("no|yes", gen.getCopybackAsQuery() + "|" + gen.getGenerateNoSourceAsQuery());

        SignIOActionOptions signin = new SignIOActionOptions();
        JSONObject s = new JSONObject(signin.getJSON());
        assertEquals("signin|no", s.get("action") + "|" + s.get("oveSign"));
        assertFalse(s.has("signoutTo"));
        signin.setSignoutTo("USER02");
        assertEquals("USER02", new JSONObject(signin.getJSON()).get("signoutTo"));

        DeleteActionOptions delete = new DeleteActionOptions();
        delete.setComment("");
        delete.setOverrideSignout(true);
        // The empty comment comes out as "null" in this concatenation, not as an empty value.
        assertEquals("yes|null", delete.getOverrideSignoutAsQuery() + "|" + delete.getCommentAsQuery());
    }

    /** The elements of an action are sent in the type sequence of the connection (COPYBOOK, COBOL, JCL). */
    @Test
    public void typeSequenceOrdersTheElements() {
        List<Type> types = Gui.connection().loadAndGetTypes("DEV", "1", "FINANCE");
        TypeSequenceOrderedSet<AddActionOptions> set = new TypeSequenceOrderedSet<>();
        // Types are added in reverse of the expected order, two elements each, so the assertion
        // only passes if the set reorders by type. Within a type, elements keep insertion order:
        // COPYBOOK1 comes before COPYBOOK2.
        for (String name : new String[] { "JCL", "COBOL", "COPYBOOK" }) {
            for (Type type : types) {
                if (type.getName().equals(name)) {
                    set.add(new AddActionOptions(name + "1", type, null));
                    set.add(new AddActionOptions(name + "2", type, null));
                }
            }
        }
        // An element with a null type is placed after every typed element.
        set.add(new AddActionOptions("UNTYPED", null, null));
        List<String> names = new ArrayList<>();
        set.getOrderedSet().forEach(o -> names.add(o.getElementName()));
        assertEquals("[COPYBOOK1, COPYBOOK2, COBOL1, COBOL2, JCL1, JCL2, UNTYPED]", names.toString());
    }
}
