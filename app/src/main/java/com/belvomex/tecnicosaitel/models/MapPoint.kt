/*
 * Record of an order id with nullable Double coordinates; either may be missing.
 */
package com.belvomex.tecnicosaitel.models

data class MapPoint(
    val latitudGps: Double?,
    val longitudGps: Double?,
    val idOrdenTrabajo: Int
)
