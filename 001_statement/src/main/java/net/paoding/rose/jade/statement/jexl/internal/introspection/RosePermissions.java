/*
 * Supplies one shared JexlPermissions whose allow overloads return true for every package, class,
 * constructor, method and field, so introspection refuses none of them. Only compose does more
 * than this, by passing its arguments to a ClassPermissions built from the constructor's allow
 * list.
 */
package net.paoding.rose.jade.statement.jexl.internal.introspection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.apache.commons.jexl3.introspection.JexlPermissions;

public class RosePermissions implements JexlPermissions {

    /**
     * Built with no classes, so compose calls a ClassPermissions that has an empty allow list.
     */
    public static final JexlPermissions JEXL_PERMISSIONS = new RosePermissions();

    private final JexlPermissions jexlPermissions;

    private RosePermissions(Class<?>... allow) {
        this.jexlPermissions = new JexlPermissions.ClassPermissions(allow);
    }

    public boolean allow(Package pack) {
        return true;
    }

    public boolean allow(Class<?> clazz) {
        return true;
    }

    public boolean allow(Constructor<?> ctor) {
        return true;
    }

    public boolean allow(Method method) {
        return true;
    }

    public boolean allow(Field field) {
        return true;
    }

    @Override
    public JexlPermissions compose(String... src) {
        return jexlPermissions.compose(src);
    }
}
