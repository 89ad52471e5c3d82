/*
 * Declares an empty register model class with no fields or methods.
 */
package com.selvovel.btgame.ui.register.model

class RegisterBean
