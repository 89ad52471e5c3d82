/*
 * Declares an empty class with no fields, constructor parameters or behavior.
 */
package com.selvovel.btgame.ui.container.model

class ContainerBean
