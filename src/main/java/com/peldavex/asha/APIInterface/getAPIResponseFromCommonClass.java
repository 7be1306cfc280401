/*
 * Two outcome callbacks: one delivers a JSONObject with a type string, three Boolean flags and a
 * key, the other delivers an error string with its type.
 */
package com.peldavex.asha.APIInterface;

import org.json.JSONObject;

public interface getAPIResponseFromCommonClass {

    void interfaceAPIPassResponse(JSONObject response, Boolean isGetMethod, String type, Boolean functionRecallNeed,
                                  Boolean isAvoidDuplicates, String key);

    void interfaceToPassError(String error, String type);
}
