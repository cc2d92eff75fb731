/*
 * Immutable record of current and new asset ids and equipment, plus a reposition type.
 */
package com.belvomex.tecnicosaitel.models

data class ReposicionEquipo(
    val idActivoActual: String,
    val equipoActual: String,
    val idActivoNuevo: String,
    val equipoNuevo: String,
    val tipoReposicion: String
)
