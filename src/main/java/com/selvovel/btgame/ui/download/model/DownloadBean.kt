/*
 * Holds no fields or members, so instances carry no data.
 */
package com.selvovel.btgame.ui.download.model

class DownloadBean
