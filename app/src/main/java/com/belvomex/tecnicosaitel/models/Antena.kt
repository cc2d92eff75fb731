/*
 * Immutable holder whose GPS latitude and longitude are kept as strings, not numbers.
 */
package com.belvomex.tecnicosaitel.models

data class Antena(
    val idAntenaAcoplada: Int,
    val antenaAcoplada: String,
    val latitudGps: String,
    val longitudGps: String
)
