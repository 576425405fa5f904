/*
 * Contract for gating a prompt: check it, mark it shown, reset it.
 */
package com.gardator.common_utils.helper.level

interface ILevelUpgradePromptDisplayControl {
    fun canDisplayPrompt(): Boolean
    fun markPromptShown()
    fun reset()
}
