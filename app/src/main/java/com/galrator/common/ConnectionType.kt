/*
 * Maps integer codes to connection kinds; valueOf(7) or any other unknown code yields
 * DirectConnect.
 */
package com.galrator.common

enum class ConnectionType(val value: Int) {
    DirectConnect(1),
    FacadeV2(2),
    FacadeV3(3);

    companion object {
        fun valueOf(value: Int) = values().firstOrNull { it.value == value } ?: DirectConnect
    }
}
