/*
 * Contract for location helpers: init, then start with a JSON request, and stop.
 */
package com.brivirix.loc;

import org.json.JSONObject;

public interface LocInterface
{
    void init();

    void start(JSONObject par);

    void stop();
}
