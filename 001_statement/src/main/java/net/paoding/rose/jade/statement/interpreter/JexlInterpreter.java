/*
 * Builds a call's SQL and arguments by walking the template once. Each stretch of plain text and
 * each ':' or '$' reference found by REFERENCE_PATTERN goes, in source order, to a fresh analysis.
 * Every analysis writes into one shared Jexl3Execute, whose finished SQL and arguments are then
 * copied into the runtime.
 */
package net.paoding.rose.jade.statement.interpreter;

import java.util.regex.Matcher;

import net.paoding.rose.jade.statement.StatementMetaData;
import net.paoding.rose.jade.statement.StatementRuntime;
import net.paoding.rose.jade.statement.jexl.Jexl3Constant;
import net.paoding.rose.jade.statement.jexl.Jexl3Execute;
import net.paoding.rose.jade.statement.jexl.analysis.impl.ReferenceAnalysis;
import net.paoding.rose.jade.statement.jexl.analysis.impl.TxtAnalysis;

/**
 * Splits the SQL into text and ':' or '$' references, and runs each piece against one execute.
 */
public class JexlInterpreter implements Interpreter {

    @Override
    public void interpret(StatementRuntime runtime) {
        StatementMetaData metaData = runtime.getMetaData();
        String sql = metaData.getSql();
        Jexl3Execute execute = new Jexl3Execute(runtime.getParameters(), metaData.getConstants());
        Matcher matcher = Jexl3Constant.REFERENCE_PATTERN.matcher(sql);
        // l marks the end of the previous reference, so the text before each match is written
        // ahead of that reference, e.g. 'a = :x and b' gives text 'a = ' and then reference ':x'.
        int l = 0;
        while (matcher.find()) {
            new TxtAnalysis(sql.substring(l, matcher.start())).execute(execute);
            new ReferenceAnalysis(matcher.group()).execute(execute);
            l = matcher.end();
        }
        // Writes the text after the last reference, or the whole SQL when nothing matched.
        new TxtAnalysis(sql.substring(l)).execute(execute);
        runtime.setSql(execute.getSql());
        runtime.setArgs(execute.getArgs());
    }
}
