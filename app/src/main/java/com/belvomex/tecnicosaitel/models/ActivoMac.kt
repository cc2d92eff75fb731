/*
 * Immutable asset record with Double money values; idFacturaVenta is nullable and may be absent.
 */
package com.belvomex.tecnicosaitel.models

data class ActivoMac(
    val idActivo: Int,
    val codigoActivo: String,
    val descripcion: String,
    val valorCompra: Double,
    val valorDepreciado: Double,
    val idFacturaVenta: Int?
)
