/*
 * Builds the JSON text of one entry point with a fixed title, description, entitlement, location
 * and config group, so that a test varies only its slides, type and entry point type.
 */
package com.gardator.modules.entrypoint

fun entryPointJson(slides: List<String> = emptyList(), type: String = "paywall", entryPointType: String = "intro") =
    org.json.JSONObject()
        .put("entrypoint_type", entryPointType)
        .put("title", "Go premium")
        .put("description", "All the features")
        .put("slides", org.json.JSONArray(slides))
        .put("revenue_cat_entitlement_id", "premium")
        .put("type", type)
        .put("location", "profile")
        .put("config", org.json.JSONObject().put("group_name", "plans"))
        .toString()
