package com.gardator.common_utils.screens.matchCard

/**
 * Represents the border style applied to a suggested match card.
 *
 * - [none]: No border is applied to the card.
 * - [plain]: A neutral border is shown.
 * - [golden]: A golden border is applied.
 */
enum class SuggestedMatchCardBorders {
  /**
   * Declaration order fixes each ordinal, so reordering changes ordinal values.
   */
  none,
  plain,
  golden,
}
