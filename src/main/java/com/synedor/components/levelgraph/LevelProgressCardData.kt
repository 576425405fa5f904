package com.synedor.components.levelgraph

/**
 * Marker for the data rendered in the Level Progress card; [LevelProgressCardDataNone] stands
 * for no data.
 */
interface LevelProgressCardData
