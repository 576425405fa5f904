/*
 * Records whether one results view section is expanded, and converts that pair to and from a JSON
 * object under the "section" and "expanded" keys so the state can be written out and rebuilt
 * later.
 */
package com.gardator.modules.match.wizard.interactor

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.gardator.modules.match.wizard.view.MatchWizardResultsViewSection

class MatchWizardResultsSectionState : JSONMappable, JSONSerializable {

    private val sectionKey = "section"

    private val expandedKey = "expanded"

    val section: MatchWizardResultsViewSection

    var expanded: Boolean

    constructor(section: MatchWizardResultsViewSection, isExpanded: Boolean) : super() {
        this.section = section
        expanded = isExpanded
    }

    constructor(json: JSONObject) : super(json) {
        val rawSection = json.optString(sectionKey) ?: ""
        section = MatchWizardResultsViewSection.fromRawValue(rawSection)
        // A missing expanded flag reads as collapsed.
        expanded = json.optBoolean(expandedKey) ?: false
    }

    override fun toJSONObject(): JSONObject {
        val json = JSONObject()
        // Writes the section's rawValue, the form the JSON constructor reads back through
        // fromRawValue.
        json.putString(sectionKey, section.rawValue)
        json.putBoolean(expandedKey, expanded)
        return json
    }
}
