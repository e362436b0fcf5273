/*
 * Selects which students a fetch targets: all, or one by guid.
 */
package com.galrator.home.service

sealed class ServiceRequest {
    class AllStudents(val fetchAll: Boolean) : ServiceRequest()
    class SingleStudent(val guid: String) : ServiceRequest()
}
