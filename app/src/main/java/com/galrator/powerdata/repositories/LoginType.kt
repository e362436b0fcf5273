/*
 * Login methods, each carrying a fixed string key distinct from its enum name.
 */
package com.galrator.powerdata.repositories

enum class LoginType(val key: String) {
    PEARSON_REST("PearsonRest"),
    APP_SWITCHER("AppSwitcher"),
    UNIFIED_CLASSROOM("UnifiedClassroom"),
    FACADE("Facade"),
    SAML("SAML")
}
