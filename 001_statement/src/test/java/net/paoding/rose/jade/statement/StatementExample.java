/*
 * Runs one statement and prints its SQL and arguments. $table is written as text taken from the
 * constants, and :status binds one '?'. The three-element array :ids binds three, giving 'select
 * id from t_order where status = ? and id in (?, ?, ?)' with [paid, 3, 5, 8].
 */
package net.paoding.rose.jade.statement;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.paoding.rose.jade.statement.interpreter.factory.DefaultInterpreterFactory;

/**
 * Interprets one statement with a named parameter, a list and a constant.
 */
public class StatementExample {

    public static void main(String[] args) {
        StatementMetaData metaData = new StatementMetaData(
                "select id from $table where status = :status and id in (:ids)",
                Collections.<String, Object> singletonMap("table", "t_order"));
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("status", "paid");
        parameters.put("ids", new long[] { 3, 5, 8 });
        StatementRuntime runtime = new StatementRuntime(metaData, parameters);
        // interpret returns nothing; the results are read back from the runtime.
        new DefaultInterpreterFactory(null).getInterpreter(metaData).interpret(runtime);
        System.out.println(runtime.getSql());
        System.out.println(Arrays.toString(runtime.getArgs()));
    }
}
