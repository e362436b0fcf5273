/*
 * Holds one entry for the More screen's navigation menu: its id, title, endpoint and icon name.
 */
package com.galrator.portal.ui.mfe

data class MoreMenuItem(var menuItemId: Int = 0,
                        var menuItemName: String? = null,
                        var menuItemEndPoint: String? = null,
                        var menuItemIcon: String? = null)
