/*
 * Wraps a source LiveData in a MediatorLiveData that publishes only after the source stops
 * changing, by restarting a single delayed coroutine on each change.
 */
package com.norsara.app.commonservice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Emits the source value only once it has not changed for [duration] milliseconds.
fun <T> LiveData<T>.debounce(duration: Long = 1000L, coroutineScope: CoroutineScope) =
    MediatorLiveData<T>().also { mld ->
        var job: Job? = null
        mld.addSource(this, Observer {
            job?.cancel()
            job = coroutineScope.launch {
                delay(duration)
                // Reads the source's value when the delay ends, so the latest value is published,
                // not the one that triggered the job.
                mld.value = value
            }
        })
    }
