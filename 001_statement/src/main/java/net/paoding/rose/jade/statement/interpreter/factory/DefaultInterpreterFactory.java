/*
 * Hands out one shared Interpreter for every statement and ignores the metadata; the interpreter
 * is a JexlInterpreter unless the constructor receives a non-null replacement.
 */
package net.paoding.rose.jade.statement.interpreter.factory;

import java.util.Objects;

import net.paoding.rose.jade.statement.StatementMetaData;
import net.paoding.rose.jade.statement.interpreter.Interpreter;
import net.paoding.rose.jade.statement.interpreter.JexlInterpreter;

public class DefaultInterpreterFactory implements InterpreterFactory {
    /**
     * Stays the default JexlInterpreter when the constructor argument is null.
     */
    private Interpreter interpreter = new JexlInterpreter();

    public DefaultInterpreterFactory(Interpreter interpreter) {
        if (Objects.nonNull(interpreter)) {
            this.interpreter = interpreter;
        }
    }

    @Override
    public Interpreter getInterpreter(StatementMetaData metaData) {
        return interpreter;
    }
}
