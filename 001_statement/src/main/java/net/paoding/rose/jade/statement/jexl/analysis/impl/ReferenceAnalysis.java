package net.paoding.rose.jade.statement.jexl.analysis.impl;

import java.util.Collection;
import java.util.Iterator;

import net.paoding.rose.jade.statement.jexl.Jexl3Execute;
import net.paoding.rose.jade.statement.jexl.analysis.Analysis;

/**
 * A ':' or '$' reference. A ':' value is bound as '?', one per element of an array or a
 * collection; a '$' constant is written into the SQL as text.
 */
public class ReferenceAnalysis implements Analysis {

    private final String reference;

    public ReferenceAnalysis(String reference) {
        this.reference = reference;
    }

    @Override
    public void execute(Jexl3Execute execute) {
        Object value = execute.evaluate(toStr(reference));
        if (reference.charAt(0) == '$') {
            execute.setStr(String.valueOf(value));
        } else if (value != null && (value.getClass().isArray() || value instanceof Collection)) {
            Iterator<?> it = asCollection(value).iterator();
            while (it.hasNext()) {
                execute.bind(it.next());
                if (it.hasNext()) {
                    execute.setStr(", ");
                }
            }
        } else {
            execute.bind(value);
        }
    }
}
