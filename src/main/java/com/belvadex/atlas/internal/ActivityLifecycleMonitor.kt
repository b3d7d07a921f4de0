/*
 * Tracks whether the app as a whole is in the foreground or background by counting started and
 * resumed activities, and notifies registered listeners on each transition. monitor wires the
 * application's lifecycle callbacks into the private counter methods. The pause check is delayed
 * so that a quick switch between activities does not look like leaving the app. Listeners are
 * stored by id in two SparseArrays that share one id counter. clearStack finishes the tracked
 * activities one by one as each comes to the front, then reports the background event as closed.
 */
package com.belvadex.atlas.internal

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.SparseArray
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

class ActivityLifecycleMonitor {

    /**
     * Delay between the last activity pausing and that pause being treated as real; a resume
     * within this window cancels it.
     */
    private val TIMEOUT_MS: Long = 700
    private val handler = Handler()
    private val delayedPauseRunnable = Runnable {
        dispatchPauseIfNeeded()
        dispatchStopIfNeeded()
    }
    /**
     * Both flags start true so the first started activity counts as a fresh foreground transition.
     */
    private var stopSent: Boolean = true
    private var pauseSent: Boolean = true
    private var startedCounter: Int = 0
    private var resumedCounter: Int = 0
	private val weakActivityStack = mutableListOf<WeakReference<Activity>>()
	private val listenerId = AtomicInteger()
	/**
	 * Setting true finishes only the top tracked activity; the ones below finish as they restart,
	 * since activityStarted finishes instead of tracking while the flag is set.
	 */
	private var finishAll = false
	set(value) {
		field = value
		if (field) {
			weakActivityStack.lastOrNull()?.get()?.finish()
		}
	}

	// Event callbacks for foreground and background.
	private val foregroundEventHandlers = SparseArray<() -> Unit>(5)
	private val backgroundEventHandlers = SparseArray<(closed: Boolean) -> Unit>(5)

	internal fun monitor(context: Context) = (context.applicationContext as Application).registerActivityLifecycleCallbacks(object : EmptyActivityLifecycleCallbacks() {
		override fun onActivityStarted(activity: Activity) {
			super.onActivityStarted(activity)
			activityStarted(activity)
		}
		override fun onActivityResumed(activity: Activity) {
			super.onActivityResumed(activity)
			activityResumed()
		}
		override fun onActivityPaused(activity: Activity) = activityPaused()
		override fun onActivityStopped(activity: Activity) {
			super.onActivityStopped(activity)
			activityStopped(activity)
		}
	})

	internal fun addForegroundListener(event: () -> Unit) = synchronized(foregroundEventHandlers) {
		// Ids come from one counter shared by both lists, so an id is unique across them and
		// removeEventListener can safely try both.
		listenerId.incrementAndGet().apply {
			foregroundEventHandlers.put(this, event)
		}
	}

	internal fun addBackgroundListener(event: (Boolean) -> Unit) = synchronized(backgroundEventHandlers) {
		listenerId.incrementAndGet().apply {
			backgroundEventHandlers.put(this, event)
		}
	}

	fun removeEventListener(id: Int) {
		synchronized(foregroundEventHandlers) {
			foregroundEventHandlers.remove(id)
		}
		synchronized(backgroundEventHandlers) {
			backgroundEventHandlers.remove(id)
		}
	}

	fun clearAll() {
		synchronized(foregroundEventHandlers) {
			foregroundEventHandlers.clear()
		}
		synchronized(backgroundEventHandlers) {
			backgroundEventHandlers.clear()
		}
	}

	private fun activityStarted(activity: Activity) {
		if (++startedCounter == 1 && stopSent) {
			stopSent = false
			dispatchForeground()
		}
		if (finishAll) {
			activity.finish()
		} else {
			weakActivityStack.add(WeakReference(activity))
		}
		logStatus()
	}

	private fun activityResumed() {
		// If a pause is still pending, the new resume cancels it; for example, A paused then B
		// resumed within 700 ms leaves pauseSent false and sends no background event.
		if (++resumedCounter == 1) {
			if (pauseSent) {
				pauseSent = false
			} else {
				handler.removeCallbacks(delayedPauseRunnable)
			}
		}
		logStatus()
	}

	private fun activityPaused() {
		if (--resumedCounter == 0) {
			handler.postDelayed(delayedPauseRunnable, TIMEOUT_MS)
		}
		logStatus()
	}

	private fun activityStopped(activity: Activity) {
		--startedCounter
		dispatchStopIfNeeded()
		weakActivityStack.removeAll { it.get() == activity }
		logStatus()
	}

	private fun logStatus() {}

	/**
	 * Attempts to dispatch the pause event.
	 */
	private fun dispatchPauseIfNeeded() {
		if (resumedCounter == 0) {
			pauseSent = true
		}
	}

	/**
	 * Attempts to dispatch the stop event.
	 */
	private fun dispatchStopIfNeeded() {
		// Background needs zero started activities and a confirmed pause; a stop during the pause
		// window waits until delayedPauseRunnable runs this check again.
		if (startedCounter == 0 && pauseSent) {
			stopSent = true
			dispatchBackground(closed = finishAll)
			// Reset after dispatch so the closed flag applies to one background event only.
			finishAll = false
			logStatus()
		}
	}

	private fun dispatchForeground() {
		synchronized(foregroundEventHandlers) {
			foregroundEventHandlers.size().also { size ->
				for (i in 0 until size) {
					foregroundEventHandlers.valueAt(i).invoke()
				}
			}
		}
	}

	private fun dispatchBackground(closed: Boolean) {
		synchronized(backgroundEventHandlers) {
			backgroundEventHandlers.size().also { size ->
				for (i in 0 until size) {
					backgroundEventHandlers.valueAt(i).invoke(closed)
				}
			}
		}
	}

	fun clearStack() {
		finishAll = true
	}

	private abstract class EmptyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
		override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

		override fun onActivityDestroyed(activity: Activity) {}

		override fun onActivityPaused(activity: Activity) {}

		override fun onActivityResumed(activity: Activity) {}

		override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

		override fun onActivityStarted(activity: Activity) {}

		override fun onActivityStopped(activity: Activity) {}
	}

    companion object {
	    private val instance: ActivityLifecycleMonitor by lazy { ActivityLifecycleMonitor() }

	    fun get(): ActivityLifecycleMonitor = instance
    }
}
