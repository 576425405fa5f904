/*
 * Lists the wizard configurator steps, each with an integer raw value; fromRawValue returns null
 * for any unmatched number.
 */
package com.gardator.modules.match.wizard.model

enum class MatchWizardConfiguratorStep(val rawValue: Int) {
    sport(0),
    level(1),
    tenants(2),
    dates(3);

    companion object {
        fun fromRawValue(rawValue: Int) = entries.firstOrNull { it.rawValue == rawValue }
    }
}
