/*
 * Holds one record of six String fields; only the last three can be reassigned.
 */
package com.belvomex.tecnicosaitel.models

data class MaterialUsadoSolucion (
    val idMaterial:String,
    val idProducto: String,
    val precioActual: String,
    var cantidad: String,
    var detalle: String,
    var gastoAdicional: String
)
