/*
 * Pairs a request with the list of Activo records tied to it.
 */
package com.belvomex.tecnicosaitel.models

data class SolicitudDetalle(
    val solicitud: Solicitud,
    val activos: List<Activo>
)
