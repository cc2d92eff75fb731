/*
 * Holds one tracking location record with its id, location text and tag.
 */
package com.belvomex.tecnicosaitel.models

data class TrackingUbicacion(
    val idTrackingUbicacion: Int,
    val ubicacion: String,
    val tag: String
)
