/*
 * Exposes a Firebase query as LiveData by keeping one value listener attached while at least one
 * observer is registered. Adding an observer attaches the listener and starts a timeout, and
 * removing the last observer detaches it and cancels the timeout. Each snapshot goes through
 * dataMapper and is published with setValue. Cancellation errors and timeouts both go to
 * errorProcessor. restart detaches and reattaches, which also starts a new timeout.
 */
package com.dalsatia.general.observable

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dalsatia.general.exception.AnemoneException
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.gardator.foundation.executor.Executor
import com.gardator.foundation.observable.ThreadMutableLiveData


class FirebaseObservable<T>(
        private val query: Query,
        private val timeoutMillis: Double?  = 10.0,
        private val dataMapper: (DataSnapshot)->T?,
        private val errorProcessor: (FirebaseObservable<T>, DatabaseError) -> Unit) : ThreadMutableLiveData<T>() {

    /**
     * A non-null value means a listener is attached; attachListener uses it to avoid attaching
     * twice.
     */
    private var listener: ValueEventListener? = null
    private var timeoutTask: Executor.CancellableTask? = null


    private fun removeListener() {

        // Returns early when nothing is attached, so repeated calls do nothing.
        val listener = this.listener  ?: return

        this.cancelTimeout ()
        this.listener = null

        query.removeEventListener (listener)
    }



    private fun cancelTimeout() { this.timeoutTask?.cancel (); this.timeoutTask = null }

    // Reports a timeout error if no data arrives before the timeout elapses
    private fun startTimeout() {

        // A null timeoutMillis schedules nothing and leaves timeoutTask null.
        this.timeoutTask = timeoutMillis?.let { Executor.schedule (it, false) { onTimeout(this) } }
    }




    private fun onTimeout(observable: FirebaseObservable<T>) {

        // The listener stays attached after a timeout, so data that arrives later is still
        // published.
        observable.errorProcessor (observable, DatabaseError.fromException (AnemoneException.timeout))
    }




    private fun attachListener() {

        if (listener != null) { return }

        startTimeout()

        this.listener = query.addValueEventListener (object: ValueEventListener {

            override fun onCancelled(error: DatabaseError) {

                cancelTimeout()
                errorProcessor (this@FirebaseObservable, error)
            }

            override fun onDataChange(snapshot: DataSnapshot) {

                cancelTimeout()
                // A null result from dataMapper leaves the current value unchanged, but it still
                // cancels the timeout.
                dataMapper (snapshot)?.let { setValue(it) }
            }
        })
    }


    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        super.observe (owner, observer)
        // Called after every registration; only the first one attaches, so all observers share one
        // listener.
        attachListener()
    }


    override fun observeForever(observer: Observer<in T>) {

        super.observeForever (observer)
        attachListener()
    }


    override fun removeObserver(observer: Observer<in T>) {

        super.removeObserver (observer)

        if (!hasObservers()) {
            // The listener is detached only when no observers of any owner remain.
            removeListener()
        }
    }


    override fun removeObservers(owner: LifecycleOwner) {

        super.removeObservers(owner)

        if (!hasObservers()) {
            removeListener()
        }
    }




    /**
     * Removing first matters: without it, attachListener would see the existing listener and do
     * nothing.
     */
    fun restart() {

        removeListener ()
        attachListener ()
    }
}
