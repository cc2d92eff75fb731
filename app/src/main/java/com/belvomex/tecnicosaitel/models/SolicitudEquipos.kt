/*
 * Holds a request's employee, work-order and addressee ids plus its state string.
 */
package com.belvomex.tecnicosaitel.models

data class SolicitudEquipos(
    val idEmpleadoSolicitud: Int,
    val idOrdenTrabajoSolicitud: Int,
    val estado: String,
    val idEmpleadoDirigidoA: Int
)
