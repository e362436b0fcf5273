/*
 * Carries a password reset result with success, the minimum password length and an access token.
 */
package com.galrator.home.model

data class PasswordResetCO(
  var minPasswordLength: Int = 0,
  var accessToken: String? = "",
  var successful: Boolean
) : BaseModelCO() {

    override fun inners(): String {
        return reflectInners(
            arrayOf(
                "minPasswordLength",
                "accessToken",
                "successful"
            )
        )
    }

}
