/*
 * Parses a paywall entry point configuration from a JSON string or object into typed fields. It
 * can also build the model directly from values.
 */
package com.gardator.modules.entrypoint.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class PaywallEntryPointModel : JSONMappable {

  val entryPointType: EntryPointType
  val title: String
  val description: String
  val slides: List<String>
  val cta: String?
  val revenueCatEntitlementId: String
  val type: Type
  val location: String
  val config: JSONObject

  /**
   * cta is non-null here, but the field stays nullable because the JSON constructor can leave it
   * unset.
   */
  constructor(
    entryPointType: EntryPointType,
    title: String,
    description: String,
    cta: String,
    slides: List<String>,
    revenueCatEntitlementId: String,
    type: Type,
    location: String,
    config: JSONObject
  ) {
    this.entryPointType = entryPointType
    this.title = title
    this.description = description
    this.slides = slides
    this.cta = cta
    this.revenueCatEntitlementId = revenueCatEntitlementId
    this.type = type
    this.location = location
    this.config = config
  }

  /**
   * Malformed JSON fails here; both callers catch any exception and treat it as an invalid config.
   */
  constructor(string: String) : this(JSONObject(string))

  constructor(json: JSONObject) : super(json) {
    // A missing or unknown entrypoint_type becomes EntryPointType.None.
    entryPointType = json.optString("entrypoint_type").let(EntryPointType.Companion::fromType)
    title = json.optString("title") ?: ""
    description = json.optString("description") ?: ""
    slides = json.optStringList("slides") ?: emptyList()
    cta = json.optString("cta")
    // Unlike the opt reads above, the last four fields use get accessors. Anything they raise
    // propagates out to the catch blocks of the callers.
    revenueCatEntitlementId = json.getString("revenue_cat_entitlement_id")
    // A type string that is not recognised falls back to Type.Paywall.
    type = json.getString("type").let(Type.Companion::fromValue)
    location = json.getString("location")
    config = json.getJSONObject("config")
  }

}
