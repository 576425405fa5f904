package com.synedor.components.levelgraph

/** Empty card data, with nothing to show. */
object LevelProgressCardDataNone : LevelProgressCardData
