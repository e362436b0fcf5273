/*
 * Enumerates the four dashboard widget kinds each widget reports as widgetType.
 */
package com.galrator.portal.ui.dashboard.widgets

enum class WidgetType {
    CLASS_OVERVIEW, ASSIGNMENTS, ATTENDANCE, ANNOUNCEMENTS
}
