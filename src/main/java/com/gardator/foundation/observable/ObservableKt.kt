/*
 * Extensions that subscribe to LiveData through observeForever and hand back a Disposable that
 * removes the observer, plus filters built on that subscription and Promise helpers that resolve
 * once and then unsubscribe.
 */
package com.gardator.foundation.observable

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map as transformationsMap
import com.gardator.foundation.promise.Promise

/**
 * Map the values of this observable with the given function
 */
fun <X, Y> LiveData<X>.map(map: (X) -> Y): LiveData<Y> {
    return transformationsMap(map)
}

/**
 * Observe on the main thread the changes on this observable
 * @param lambda Lambda called while the observable keeps posting values
 * @return Disposable of this observation
 */
fun <T> LiveData<T>.observe(lambda: (T) -> Unit): Disposable {
    val observer = Observer<T> { lambda(it) }
    observeForever(observer)
    // With no lifecycle owner the observer stays registered until this dispose runs.
    return BaseDisposable { removeObserver(observer) }
}

fun <T : Any> LiveData<T>.observeWithPrevious(observer: (T?, T) -> Unit): Disposable {
    var previousValue: T? = value
    // The first delivery, the replay of the current value, is skipped, so the observer first sees
    // (old, new) on the next change.
    return observeSkippingFirst(fun(element: T) {
        observer(previousValue, element)
        previousValue = element
    })
}

fun <T : Any> LiveData<T>.observeDistinct(observer: (T) -> Unit): Disposable {
    var previousValue: T? = value
    // Drops values equal to the last one seen; with current value A, posting A, B, B calls the
    // observer once, with B.
    return observe(lambda@ fun(element: T) {
        if (element == previousValue) {
            return@lambda
        }
        previousValue = element
        observer(element)
    })
}

fun <T> LiveData<T>.observeSkippingFirst(observer: (T) -> Unit): Disposable {
    var isFirstEvent = true

    // A null current value turns the skipping off.
    if (value == null) {
        return observe(observer)
    }

    return observe { value: T ->
        if (isFirstEvent) {
            isFirstEvent = false
        } else {
            observer(value)
        }
    }
}

fun <T> LiveData<T>.singleValue(): Promise<T> {
    return Promise<T> { fulfill, _ ->
        val immediateValue = value
        if (immediateValue != null) {
            fulfill(immediateValue)
            return@Promise
        }

        val disposal = Disposal()
        observe { value ->
            if (value != null) {
                // Removing the observer first keeps later values from fulfilling again.
                disposal.disposeAll()
                fulfill(value)
            }
        }.addTo(disposal)
    }
}

fun <T : Any> LiveData<T>.whenValue(condition: (T) -> Boolean): Promise<T> {
    return Promise<T> { fulfill, _ ->
        val immediateValue = value
        if (immediateValue != null && condition(immediateValue)) {
            fulfill(immediateValue)
            return@Promise
        }

        val disposal = Disposal()
        observe { value ->
            if (value != null && condition(value)) {
                disposal.disposeAll()
                fulfill(value)
            }
        }.addTo(disposal)
    }
}
