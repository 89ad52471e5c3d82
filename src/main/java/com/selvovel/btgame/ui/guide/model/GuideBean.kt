/*
 * Declares an empty class with no fields or methods.
 */
package com.selvovel.btgame.ui.guide.model

class GuideBean
