/*
 * Declares an empty model class for the change-password screen, with no fields or methods.
 */
package com.selvovel.btgame.ui.changepassword.model

class ChangePasswordBean{

}
