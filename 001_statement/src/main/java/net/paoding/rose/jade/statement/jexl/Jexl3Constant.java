package net.paoding.rose.jade.statement.jexl;

import java.util.regex.Pattern;

public interface Jexl3Constant {

    /** Name of the parameter map in the JEXL context. */
    String VAR_PREFIX = "vars";

    /** Name of the constant map in the JEXL context. */
    String CONST_PREFIX = "consts";

    /** A bracket key, group 1 without quotes: [pid], ['pid'], [0]. */
    Pattern MAP_PATTERN = Pattern.compile("\\['?(\\w+)'?\\]");

    /** A reference's start, group 1 ':' or '$', group 2 the name up to '.' or '['. */
    Pattern PREFIX_PATTERN = Pattern.compile("([:$])(\\w+)");

    /** A whole reference in SQL with its '.property' and '[key]' steps: ':user.name', ':map[pid]'. */
    Pattern REFERENCE_PATTERN = Pattern.compile("[:$]\\w+(\\.\\w+|\\['?\\w+'?\\])*");
}
