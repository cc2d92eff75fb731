/*
 * Immutable record mixing Double amounts with Int identifiers and stock count.
 */
package com.belvomex.tecnicosaitel.models

data class MaterialUsado(
    val descripcion: String,
    val idMaterial: Int,
    val idProducto: Int,
    val limiteGasto: Double,
    val stock: Int,
    val precioActual: Double
)
