/*
 * Write operations for the search record: stamp sets it, clear removes it.
 */
package com.gardator.modules.match.storage

interface IMatchSearchRecordWrite {
    fun stamp()
    fun clear()
}
