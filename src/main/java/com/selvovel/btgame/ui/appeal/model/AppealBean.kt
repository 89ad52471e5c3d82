/*
 * Empty placeholder model class for the appeal screen, holding no data.
 */
package com.selvovel.btgame.ui.appeal.model

class AppealBean{

}
