/*
 * Immutable record of one solicitud; dates and times are kept as strings and are not parsed here.
 */
package com.belvomex.tecnicosaitel.models

/**
 * Only fechaAceptacion, horaAceptacion and motivoRechazo are nullable; every other field must be
 * non-null.
 */
data class ResponseSolicitud(
    val idOrdenTrabajoSolicitud : Int,
    val numSolicitud : Int,
    val idInstalacion : Int,
    val idOrdenTrabajo : Int,
    val idEmpleadoSolicitud : Int,
    val idEmpleadoDirigidoA : Int,
    val fechaSolicitud : String,
    val horaSolicitud : String,
    val fechaAceptacion : String?,
    val horaAceptacion : String?,
    val equipos : String,
    val idPersonalizacion : Int,
    val motivoRechazo : String?,
    val estado : String,
    val eliminado : Boolean
)
