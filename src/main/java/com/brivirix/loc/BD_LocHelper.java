package com.brivirix.loc;

import org.json.JSONObject;

// SKELETON: to be written
public class BD_LocHelper implements LocInterface {
    public void init() { throw new UnsupportedOperationException(); }
    public void start(JSONObject par) { throw new UnsupportedOperationException(); }
    public void stop() { throw new UnsupportedOperationException(); }
}
