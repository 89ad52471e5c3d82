/*
 * Manages the app's reminders in the system calendar through the calendar content provider.
 * addCalendarEvent finds a calendar, creating one through a sync-adapter insert when none exists.
 * It then inserts a ten-minute event and attaches an alert reminder to it. deleteCalendarEvent,
 * checkCalendarEvent and isNoCalendarData each scan all events not marked deleted, matching by
 * title, and the check also matches description and start. addCalender runs these off the main
 * thread in a fixed order (delete, check, add, verify) and reports the result on the main thread
 * through CalenderCallBack.
 */
package com.selvovel.btgame.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import android.text.TextUtils

import androidx.annotation.UiThread

import com.selvovel.base.utils.DataUtil

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.TimeZone

object CalendarReminderUtils {
    /**
     * Account name and type are written into the calendar row this object creates and are repeated
     * as query parameters on the insert URI; display name and name only label that row.
     */
    @SuppressLint("WrongConstant")
    private var CALENDARS_ACCOUNT_NAME = "calendar@app.example"

    @SuppressLint("WrongConstant")
    private var CALENDARS_ACCOUNT_TYPE = "com.selvovel.btgame"

    @SuppressLint("WrongConstant")
    private var CALENDARS_DISPLAY_NAME = "聚爽手游"

    @SuppressLint("WrongConstant")
    private var CALENDARS_NAME = "JSSY"

    /**
     * Content URIs of the provider's events, reminders and calendars tables; every query parses
     * them again from these strings.
     */
    @SuppressLint("WrongConstant")
    private var CALENDER_EVENT_URL = "content://com.android.calendar/events"

    @SuppressLint("WrongConstant")
    private var CALENDER_REMINDER_URL = "content://com.android.calendar/reminders"

    @SuppressLint("WrongConstant")
    private var CALENDER_URL = "content://com.android.calendar/calendars"

    init {
        CALENDER_URL = "content://com.android.calendar/calendars"
        CALENDER_EVENT_URL = "content://com.android.calendar/events"
        CALENDER_REMINDER_URL = "content://com.android.calendar/reminders"

        CALENDARS_NAME = "JSSY"
        CALENDARS_ACCOUNT_NAME = "calendar@app.example"
        CALENDARS_ACCOUNT_TYPE = "com.selvovel.btgame"
        CALENDARS_DISPLAY_NAME = "聚爽手游"
    }

    /**
     * Returns a calendar id, or -1 when none exists and creating one fails. After a successful
     * insert the id comes from a fresh lookup, not from the inserted row's id.
     */
    private fun checkAndAddCalendarAccount(context: Context): Int {
        val oldId = checkCalendarAccount(context)
        if (oldId >= 0) {
            return oldId
        } else {
            val addId = addCalendarAccount(context)
            return if (addId >= 0) {
                checkCalendarAccount(context)
            } else -1
        }
    }

