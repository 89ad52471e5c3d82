/*
 * Declares an empty model class with no fields, constructor parameters or methods.
 */
package com.selvovel.btgame.ui.bindphone.model

class BindPhoneBean
