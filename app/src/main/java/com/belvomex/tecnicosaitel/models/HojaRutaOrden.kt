/*
 * Immutable record of identifiers, text fields and a SolicitudEquipos list; generated equality
 * compares every field, the list included.
 */
package com.belvomex.tecnicosaitel.models

data class HojaRutaOrden(
    val idOrdenTrabajo: Int,
    val idInstalacion: Int,
    val tipoTrabajo: String,
    val num: String,
    val direccion: String,
    val numeroOrden: String,
    val sector: String,
    val ip: String,
    val cliente: String,
    val idTecnicoResp: Int,
    val solicitudes: List<SolicitudEquipos>
)
