/*
 * Declares a sealed PowerError subtype for server info whose only case is InProgress.
 */
package com.galrator.powerdata.utils

import com.galrator.common.PowerError

sealed class ServerInfoError: PowerError() {
    class InProgress : ServerInfoError()
}
