/*
 * Maps one tracking_ubicacion row keyed by idTrackingUbicacion; only activo and comentario can be
 * changed in place.
 */
package com.belvomex.tecnicosaitel.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tracking_ubicacion")
data class TrackingUbicacionEntity(
    @PrimaryKey val idTrackingUbicacion: Int,
    val ubicacion: String,
    val tag: String,
    var activo: Boolean = false,
    var comentario: String? = null,
)
