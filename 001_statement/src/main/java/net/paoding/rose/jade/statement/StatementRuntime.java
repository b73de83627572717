/*
 * Carries one call of a statement through interpretation. The metadata and this call's parameters
 * are fixed at construction. The SQL and argument array stay null until an interpreter fills them
 * with setSql and setArgs.
 */
package net.paoding.rose.jade.statement;

import java.util.Map;

/**
 * One call of a statement: its parameters in, the SQL to run and its arguments out.
 */
public class StatementRuntime {

    private final StatementMetaData metaData;

    private final Map<String, Object> parameters;

    /**
     * Null until an interpreter sets it; JexlInterpreter does so only after the whole template has
     * been walked.
     */
    private String sql;

    private Object[] args;

    public StatementRuntime(StatementMetaData metaData, Map<String, Object> parameters) {
        this.metaData = metaData;
        this.parameters = parameters;
    }

    public StatementMetaData getMetaData() {
        return metaData;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public Object[] getArgs() {
        return args;
    }

    public void setArgs(Object[] args) {
        this.args = args;
    }
}
