/*
 * Defines two status values, complete and requiresGender, with lowercase constant names.
 */
package com.gardator.modules.level.model

enum class LevelingConfirmationStatus {
    complete, requiresGender
}
