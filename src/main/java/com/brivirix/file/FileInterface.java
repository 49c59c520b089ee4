/*
 * Contract for file upload helpers: an init step and a JSON-described upload.
 */
package com.brivirix.file;

import org.json.JSONObject;

public interface FileInterface
{
    void init();

    void uploadFile(JSONObject par);
}
