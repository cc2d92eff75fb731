/*
 * Immutable pair of strings; data class equality compares both fields.
 */
package com.belvomex.tecnicosaitel.models

data class Activo(
    val descripcion: String,
    val codigoActivo: String,
)
