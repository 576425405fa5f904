/*
 * Lists the sources a level history entry can have, used as LevelHistoryItemViewModel.objectType.
 */
package com.synedor.components.levelgraph

enum class LevelHistoryType {
    initial,
    selfAdjustment,
    manual,
    match,
}
