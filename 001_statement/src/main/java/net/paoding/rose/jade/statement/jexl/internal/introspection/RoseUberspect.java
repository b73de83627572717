/*
 * Extends JEXL's Uberspect so property reads follow the usual resolver order but can also reach
 * fields that the standard lookup misses. getPropertyGet tries the resolvers in turn and returns
 * the first getter found. Its FIELD step falls back to fieldGetExecutorDiscover, which builds a
 * cacheable getter over a field declared on the class and made readable through commons-lang3.
 */
package net.paoding.rose.jade.statement.jexl.internal.introspection;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Objects;

import org.apache.commons.jexl3.JexlException;
import org.apache.commons.jexl3.internal.introspection.BooleanGetExecutor;
import org.apache.commons.jexl3.internal.introspection.DuckGetExecutor;
import org.apache.commons.jexl3.internal.introspection.FieldGetExecutor;
import org.apache.commons.jexl3.internal.introspection.IndexedType;
import org.apache.commons.jexl3.internal.introspection.Introspector;
import org.apache.commons.jexl3.internal.introspection.ListGetExecutor;
import org.apache.commons.jexl3.internal.introspection.MapGetExecutor;
import org.apache.commons.jexl3.internal.introspection.PropertyGetExecutor;
import org.apache.commons.jexl3.internal.introspection.Uberspect;
import org.apache.commons.jexl3.introspection.JexlPermissions;
import org.apache.commons.jexl3.introspection.JexlPropertyGet;
import org.apache.commons.jexl3.introspection.JexlUberspect;
import org.apache.commons.lang3.reflect.FieldUtils;

public class RoseUberspect extends Uberspect {

    public RoseUberspect(final JexlPermissions permissions) {
        super(null, JexlUberspect.JEXL_STRATEGY, permissions);
    }

    @Override
    public JexlPropertyGet getPropertyGet(
            final List<PropertyResolver> resolvers,
            final Object obj,
            final Object identifier
    ) {
        // obj must be non-null; its runtime class drives each discovery below.
        final Class<?> clazz = obj.getClass();
        final String property = castString(identifier);
        final Introspector is = base();
        // Without caller resolvers, the default strategy chooses the order from the object alone,
        // since no operator is passed.
        final List<JexlUberspect.PropertyResolver> r = resolvers == null
                ? JexlUberspect.JEXL_STRATEGY.apply(null, obj)
                : resolvers;
        JexlPropertyGet o = null;
        // Resolvers are tried in order and the first non-null getter wins; a resolver that finds
        // nothing leaves o null and the loop moves on.
        for (final JexlUberspect.PropertyResolver resolver : r) {
            if (resolver instanceof JexlUberspect.JexlResolver) {
                switch ((JexlUberspect.JexlResolver) resolver) {
                    case PROPERTY:
                        // A getter such as getName comes first, and a boolean isName accessor is
                        // tried only when no such getter exists.
                        o = PropertyGetExecutor.discover(is, clazz, property);
                        if (o == null) {
                            o = BooleanGetExecutor.discover(is, clazz, property);
                        }
                        break;
                    case MAP:
                        o = MapGetExecutor.discover(is, clazz, identifier);
                        break;
                    case LIST:
                        // List lookup needs a numeric identifier; a string key such as "0" gives
                        // null here, so this step finds nothing.
                        final Integer index = castInteger(identifier);
                        if (index != null) {
                            o = ListGetExecutor.discover(is, clazz, index);
                        }
                        break;
                    case DUCK:
                        o = DuckGetExecutor.discover(is, clazz, identifier);
                        // The two references differ when castString built a new string, as for an
                        // Integer identifier, so the lookup is retried with its text form.
                        if (o == null && property != null && property != identifier) {
                            o = DuckGetExecutor.discover(is, clazz, property);
                        }
                        break;
                    case FIELD:
                        o = FieldGetExecutor.discover(is, clazz, property);
                        // For a Class object, the lookup on the class it represents replaces the
                        // result found on java.lang.Class itself.
                        if (obj instanceof Class<?>) {
                            o = FieldGetExecutor.discover(is, (Class<?>) obj, property);
                        }
                        // The declared-field fallback runs only after the public-field lookups
                        // fail, and it again prefers the represented class when obj is a Class.
                        if (Objects.isNull(o)) {
                            o = fieldGetExecutorDiscover(is, clazz, property);
                            if (obj instanceof Class<?>) {
                                o = fieldGetExecutorDiscover(is, (Class<?>) obj, property);
                            }
                        }
                        break;
                    case CONTAINER:
                        o = IndexedType.discover(is, obj, property);
                        break;
                    default:
                        continue;
                }
            } else {
                o = resolver.getPropertyGet(this, obj, identifier);
            }
            if (o != null) {
                return o;
            }
        }
        return null;
    }

    /**
     * Attempts to convert an identifier into a Java string.
     *
     * @param arg the argument, may be a CharSequence or Integer
     * @return the converted argument or null if illegal
     */
    static String castString(final Object arg) {
        // Other numbers such as Long give null here, so name-based lookups receive no name for
        // them; an Integer 3 becomes "3".
        return arg instanceof CharSequence || arg instanceof Integer ? arg.toString() : null;
    }

    /**
     * Attempts to convert an identifier into an Integer.
     *
     * @param arg the argument, may be any Number
     * @return the converted argument or null if illegal
     */
    static Integer castInteger(final Object arg) {
        // Truncates through intValue, so 2.7 becomes index 2, and a long beyond the int range
        // wraps.
        return arg instanceof Number ? Integer.valueOf(((Number) arg).intValue()) : null;
    }

    /**
     * Returns null for a null name. The introspector's field lookup is tried first; otherwise
     * FieldUtils searches the fields declared on clazz itself and forces access, so private fields
     * can be read.
     */
    static JexlPropertyGet fieldGetExecutorDiscover(final Introspector is, final Class<?> clazz, final String identifier) {
        if (Objects.isNull(identifier)) {
            return null;
        }
        Field field = is.getField(clazz, identifier);
        field = Objects.nonNull(field) ? field : FieldUtils.getDeclaredField(clazz, identifier, true);
        if (Objects.isNull(field)) {
            return null;
        }
        final Field fd = field;
        return new JexlPropertyGet() {

            @Override
            public Object invoke(Object o) throws Exception {
                return fd.get(o);
            }

            @Override
            public Object tryInvoke(Object object, Object key) throws JexlException.TryFailed {
                // Succeeds only for an object whose exact class declared the field and for a key
                // equal to the field's name; a subclass instance or any other key gets TRY_FAILED,
                // so the cached getter is not used.
                if (object.getClass().equals(fd.getDeclaringClass()) && key.equals(fd.getName())) {
                    try {
                        return fd.get(object);
                    } catch (IllegalAccessException xill) {
                        return Uberspect.TRY_FAILED;
                    }
                }
                return Uberspect.TRY_FAILED;
            }

            @Override
            public boolean tryFailed(Object rval) {
                return rval == Uberspect.TRY_FAILED;
            }

            @Override
            public boolean isCacheable() {
                // Marked cacheable, which is why tryInvoke rejects objects of other classes.
                return true;
            }
        };
    }

}
