/*
 * Result holder whose five properties are all nullable, mutable and default to null, so it can be
 * built with no arguments and filled in later.
 */
package com.selvovel.btgame.ui.main.model

data class ActionResult(
    var code: String? = null,
    var access_token: String? = null,
    var msg: String? = null,
    var risk_code: String? = null,
    var risk_level: String? = null,
)
