/*
 * Holds one tracking point of a route sheet: date and time strings, numeric GPS coordinates and
 * who recorded it.
 */
package com.belvomex.tecnicosaitel.models

/**
 * The work order, observation and employee id are nullable, so a point may carry none of them.
 */
data class TrackingTecnico(
    val idHojaRutaTracking: Int,
    val idHojaRuta: Int,
    val fechaTracking: String,
    val horaTracking: String,
    val latitudGps: Double,
    val longitudGps: Double,
    val idTrackingUbicacion: Int,
    val idOrdenTrabajo: Int?,
    val observacion: String?,
    val idEmpleado: Int?,
    val activo: Boolean,
    val usuarioRealizacion: String,
    val fotoUsuarioRealizacion: String
)
