/*
 * Pairs each connection type with an integer code and maps codes back to types.
 */
package com.galrator.webservices

enum class ServiceConnectType(val value: Int) {
    DirectConnect(1),
    FacadeV2(2),
    FacadeV3(3);

    companion object {

        /**
         * Unknown values fall back to DirectConnect.
         */
        fun valueOf(value: Int): ServiceConnectType {
            // For example, 2 gives FacadeV2, while 0 or 4 match no entry and give DirectConnect.
            return values().find { it.value == value } ?: DirectConnect
        }
    }
}
