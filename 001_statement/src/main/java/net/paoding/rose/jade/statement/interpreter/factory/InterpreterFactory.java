/*
 * Contract for choosing the Interpreter that evaluates a statement described by its
 * StatementMetaData.
 */
package net.paoding.rose.jade.statement.interpreter.factory;

import net.paoding.rose.jade.statement.StatementMetaData;
import net.paoding.rose.jade.statement.interpreter.Interpreter;

public interface InterpreterFactory {

    public Interpreter getInterpreter(StatementMetaData metaData);

}