    private fun checkCalendarAccount(context: Context): Int {
        // The query has no selection, so the first calendar visible on the device is used whatever
        // its account, and a new calendar is created only when the device has none.
        val cursor = context.contentResolver.query(Uri.parse(CALENDER_URL), null,
                null, null, null)
                ?: return -1
        try {

            return if (cursor.count > 0) {
                cursor.moveToFirst()
                cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID))
            } else {
                -1
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Builds the calendar row with the account fields, owner access level, visible and synced
     * flags and the device's default time zone. Returns the new row id, or -1 when the provider
     * returns no URI.
     */
    private fun addCalendarAccount(context: Context): Long {
        val timeZone = TimeZone.getDefault()
        val value = ContentValues()
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME)

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME)
        value.put(CalendarContract.Calendars.VISIBLE, 1)
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)

        var calendarUri = Uri.parse(CALENDER_URL)
        // The provider accepts calendar inserts only from a sync adapter, so the URI carries
        // CALLER_IS_SYNCADAPTER together with the matching account name and type.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build()

        val result = context.contentResolver.insert(calendarUri, value)
        return if (result == null) -1 else ContentUris.parseId(result)
    }

    /**
     * 添加日历事件
     *
     * @param title                事件标题
     * @param description          事件描述
     * @param reminderTime         提醒开始时间
     * @param previousDate         提前多久时间提醒
     */
    @SuppressLint("MissingPermission")
    @UiThread
    fun addCalendarEvent(context: Context?, title: String, description: String,
                         reminderTime: Long, previousDate: Int) {
        // Each failure returns silently: a null context, no calendar, or an event insert that
        // fails or throws. No reminder is added without an event.
        if (context == null) {
            return
        }

        // Exceptions from the calendar lookup, such as a missing permission, are not caught here
        // and reach the caller.
        val calId = checkAndAddCalendarAccount(context)
        if (calId < 0) {
            return
        }

        /**
         * 提醒时间
         */
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = reminderTime
        val date = calendar.time
        val start = date.time
        // The end time is the start plus ten minutes, so a reminderTime of 1_000_000 gives an end
        // of 1_600_000 ms.
        calendar.timeInMillis = 10 * 60 * 1000 + date.time
        val eDate = calendar.time
        val end = eDate.time

        val event = ContentValues()
        var eventUri: Uri? = null
        try {
            event.put(CalendarContract.Events.TITLE, title)
            event.put(CalendarContract.Events.DESCRIPTION, description)
            event.put(CalendarContract.Events.CALENDAR_ID, calId)
            event.put(CalendarContract.Events.DTSTART, start)
            event.put(CalendarContract.Events.DTEND, end)
            event.put(CalendarContract.Events.HAS_ALARM, 1)
            val timeZone = TimeZone.getDefault()
            event.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.id)
            val queryContentUri = Uri.parse(CALENDER_EVENT_URL)
            eventUri = context.contentResolver.insert(queryContentUri, event)
                    ?: return
        } catch (e: Exception) {
            return
        }


        // 事件提醒的设定
        val reminderValues = ContentValues()
        // The reminder is linked to the new event through the id at the end of the returned event
        // URI.
        reminderValues.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri))
        // 提前previousDate天有提醒
        reminderValues.put(CalendarContract.Reminders.MINUTES, previousDate * 24 * 60)
        reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        val reminderUri = Uri.parse(CALENDER_REMINDER_URL)
        // The result of the reminder insert is not checked, so the event stays even if this insert
        // fails.
        val uri = context.contentResolver.insert(reminderUri, reminderValues)
    }

    /**
     * Deletes every non-deleted event, in any calendar, whose title equals the given title; an
     * empty title deletes nothing. Exceptions are swallowed, and a row count of -1 ends the scan
     * early.
     */
    @UiThread
    fun deleteCalendarEvent(context: Context?, title: String) {
        if (context == null) {
            return
        }
        var cursor: Cursor? = null
        try {
            val contentResolver = context.contentResolver
            cursor = contentResolver.query(Uri.parse(CALENDER_EVENT_URL), null, " (" + CalendarContract.Events.DELETED
                    + " != 1)", null, null)
                    ?: return

            if (cursor.count > 0) {
                //游标向下移动一行，判断是否存在数据
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val eventTitle = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE))
                    if (!TextUtils.isEmpty(title) && title == eventTitle) {
                        // Events rows use the same _id column name, so the Calendars constant
                        // reads the event id here.
                        val id = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID))//取得id
                        val deleteUri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), id.toLong())
                        val rows = contentResolver.delete(deleteUri, null, null)
                        if (rows == -1) {
                            //事件删除失败
                            return
                        }
                    }
                    //游标移到下一行，一直到尽头为止
                    cursor.moveToNext()
                }
            }
        } catch (e: Exception) {
        } finally {
            cursor?.run { this.close() }
        }
    }

    /**
     * True only when an event has the same title, description and start to the millisecond. A null
     * title or description never matches. Like the other queries, this one skips rows marked
     * deleted.
     */
    fun checkCalendarEvent(context: Context?, title: String?, description: String?,
                           startTime: Long): Boolean {
        if (context == null) {
            return false
        }
        // The round trip through Calendar leaves startTime unchanged, so the comparison below is
        // on raw epoch milliseconds.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = startTime
        val date = calendar.time
        val start = date.time

        val queryContentUri = Uri.parse(CALENDER_EVENT_URL)
        val contentResolver = context.contentResolver
        val cursor = contentResolver.query(queryContentUri, null, " (" + CalendarContract.Events.DELETED
                + " != 1)", null, null)
                ?: return false

        // use closes the cursor on every exit, including the early returns inside the loop.
        cursor.use {
            if (cursor.count > 0) {
                //游标向下移动一行，判断是否存在数据
                while (cursor.moveToNext()) {
                    val eventTitle = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE))
                    val eventDescription = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION))
                    val eventStart = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DTSTART))

                    // A row with an empty start ends the whole check with false, even when a later
                    // row would match.
                    if (DataUtil.isEmpty(eventStart)) {
                        return false
                    }
                    // DTSTART is read as a string and parsed, so a non-numeric value throws
                    // NumberFormatException to the caller.
                    val start1 = eventStart.toLong()
                    if (title != null && title == eventTitle && description != null && description == eventDescription && start == start1) {
                        return true//存在相同事件
                    }
                    //游标移到下一行，一直到尽头为止
                }
            }
        }
        return false
    }

    /**
     * Returns true only when the events query yields no cursor at all; an empty result still
     * counts as a cursor and gives false.
     */
    fun isNoCursor(context: Context): Boolean {
        val queryContentUri = Uri.parse(CALENDER_EVENT_URL)
        val contentResolver = context.contentResolver
        val cursor = contentResolver.query(queryContentUri, null, " (" + CalendarContract.Events.DELETED
                + " != 1)", null, null)
        cursor?.run { this.close() }
        return cursor == null
    }

    /**
     * 是否没有日历事件
     */
    @UiThread
    fun isNoCalendarData(context: Context, title: String): Boolean {
        // Returns true when no non-deleted event has this title, when the title is empty, or when
        // the query yields no cursor. Unlike deleteCalendarEvent, it does not catch exceptions.
        var cursor: Cursor? = null
        try {
            val contentResolver = context.contentResolver
            cursor = contentResolver.query(Uri.parse(CALENDER_EVENT_URL), null, " (" + CalendarContract.Events.DELETED
                    + " != 1)", null, null)
                    ?: return true

            if (cursor.count > 0) {
                //游标向下移动一行，判断是否存在数据
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val eventTitle = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE))
                    if (!TextUtils.isEmpty(title) && title == eventTitle) {
                        return false
                    }
                    //游标移到下一行，一直到尽头为止
                    cursor.moveToNext()
                }
            }
        } finally {
            cursor?.run { this.close() }
        }
        return true
    }

    /**
     * Work runs on an io thread and results arrive on the main thread. Deleting same-title events
     * first means at most one event with this title should remain. The exact-match check then
     * gates an add with a zero-day reminder, and the final title lookup decides success.
     */
    @SuppressLint("CheckResult")
    fun addCalender(activity: Activity,
                    title: String,
                    msg: String,
                    time: Long,
                    callback: CalenderCallBack? = null,
                    dialog: Dialog? = null) {

        // Any exception in these steps, such as a missing calendar permission during the calendar
        // lookup, goes to onError and so to the error callback.
        Observable.create(ObservableOnSubscribe<Boolean> {
            CalendarReminderUtils.deleteCalendarEvent(activity, title)
            var exist = CalendarReminderUtils.checkCalendarEvent(activity, title, msg, time)
            if (!exist) {
                CalendarReminderUtils.addCalendarEvent(activity, title, msg, time, 0)
            }
            val isNoData = CalendarReminderUtils.isNoCalendarData(activity.applicationContext, title)
            it.onNext(!isNoData)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The dialog is dismissed on every outcome before the callback runs.
                    if (it) {
                        dialog?.dismiss()
                        callback?.success()
                    } else {
                        dialog?.dismiss()
                        callback?.error()
                    }
                }, {
                    dialog?.dismiss()
                    callback?.error()
                })
    }

    /**
     * Receives the outcome of addCalender on the main thread: success when an event with the title
     * exists afterwards, error when none does or a step threw.
     */
    interface CalenderCallBack {
        fun success()
        fun error()
    }

}
