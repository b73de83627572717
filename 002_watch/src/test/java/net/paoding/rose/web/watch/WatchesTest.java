/*
 * Checks the per-request registry that Watches keeps. An action's watches run in the order they
 * were added, and only on that action's first enter. Each action is handled on its own. Entering
 * on a request that never had a registry does not create one.
 */
package net.paoding.rose.web.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class WatchesTest {

    @Test
    public void entersAnActionsWatchesOnceInOrder() {
        MockHttpServletRequest req = new MockHttpServletRequest();
        MockHttpServletResponse resp = new MockHttpServletResponse();
        List<String> ran = new ArrayList<String>();
        Watches.get(req).add("list", (rq, rs) -> ran.add("first"));
        Watches.get(req).add("list", (rq, rs) -> ran.add("second"));
        Watches.get(req).add("show", (rq, rs) -> ran.add("show"));

        Watches.enter("list", req, resp);
        Watches.enter("list", req, resp);
        // The second enter of 'list' added nothing.
        assertEquals(Arrays.asList("first", "second"), ran);
        Watches.enter("show", req, resp);
        assertEquals(Arrays.asList("first", "second", "show"), ran);
    }

    @Test
    public void requestWithNoRegistryStaysWithout() {
        MockHttpServletRequest req = new MockHttpServletRequest();
        Watches.enter("list", req, new MockHttpServletResponse());
        // get with false only looks up; null shows that enter created no registry.
        assertNull(Watches.get(req, false));
    }
}
