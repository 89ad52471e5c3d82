/*
 * Declares an empty class with no properties, members or constructor parameters.
 */
package com.selvovel.btgame.ui.main.model

class RecommendBean
