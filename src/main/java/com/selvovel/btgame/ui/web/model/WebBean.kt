/*
 * An empty class with no fields or behaviour, serving as the web screen's model type.
 */
package com.selvovel.btgame.ui.web.model

class WebBean
