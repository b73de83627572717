/*
 * Pins the helpers an Analysis provides, called here on a TxtAnalysis with empty text. toStr
 * rewrites SQL references into JEXL expressions over vars and consts. asCollection and asArray
 * turn any value into a flat, null-free sequence.
 */
package net.paoding.rose.jade.statement.jexl.analysis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.AbstractMap.SimpleEntry;
import java.util.Arrays;
import java.util.Collections;

import net.paoding.rose.jade.statement.jexl.analysis.impl.TxtAnalysis;

import org.junit.Test;

public class AnalysisTest {

    /**
     * The text is irrelevant; only the helpers are called.
     */
    private final Analysis analysis = new TxtAnalysis("");

    @Test
    public void toStrRewritesReferencesAndKeys() {
        assertEquals("vars['id']", analysis.toStr(":id"));
        assertEquals("vars[':1']", analysis.toStr(":1"));
        assertEquals("consts['Dao'].TABLE", analysis.toStr("$Dao.TABLE"));
        // Unquoted and quoted word keys both become ['pid'], while a numeric key stays [0].
        assertEquals("vars['map']['pid']", analysis.toStr(":map[pid]"));
        assertEquals("vars['map']['pid']", analysis.toStr(":map['pid']"));
        assertEquals("vars['list'][0].name", analysis.toStr(":list[0].name"));
        // Text with no ':' or '$' reference passes through unchanged.
        assertEquals("select 1", analysis.toStr("select 1"));
    }

    @Test
    public void asCollectionAndAsArray() {
        // null gives an empty collection, and null elements are dropped. A map becomes its entries
        // and a single value becomes a one-element list.
        assertTrue(analysis.asCollection(null).isEmpty());
        assertEquals(Arrays.asList(1, 2), analysis.asCollection(new int[] { 1, 2 }));
        assertEquals(Arrays.asList("a"), analysis.asCollection(new String[] { "a", null }));
        assertEquals(Arrays.asList("b"), analysis.asCollection(Arrays.asList(null, "b")));
        assertEquals(Arrays.asList(new SimpleEntry<String, Integer>("k", 1)),
                analysis.asCollection(Collections.singletonMap("k", 1)));
        assertEquals(Arrays.asList(7L), analysis.asCollection(7L));
        // asArray follows the same rules, boxing primitive elements and wrapping a lone value.
        assertArrayEquals(new Object[0], analysis.asArray(null));
        assertArrayEquals(new Object[] { 'x' }, analysis.asArray(new char[] { 'x' }));
        assertArrayEquals(new Object[] { "v" }, analysis.asArray("v"));
    }
}
