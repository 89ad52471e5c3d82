/*
 * Stores game list entries in a local SQLite table keyed by game_id. A single shared instance from
 * getInstance opens the database, and onCreate builds the one table. The insert and update methods
 * copy GameListBean fields into columns. The two read methods build new GameListBean lists from
 * cursors, either for the whole table or for one page selected by a 1-based page number. Column
 * names come from the companion constants, so onCreate, the writers and the readers must stay in
 * step with them.
 */
package com.selvovel.btgame.manage

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.selvovel.btgame.ui.main.model.GameListBean

/**
 * Private, so instances come only from getInstance. TABLE is also passed as the database file
 * name, and the schema version is fixed at 1.
 */
class DBHelper private constructor(context: Context?) :
    SQLiteOpenHelper(context, TABLE, null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // The "if not exists" clause makes creation harmless if the table is already there.
        // game_id is the integer primary key, which is what replace and update match rows on.
        db.execSQL("create table if not exists $TABLE($GAME_ID integer primary key,$GAME_ICON test,$GAME_NAME test,$DISCOUNT real,$PLAYER_NUMS integer,$SERVER_NAME test,$URL test,$PACKAGE test,$FILE_URL test);")
    }

    /**
     * Left empty; with the version fixed at 1 there is no upgrade step to run.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }

    /**
     * replace deletes any row with the same game_id before inserting, so adding a game twice
     * overwrites it instead of failing. user_ratio is stored under the discount column.
     */
    fun insertCost(game:GameListBean) {
        val db = writableDatabase
        val values = ContentValues()
        values.put(GAME_ID, game.game_id)
        values.put(GAME_ICON, game.game_icon)
        values.put(GAME_NAME, game.game_name)
        values.put(DISCOUNT, game.user_ratio)
        values.put(PLAYER_NUMS, game.player_nums)
        values.put(SERVER_NAME, game.server_name)
        values.put(URL, game.game_android_url)
        values.put(PACKAGE, game.android_package_name)
        values.put(FILE_URL, game.file_url)
        db.replace(TABLE, null, values)
    }

    /**
     * Builds a new list of the whole table. With no ORDER BY, entries come in the order SQLite
     * returns them.
     */
    fun getAllDate(): ArrayList<GameListBean> {
        val db = writableDatabase
        val cursor = db.rawQuery("select * from ${TABLE}", null)
        val datas = ArrayList<GameListBean>()
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val id = cursor.getInt(cursor.getColumnIndex(GAME_ID))
                val icon = cursor.getString(cursor.getColumnIndex(GAME_ICON))
                val name = cursor.getString(cursor.getColumnIndex(GAME_NAME))
                val discount = cursor.getDouble(cursor.getColumnIndex(DISCOUNT))
                val num = cursor.getInt(cursor.getColumnIndex(PLAYER_NUMS))
                val server = cursor.getString(cursor.getColumnIndex(SERVER_NAME))
                val url = cursor.getString(cursor.getColumnIndex(URL))
                val pack = cursor.getString(cursor.getColumnIndex(PACKAGE))
                val file = cursor.getString(cursor.getColumnIndex(FILE_URL))
                // Values are passed positionally in column order, with file_url passed by name.
                datas.add(GameListBean(id,icon,name,discount,num,server,url,pack,file_url = file))
            }
        }
        cursor.close()
        return datas
    }

    fun getDateByLimit(begin: Int,len:Int): ArrayList<GameListBean> {
        val db = writableDatabase
        // The offset is (begin-1)*len. For example, begin=3 and len=10 gives "limit 20,10", which
        // is rows 21 to 30, and begin=1 starts at offset 0.
        val cursor = db.rawQuery("select * from ${TABLE} limit ?,?", arrayOf("${(begin-1)*len}" ,"$len"))
        val datas = ArrayList<GameListBean>()
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val id = cursor.getInt(cursor.getColumnIndex(GAME_ID))
                val icon = cursor.getString(cursor.getColumnIndex(GAME_ICON))
                val name = cursor.getString(cursor.getColumnIndex(GAME_NAME))
                val discount = cursor.getDouble(cursor.getColumnIndex(DISCOUNT))
                val num = cursor.getInt(cursor.getColumnIndex(PLAYER_NUMS))
                val server = cursor.getString(cursor.getColumnIndex(SERVER_NAME))
                val url = cursor.getString(cursor.getColumnIndex(URL))
                val pack = cursor.getString(cursor.getColumnIndex(PACKAGE))
                val file = cursor.getString(cursor.getColumnIndex(FILE_URL))
                datas.add(GameListBean(id,icon,name,discount,num,server,url,pack,file_url = file))
            }
        }
        cursor.close()
        return datas
    }

    fun deleteData(id: Int){
        val db = writableDatabase
        // The id is written into the SQL text. If no row has that id, nothing is deleted.
        db.execSQL("delete from $TABLE where $GAME_ID=$id")
    }


    fun update(game: GameListBean) {
        val db = writableDatabase
        val values = ContentValues()
        values.put(GAME_ID, game.game_id)
        values.put(GAME_ICON, game.game_icon)
        values.put(GAME_NAME, game.game_name)
        values.put(DISCOUNT, game.user_ratio)
        values.put(PLAYER_NUMS, game.player_nums)
        values.put(SERVER_NAME, game.server_name)
        values.put(URL, game.game_android_url)
        values.put(PACKAGE, game.android_package_name)
        values.put(FILE_URL, game.file_url)
        // Only an existing row with this game_id is changed. If none exists, nothing is written,
        // unlike insertCost, which adds the row.
        db.update(TABLE, values, "$GAME_ID like ${game.game_id}", null)
    }

    companion object {
        const val TABLE ="BTGameDownload1"
        const val GAME_ID =  "game_id"
        const val GAME_ICON = "game_icon"
        const val GAME_NAME =  "game_name"
        const val DISCOUNT = "discount"
        const val URL =  "game_android_url"
        const val PLAYER_NUMS =  "player_nums"
        const val SERVER_NAME = "server_name"
        const val PACKAGE = "android_package_name"
        const val FILE_URL =  "file_url"
        private var mInstance: DBHelper? = null

        /**
         * Synchronized so that concurrent first calls create only one instance. The Context from
         * the first call is the one kept, and later contexts are ignored.
         */
        @Synchronized
        fun getInstance(context: Context?): DBHelper {
            if (mInstance == null) {
                mInstance = DBHelper(context)
            }
            return mInstance!!
        }
    }
}
