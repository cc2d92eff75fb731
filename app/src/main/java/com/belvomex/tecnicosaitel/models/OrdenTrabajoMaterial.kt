/*
 * Immutable record of six String fields; cantidad and precioActual stay unparsed text.
 */
package com.belvomex.tecnicosaitel.models

data class OrdenTrabajoMaterial(
    val idProducto: String,
    val idMaterial: String,
    val cantidad: String,
    val precioActual: String,
    val detalle: String,
    val gastoadicional: String
)
