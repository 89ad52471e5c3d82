/*
 * Declares an empty login model class with no properties or behaviour.
 */
package com.selvovel.btgame.ui.login.model

class LoginBean
