/*
 * Tests the server list reached from game 1001's detail page, and its opening-reminder toggle,
 * which writes to and deletes from the device calendar. DeviceCalendar stands in for the calendar
 * provider: a ContentProvider over an in-memory SQLite database holding only the calendars, events
 * and reminders tables, registered in the reminder test under the calendar authority. Both tests
 * reach the list through openServers. The reminder test taps the same view twice, first expecting
 * an event and a reminder row, then expecting the event gone.
 */
package com.selvovel.btgame.game

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.game.GameScreens.intent
import com.selvovel.btgame.game.GameScreens.store
import com.selvovel.btgame.ui.gamedetail.activity.GameDetailActivity
import com.selvovel.btgame.ui.regional.activity.RegionalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The device's calendar provider, as far as the app uses it: calendars, events and reminders tables. */
class DeviceCalendar : ContentProvider() {
    /**
     * Set only in onCreate, so every other method needs onCreate to have run first;
     * Robolectric.setupContentProvider creates the provider before handing it back.
     */
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null database name gives an in-memory database, so each provider instance starts with
        // empty tables and nothing is shared between tests. With version 1 fixed, onUpgrade never
        // runs.
        db = object : SQLiteOpenHelper(context, null, null, 1) {
            override fun onCreate(d: SQLiteDatabase) {
                // Most columns have no declared type, so SQLite keeps whatever the app inserts;
                // only the event start and end are typed INTEGER, and the deleted column defaults
                // to 0.
                d.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, ${Calendars.NAME}, ${Calendars.ACCOUNT_NAME}, ${Calendars.ACCOUNT_TYPE}, " +
                    "${Calendars.CALENDAR_DISPLAY_NAME}, ${Calendars.VISIBLE}, ${Calendars.CALENDAR_COLOR}, ${Calendars.CALENDAR_ACCESS_LEVEL}, ${Calendars.SYNC_EVENTS}, " +
                    "${Calendars.CALENDAR_TIME_ZONE}, ${Calendars.OWNER_ACCOUNT}, ${Calendars.CAN_ORGANIZER_RESPOND})")
                d.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, ${Events.TITLE}, ${Events.DESCRIPTION}, ${Events.CALENDAR_ID}, " +
                    "${Events.DTSTART} INTEGER, ${Events.DTEND} INTEGER, ${Events.HAS_ALARM}, ${Events.EVENT_TIMEZONE}, ${Events.DELETED} INTEGER DEFAULT 0)")
                d.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, ${Reminders.EVENT_ID}, ${Reminders.MINUTES}, ${Reminders.METHOD})")
            }
            override fun onUpgrade(d: SQLiteDatabase, o: Int, n: Int) {}
        }.writableDatabase
        return true
    }

    private fun table(uri: Uri) = uri.pathSegments[0]

    /**
     * Selection, arguments and sort order go straight to SQLite; grouping is not supported.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        db.query(table(uri), projection, selection, args, null, null, sort)

    /**
     * Query parameters are stripped before the new row id is appended, so an insert into
     * events?p=1 that creates row 3 returns .../events/3. SQLite reports a failed insert as -1,
     * and that value would be appended as is.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), db.insert(table(uri), null, values))

    /**
     * A URI ending in an id, such as events/7, deletes just that row and ignores the selection; a
     * bare table URI deletes by the caller's selection. Either way the count of deleted rows is
     * returned.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int =
        if (uri.pathSegments.size > 1) db.delete(table(uri), "_id=?", arrayOf(uri.lastPathSegment)) else db.delete(table(uri), selection, args)

    /**
     * Updates always report 0 changed rows and touch nothing.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun getType(uri: Uri): String? = null
}

@RunWith(RobolectricTestRunner::class)
class RegionalActivityTest {
    /**
     * Points the app at the stub server, opens game 1001's detail, waits until its data has
     * loaded, then taps the service area; the next activity must be the server list.
     */
    private fun openServers(): RegionalActivity {
        AppHost.pointAtServer()
        AppHost.launch()
        val detail = AppHost.start(intent(GameDetailActivity::class.java, "game_id" to 1001)) as GameDetailActivity
        AppHost.waitUntil { detail.gameDetail != null }
        GameScreens.click(detail.findViewById(R.id.service_layout))
        return AppHost.next(detail) as RegionalActivity
    }

    /**
     * All adapter rows except the last, each as the list of its texts; only these rows are
     * compared with the store's servers.
     */
    private fun rows(servers: RegionalActivity) = GameScreens.rowTexts(servers.findViewById(R.id.regional_rv)).dropLast(1)

    @Test
    fun serverListShowsTheGamesServersWithTheirOpeningState() {
        val servers = openServers()
        // Game 1001 has four servers in the store, so four rows are expected once the list loads.
        assertTrue(AppHost.waitUntil { rows(servers).size == 4 })
        val names = store.servers.filter { it.game_id == 1001 }.sortedBy { it.time }.map { it.server_name }
        // The second text of each row is the server name, and rows follow the servers sorted by
        // opening time.
        assertEquals(names, rows(servers).map { it[1] })
        // The earliest two servers show as already open and the later two offer a reminder.
        assertEquals(listOf("已开服", "已开服", "开服提醒", "开服提醒"), rows(servers).map { it[2] })
    }

    @Test
    fun remindingOfAServerOpeningWritesACalendarEventAndTappingAgainRemovesIt() {
        // The provider has to be registered and the calendar permissions granted before the list
        // opens, so the app can find and write the calendar.
        val calendar = Robolectric.setupContentProvider(DeviceCalendar::class.java, "com.android.calendar")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val servers = openServers()
        val rv = servers.findViewById<RecyclerView>(R.id.regional_rv)
        // Position 2 is the third server by time, the first that still offers a reminder.
        AppHost.waitUntil { rv.findViewHolderForAdapterPosition(2) != null }
        val remind = rv.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.remind_tv)
        assertEquals("开服提醒", remind.text.toString())
        val title = "《烈焰传奇》双线3服区服10分钟后开服啦~"
        fun events() = calendar.query(Uri.parse("content://com.android.calendar/events"), null, null, null, null)

        GameScreens.click(remind)
        // A tap's work completes through posted and delayed steps, so 600 ms of main-looper time
        // is let pass before the label is checked.
        GameScreens.pass(600)
        assertTrue(AppHost.waitUntil { remind.text.toString() == "已设置" })
        assertEquals("已设置提醒，开服前10分钟提醒您", AppHost.toast())
        events().use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(title, it.getString(it.getColumnIndexOrThrow(Events.TITLE)))
            val opens = store.servers.first { s -> s.id == "1001_3" }.time
            // The event starts ten minutes before opening: opening time is in seconds, so a time
            // of 1000 gives 1,000,000 − 600,000 = 400,000 ms.
            assertEquals(opens * 1000 - 600_000, it.getLong(it.getColumnIndexOrThrow(Events.DTSTART)))
        }
        calendar.query(Uri.parse("content://com.android.calendar/reminders"), null, null, null, null).use { assertEquals(1, it.count) }

        // A second tap on the same label cancels the reminder; afterwards only the events table is
        // checked to be empty.
        GameScreens.click(remind)
        GameScreens.pass(600)
        assertTrue(AppHost.waitUntil { remind.text.toString() == "开服提醒" })
        assertEquals("已取消提醒", AppHost.toast())
        events().use { assertEquals(0, it.count) }
    }
}
