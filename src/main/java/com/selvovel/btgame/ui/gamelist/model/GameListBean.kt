/*
 * Declares an empty class that has no fields or methods.
 */
package com.selvovel.btgame.ui.gamelist.model

class GameListBean
