/*
 * The four states a StatefulLayout shows; CONTENT hides every overlay.
 */
package com.galrator.powerui.views.state

enum class ViewState {
    CONTENT, LOADING, ERROR, EMPTY
}
