/*
 * Pairs an employee id with a display string, which toString returns alone.
 */
package com.belvomex.tecnicosaitel.models

data class EmpleadoBase(
    val idEmpleado: Int,
    val empleado: String
) {
    override fun toString(): String {
        return empleado
    }
}
