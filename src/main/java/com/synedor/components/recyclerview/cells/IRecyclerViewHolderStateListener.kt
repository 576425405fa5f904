/*
 * Contract for saving and restoring state in a Bundle under a string key.
 */
package com.synedor.components.recyclerview.cells

import android.os.Bundle

interface IRecyclerViewHolderStateListener {
    fun getStateKey() : String

    fun onSaveState(state: Bundle)

    fun onRestoreState(state: Bundle)
}
