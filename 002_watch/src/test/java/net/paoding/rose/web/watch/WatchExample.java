/*
 * Registers two watches for 'list' and one for 'show', then enters 'list' twice and 'show' once.
 * As WatchesTest asserts, the second entry of 'list' runs nothing, so each line prints once.
 */
package net.paoding.rose.web.watch;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * Does the web layer's part for one request: watches added for two actions, then each entered.
 */
public class WatchExample {

    public static void main(String[] args) {
        MockHttpServletRequest req = new MockHttpServletRequest("GET", "/user/list");
        MockHttpServletResponse resp = new MockHttpServletResponse();
        // The three get calls reach one registry, as the later enter calls show.
        Watches.get(req).add("list", (rq, rs) -> System.out.println("audit ran for " + rq.getRequestURI()));
        Watches.get(req).add("list", (rq, rs) -> System.out.println("timer ran for " + rq.getRequestURI()));
        Watches.get(req).add("show", (rq, rs) -> System.out.println("show watch ran"));
        Watches.enter("list", req, resp);
        Watches.enter("list", req, resp);
        Watches.enter("show", req, resp);
    }
}
