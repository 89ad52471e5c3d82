/*
 * Process-wide stack of Activities, reached through getInstance(). Finished activities are pruned
 * on each add, and finishAllActivity finishes the rest and empties the stack. Activities are never
 * removed on destroy, so the stack holds references until the next add or clear.
 */
package com.selvovel.base.grobal

import android.app.Activity
import android.content.Context
import java.util.Stack

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
class AppManager private constructor() {

    private val activityStack = Stack<Activity>()

    /**
     * 添加Activity到堆栈，已结束的Activity同时移出
     */
    fun addActivity(activity: Activity) {
        // Pruning before each add keeps finished activities from piling up; the same activity
        // added twice still appears twice.
        activityStack.removeAll { it.isFinishing }
        activityStack.add(activity)
    }

    /**
     * 结束所有Activity
     */
    fun finishAllActivity() {
        for (activity in activityStack) {
            // Activities already finishing are skipped so that finish() is not called on them
            // again.
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
        // Clearing after the loop drops every reference, including those skipped above.
        activityStack.clear()
    }

    /**
     * 退出应用程序
     */
    fun AppExit(context: Context?) {
        // Any exception from finishing is swallowed, so AppExit never throws.
        try {
            finishAllActivity()
        } catch (e: Exception) {
        }
    }

    companion object {
        private var instance: AppManager? = null

        @JvmStatic
        fun getInstance(): AppManager {
            // Double-checked locking: the lock is taken only while the instance is still null.
            if (instance == null) {
                synchronized(AppManager::class.java) {
                    if (instance == null) {
                        instance = AppManager()
                    }
                }
            }
            return instance!!
        }
    }
}
