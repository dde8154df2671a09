/*
 * Keeps a process-wide record of activities in two stacks and finishes them by class, by recency
 * or all at once. The private stack changes only through addActivity, removeActivity and
 * finishAllActivity. Nothing here adds to the public alive stack.
 */
package com.ixrivio.base

import android.app.Activity

import java.util.Stack

object ActivityManager {

    private val activityStack: Stack<Activity?> by lazy {
        Stack()
    }
    val activityAliveStack: Stack<Activity> by lazy {
        Stack()
    }

    private fun finishSafely(activity: Activity?) {
        // Skips null entries and activities that are already finishing, so finish is not called
        // twice.
        if (activity != null && activity.isFinishing.not()) {
            activity.finish()
        }
    }

    fun addActivity(activity: Activity?) {
        activityStack.add(activity)
    }

    fun appExit() {
        try {
            finishAllActivity()
        } catch (e: Exception) {
            // Empties the private stack even if finishing failed partway, but the alive stack may
            // keep its entries.
            activityStack.clear()
            e.printStackTrace()
        }
    }

    fun currentActivity(): Activity? {
        // lastElement throws NoSuchElementException on an empty stack, and a null entry comes back
        // as null.
        return activityStack.lastElement()
    }

    fun finishActivity(clazz: Class<*>) {
        for (activity in activityAliveStack) {
            // Matches the exact class only, so subclasses are not found, and only the first match
            // in the alive stack is finished.
            if (activity?.javaClass == clazz) {
                finishSafely(activity)
                break
            }
        }
    }

    fun finishActivityLast() {
        finishSafely(activityStack.lastElement())
    }

    fun finishAliveActivity(clazz: Class<*>) {
        // Searches the private stack, whereas finishActivity searches the alive stack.
        for (activity in activityStack) {
            if (activity?.javaClass == clazz) {
                finishSafely(activity)
                break
            }
        }
    }

    fun finishAllActivity() {
        activityStack.forEach {
            finishSafely(it)
        }
        // Cleared right after finishing, so later removeActivity calls find nothing to remove.
        activityStack.clear()
        try {
            for (activity in activityAliveStack) {
                // Alive entries are finished without checking isFinishing.
                activity.finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        activityAliveStack.clear()
    }

    fun getActivity(clazz: Class<*>): Activity? {
        return activityStack.find { it?.javaClass == clazz }
    }

    fun hasActivity(): Boolean {
        return activityAliveStack.isNotEmpty()
    }

    fun hasAliveActivity(): Boolean {
        // Reports the private stack, whereas hasActivity reports the alive stack.
        return activityStack.isNotEmpty()
    }

    fun removeActivity(activity: Activity?) {
        if (activity != null) {
            activityStack.remove(activity)
        }
    }

}
