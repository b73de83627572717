/*
 * Lets each parsed template piece render itself into a Jexl3Execute, and supplies shared helpers.
 * toStr rewrites expression text into indexed lookups on the variable and constant prefixes, while
 * asCollection and asArray turn any value into something callers can iterate.
 */
package net.paoding.rose.jade.statement.jexl.analysis;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import net.paoding.rose.jade.statement.jexl.Jexl3Constant;
import net.paoding.rose.jade.statement.jexl.Jexl3Execute;

import org.apache.commons.lang3.math.NumberUtils;

public interface Analysis {

    void execute(Jexl3Execute execute);

    /**
     * Works in two passes. The first rewrites each MAP_PATTERN match whose captured key is not all
     * digits as ['key'] and copies digit keys unchanged; if nothing matched, the builder stays
     * empty and txt is kept as is. The second replaces each PREFIX_PATTERN match with VAR_PREFIX
     * for prefix ':' or CONST_PREFIX for '$', followed by ['content'].
     */
    default String toStr(String txt) {
        StringBuilder str = new StringBuilder(txt.length() * 2);
        // [0]['pid']
        Matcher matcher = Jexl3Constant.MAP_PATTERN.matcher(txt);
        int l = 0;
        while (matcher.find()) {
            str.append(txt, l, matcher.start());
            String key = matcher.group(1);
            if (!NumberUtils.isDigits(key)) {
                // ['pid']
                str.append("['").append(matcher.group(1)).append("']");
            } else {
                // [0],[1],[2]
                str.append(matcher.group(0));
            }
            l = matcher.end();
        }
        if (str.length() != 0) {
            str.append(txt.substring(l));
            txt = str.toString();
            str.setLength(0);
        }
        // Resets the copy position because the second pass scans the rewritten text from its
        // start.
        l = 0;

        matcher = Jexl3Constant.PREFIX_PATTERN.matcher(txt);
        while (matcher.find()) {
            str.append(txt, l, matcher.start());
            String prefix = matcher.group(1);
            String content = matcher.group(2);
            if (":".equals(prefix)) {
                boolean isDigits = NumberUtils.isDigits(content);

                if (isDigits) {
                    // A numeric name keeps its colon, so content 1 yields the key ':1' rather than
                    // '1'.
                    content = ':' + content;
                }
                str.append(Jexl3Constant.VAR_PREFIX).append("['").append(content).append("']");

            } else if ("$".equals(prefix)) {
                str.append(Jexl3Constant.CONST_PREFIX).append("['").append(content).append("']");
            }
            // end(2): end(content) 不含 . 和 [
            l = matcher.end(2);
        }
        // Appends the tail after the last match; when nothing matched, l is 0 and the whole text
        // is copied.
        str.append(txt.substring(l));
        return str.toString();
    }

    /**
     * Null gives an empty set. Arrays, collections and maps become new lists without null
     * elements, with maps contributing their entries. Any other value is wrapped as a one-element
     * list.
     */
    default Collection<?> asCollection(Object value) {
        if (value == null) {
            return Collections.EMPTY_SET;
        }

        if (value.getClass().isArray()) {
            return Arrays.stream(asArray(value)).filter(Objects::nonNull)
                    .collect(Collectors.toList());
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).stream().filter(Objects::nonNull)
                    .collect(Collectors.toList());
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).entrySet().stream().filter(Objects::nonNull)
                    .collect(Collectors.toList());
        }
        return Collections.singletonList(value);
    }

    /**
     * Null gives an empty array and a non-array value is wrapped in a one-element array; an object
     * array is returned as the same instance.
     */
    default Object[] asArray(Object value) {
        if (value == null) {
            return new Object[0];
        }
        if (value.getClass().isArray()) {
            Class<?> componentType = value.getClass().getComponentType();
            // A primitive array such as int[] cannot be cast to Object[], so each element is read
            // through reflection and boxed: int[]{1,2} becomes Object[]{1,2}.
            if (componentType.isPrimitive()) {
                int length = Array.getLength(value);
                Object[] result = new Object[length];
                for (int i = 0; i < length; i++) {
                    result[i] = Array.get(value, i);
                }
                return result;
            } else {
                return (Object[]) value;
            }
        }
        return new Object[] { value };
    }

}
