/*
 * Holds two lists of id-name pairs: current employees and former employees.
 */
package com.belvomex.tecnicosaitel.models

data class EmpleadoHoja(
    val activos: List<EmpleadoBase>,
    val exEmpleados: List<EmpleadoBase>
)
