/*
 * Immutable record holding GPS coordinates as String, not numeric, alongside identifiers.
 */
package com.belvomex.tecnicosaitel.models

data class Instalacion(
    val latitudGps: String,
    val longitudGps: String,
    val idInstalacion: Int,
    val razonSocial: String
)
