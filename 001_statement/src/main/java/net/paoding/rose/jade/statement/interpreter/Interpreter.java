package net.paoding.rose.jade.statement.interpreter;

import net.paoding.rose.jade.statement.StatementRuntime;

/**
 * Turns a statement's SQL, for one call's parameters, into the SQL to run and its arguments.
 */
public interface Interpreter {

    public void interpret(StatementRuntime runtime);

}
