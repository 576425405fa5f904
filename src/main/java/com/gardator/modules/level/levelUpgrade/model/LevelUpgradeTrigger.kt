/*
 * Names what started an upgrade; rawValue is the string each level event carries.
 */
package com.gardator.modules.level.levelUpgrade.model

enum class LevelUpgradeTrigger(var rawValue: String) {
    p2p("Peer Reviews")
}
