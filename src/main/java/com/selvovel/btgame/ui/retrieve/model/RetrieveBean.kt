/*
 * Declares an empty retrieve model class without fields or behavior.
 */
package com.selvovel.btgame.ui.retrieve.model

class RetrieveBean
