/*
 * A closed set of three match outcomes, win, drawn and lost, each a singleton object.
 */
package com.synedor.components.levelgraph

sealed class LevelGraphMatchResult private constructor() {
    object win : LevelGraphMatchResult()
    object drawn : LevelGraphMatchResult()
    object lost : LevelGraphMatchResult()
}
