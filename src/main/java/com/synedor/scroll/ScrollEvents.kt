/*
 * Holds the latest scroll event in LiveData, seeded with an event in the constructor's direction.
 * emit replaces it with a newly stamped event, and observeAsState exposes it to composables.
 */
package com.synedor.scroll

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class ScrollEvents(direction: ScrollEvent.Direction = ScrollEvent.Direction.start) {
    private val mutableEvents = MutableLiveData<ScrollEvent>(ScrollEvent(direction))
    val events: LiveData<ScrollEvent> = mutableEvents

    @Composable
    fun observeAsState() = mutableEvents.observeAsState()

    fun emit(direction: ScrollEvent.Direction) {
        mutableEvents.value = ScrollEvent(direction)
    }
}
