/*
 * Declares an empty model class with no fields or behaviour.
 */
package com.selvovel.btgame.ui.awaken.model

class AwakenBean
