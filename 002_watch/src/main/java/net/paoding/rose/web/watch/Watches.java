/*
 * Holds a per-request registry of RequestWatch callbacks grouped by action, stored as a request
 * attribute keyed by the class name. Callers register watches through get(req) and add, and the
 * static enter method later notifies, then drops, the watches for one action.
 */
package net.paoding.rose.web.watch;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Watches {

    public static Watches get(HttpServletRequest req) {
        return get(req, true);
    }

    /**
     * With create false, this returns null if no registry is attached to this request yet.
     */
    public static Watches get(HttpServletRequest req, boolean create) {
        Watches watches = (Watches) req.getAttribute(Watches.class.getName());
        if (watches == null && create) {
            watches = new Watches();
            req.setAttribute(Watches.class.getName(), watches);
        }
        return watches;
    }

    /**
     * This never creates a registry, so a request without watches costs only an attribute lookup.
     */
    public static void enter(String action, HttpServletRequest req, HttpServletResponse resp) {
        Watches watches = get(req, false);
        if (watches == null) {
            return;
        }
        // watches registered for an action are notified only once
        List<RequestWatch> list = watches.map.remove(action);
        if (list != null) {
            for (RequestWatch w : list) {
                w.enter(req, resp);
            }
        }
    }

    private Map<String, List<RequestWatch>> map = new HashMap<String, List<RequestWatch>>();

    private Watches() {
    }

    /**
     * Duplicates are kept, so adding the same watch twice makes enter call it twice.
     */
    public void add(String action, RequestWatch watch) {
        List<RequestWatch> list = map.get(action);
        if (list == null) {
            list = new LinkedList<RequestWatch>();
            map.put(action, list);
        }
        list.add(watch);
    }

}
