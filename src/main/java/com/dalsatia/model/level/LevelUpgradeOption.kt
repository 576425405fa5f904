/*
 * Describes one way a current level value could be raised through a given method type, with the
 * resulting value and a variation, parsed from JSON or built directly. Parsing fails when the type
 * is unknown or when any of the three values is missing, because those use required getters.
 */
package com.dalsatia.model.level

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.math.BigDecimal

/**
 * LevelUpgradeOption
 */
public class LevelUpgradeOption : JSONMappable {
    public val type: LevelMethodType
    public val enabled: Boolean
    public val currentLevelValue: BigDecimal
    public val upgradedLevelValue: BigDecimal
    public val upgradedVariation: BigDecimal

    public constructor(
        type: LevelMethodType,
        enabled: Boolean,
        currentLevelValue: BigDecimal,
        upgradedLevelValue: BigDecimal,
        upgradedVariation: BigDecimal
    ) : super() {
        this.type = type
        this.enabled = enabled
        this.currentLevelValue = currentLevelValue
        this.upgradedLevelValue = upgradedLevelValue
        this.upgradedVariation = upgradedVariation
    }

    @Throws(AnemoneException.notMappable::class)
    internal constructor(json: JSONObject) : super(json) {
        type = LevelMethodType.fromRawValue(json.getString("type")) ?: throw AnemoneException.notMappable
        // When enabled is absent, the option counts as disabled.
        enabled = json.optBoolean("enabled") ?: false
        currentLevelValue = json.getBigDecimal("current_level_value", 2)
        upgradedLevelValue = json.getBigDecimal("upgraded_level_value", 2)
        // The JSON key is "variation", while the property is upgradedVariation.
        upgradedVariation = json.getBigDecimal("variation", 2)
    }
}
