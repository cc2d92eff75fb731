/*
 * Immutable employee record with name parts, document, department id and status and deletion
 * flags.
 */
package com.belvomex.tecnicosaitel.models

data class Empleado(
    val idEmpleado: Int,
    val nombre: String,
    val apellido: String,
    val sexo: Boolean,
    val documento: String,
    val idDepartamento: Int,
    val estado: Boolean,
    val eliminado: Boolean
)
