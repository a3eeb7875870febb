/*
 * Stops a new observer from receiving the value that was already set when it registered.
 */
package com.common.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** A LiveData whose observers get only the values set after they came, never the one set before. */
class UnPeekLiveData<T> : MutableLiveData<T>() {
    /**
     * Counts setValue calls; postValue also ends in setValue, so posted values count too.
     */
    private var version = 0

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Example: after two sets, start is 2, so the replayed value is dropped and the third set
        // (version 3) is delivered.
        val start = version
        super.observe(owner) { if (version > start) observer.onChanged(it) }
    }
}
