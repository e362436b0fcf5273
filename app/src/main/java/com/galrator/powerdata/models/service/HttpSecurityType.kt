/*
 * Lists connection security levels, with a nested enum of dialog kinds.
 */
package com.galrator.powerdata.models.service

enum class HttpSecurityType {
    UNKNOWN,
    SECURE,
    UNTRUSTED,
    UNSECURED;

    enum class DialogType {
        WARNING,
        SIGN_IN,
        ERROR
    }
}
