/*
 * Checks the interpreter end to end on one template that uses each kind of reference, and checks
 * that the default factory returns the interpreter it was given.
 */
package net.paoding.rose.jade.statement.interpreter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.paoding.rose.jade.statement.StatementMetaData;
import net.paoding.rose.jade.statement.StatementRuntime;
import net.paoding.rose.jade.statement.interpreter.factory.DefaultInterpreterFactory;

import org.junit.Test;

public class JexlInterpreterTest {

    public static class UserDao {
        /**
         * The test expects $Dao.TABLE, evaluated as consts['Dao'].TABLE on this Class object, to
         * give this value as SQL text.
         */
        public static final String TABLE = "t_user";
    }

    static class User {
        /**
         * Has no getter; the expected 'ann' for :user.name relies on the uberspect reading this
         * field.
         */
        private final String name = "ann";
    }

    @Test
    public void interpretsTextParametersFieldsListsNullsAndConstants() {
        StatementMetaData metaData = new StatementMetaData(
                "select * from $Dao.TABLE where age > :1 and id = :id and name = :user.name"
                        + " and role in (:roles) and deleted = :deleted",
                Collections.<String, Object> singletonMap("Dao", UserDao.class));
        Map<String, Object> parameters = new HashMap<String, Object>();
        // The key keeps its colon because toStr turns the reference ':1' into vars[':1'].
        parameters.put(":1", 18);
        parameters.put("id", 5L);
        parameters.put("user", new User());
        // Two elements expand to '?, ?' with their values added in order.
        parameters.put("roles", Arrays.asList("a", "b"));
        // A null is bound as one null argument and is not expanded, since ReferenceAnalysis only
        // treats non-null arrays or collections as lists.
        parameters.put("deleted", null);
        StatementRuntime runtime = new StatementRuntime(metaData, parameters);

        new DefaultInterpreterFactory(null).getInterpreter(metaData).interpret(runtime);

        assertEquals("select * from t_user where age > ? and id = ? and name = ?"
                + " and role in (?, ?) and deleted = ?", runtime.getSql());
        assertArrayEquals(new Object[] { 18, 5L, "ann", "a", "b", null }, runtime.getArgs());
    }

    @Test
    public void factoryHandsBackTheInterpreterGiven() {
        Interpreter interpreter = new JexlInterpreter();
        // Metadata is passed as null; the test expects the given instance back regardless.
        assertSame(interpreter, new DefaultInterpreterFactory(interpreter).getInterpreter(null));
    }
}
