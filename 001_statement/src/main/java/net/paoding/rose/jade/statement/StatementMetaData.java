package net.paoding.rose.jade.statement;

import java.util.Map;

/**
 * What is fixed for a statement: its SQL template and the constants that '$' references read.
 */
public class StatementMetaData {

    private final String sql;

    private final Map<String, Object> constants;

    public StatementMetaData(String sql, Map<String, Object> constants) {
        this.sql = sql;
        this.constants = constants;
    }

    public String getSql() {
        return sql;
    }

    public Map<String, Object> getConstants() {
        return constants;
    }
}
