/*
 * Defines a callback that is run when a request reaches the action it was registered under.
 */
package net.paoding.rose.web.watch;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface RequestWatch {

    /**
     * 一个请求周期进入后，到该请求在此被发送事件
     */
    public void enter(HttpServletRequest req, HttpServletResponse resp);
}
