/*
 * Declares an empty class with no properties, constructor parameters or methods.
 */
package com.selvovel.btgame.ui.forgetpassword.model

class ForgetPasswordBean
