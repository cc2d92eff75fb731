/*
 * Immutable record of one GPS latitude/longitude point with two integer ids.
 */
package com.belvomex.tecnicosaitel.models

data class PuntosTracking(
    val idHojaRuta : Int,
    val latitudGps : Double,
    val longitudGps :Double,
    val idTrackingUbicacion : Int
)
