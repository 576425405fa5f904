/*
 * Three singleton cases that tell whether a level went up, down or stayed the same.
 */
package com.synedor.components.levelgraph

public sealed class LevelGraphLevelChangeResult {
	public object up : LevelGraphLevelChangeResult()

	public object down : LevelGraphLevelChangeResult()

	public object none : LevelGraphLevelChangeResult()
}
