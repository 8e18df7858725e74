// Replacement for AllenVersionChecker (com.allenliu.versionchecklib, v2 API): a small working version of the members this app calls.
package com.allenliu.versionchecklib.core.http;

import java.util.LinkedHashMap;

/** Request parameters: query parameters for GET, form fields for POST. */
public class HttpParams extends LinkedHashMap<String, Object> {
}
