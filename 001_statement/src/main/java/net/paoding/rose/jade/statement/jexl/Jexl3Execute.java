/*
 * Analyses call evaluate to resolve a reference, then either setStr to append text or bind to
 * append a '?' with its argument. getSql and getArgs are read once all pieces of the template have
 * been written.
 */
package net.paoding.rose.jade.statement.jexl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.paoding.rose.jade.statement.jexl.internal.introspection.RosePermissions;
import net.paoding.rose.jade.statement.jexl.internal.introspection.RoseUberspect;

import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.JexlContext;
import org.apache.commons.jexl3.JexlEngine;
import org.apache.commons.jexl3.MapContext;

/**
 * One statement's evaluation: the SQL written so far, its arguments, and the JEXL context holding
 * the parameters under VAR_PREFIX and the constants under CONST_PREFIX.
 */
public class Jexl3Execute {

    /**
     * One engine is shared by every instance, and each instance evaluates against its own context;
     * RoseUberspect with JEXL_PERMISSIONS governs member lookup.
     */
    private static final JexlEngine ENGINE = new JexlBuilder()
            .uberspect(new RoseUberspect(RosePermissions.JEXL_PERMISSIONS)).create();

    private final JexlContext context = new MapContext();

    private final StringBuilder sql = new StringBuilder();

    /**
     * Only bind adds here, and it always writes one '?' alongside, so the nth '?' bound matches
     * args index n-1.
     */
    private final List<Object> args = new ArrayList<Object>();

    public Jexl3Execute(Map<String, Object> parameters, Map<String, Object> constants) {
        context.set(Jexl3Constant.VAR_PREFIX, parameters);
        context.set(Jexl3Constant.CONST_PREFIX, constants);
    }

    public Object evaluate(String expression) {
        // Parses the expression on every call; it expects the JEXL form that toStr produces, such
        // as vars['id'].
        return ENGINE.createExpression(expression).evaluate(context);
    }

    public void setStr(String str) {
        sql.append(str);
    }

    /** Writes one '?' and adds its argument. */
    public void bind(Object value) {
        sql.append('?');
        args.add(value);
    }

    public String getSql() {
        return sql.toString();
    }

    /**
     * A null that was bound stays as a null element of the array.
     */
    public Object[] getArgs() {
        return args.toArray();
    }
}
