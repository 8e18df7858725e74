// Replacement for AllenVersionChecker (com.allenliu.versionchecklib, v2 API): a small working version of the members this app calls.
package com.allenliu.versionchecklib.core.http;

public enum HttpRequestMethod {
    /**
     * Only GET and POST here; the library's enum also has POSTJSON.
     */
    GET, POST
}
