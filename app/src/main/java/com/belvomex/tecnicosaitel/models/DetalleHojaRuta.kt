/*
 * Immutable data class pairing a list of HojaRutaOrden with a fotoSsoo flag.
 */
package com.belvomex.tecnicosaitel.models

data class DetalleHojaRuta(
    val ordenes: List<HojaRutaOrden>,
    val fotoSsoo: Boolean
)
