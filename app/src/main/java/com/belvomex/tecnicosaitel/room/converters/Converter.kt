/*
 * Converts tracking locations between the API model and the Room entity, copying id, location and
 * tag field by field in both directions.
 */
package com.belvomex.tecnicosaitel.room.converters

import com.belvomex.tecnicosaitel.models.TrackingUbicacion
import com.belvomex.tecnicosaitel.room.entities.TrackingUbicacionEntity

fun TrackingUbicacion.toEntity(): TrackingUbicacionEntity {
    // The model has no comment field, so every new entity gets an empty comentario.
    return TrackingUbicacionEntity(
        idTrackingUbicacion = this.idTrackingUbicacion,
        ubicacion = this.ubicacion,
        tag = this.tag,
        comentario = ""
    )
}

// Room → Api
fun TrackingUbicacionEntity.toApiModel(): TrackingUbicacion {
    // comentario is dropped here, so a round trip from entity to model and back loses any stored
    // comment.
    return TrackingUbicacion(
        idTrackingUbicacion = this.idTrackingUbicacion,
        ubicacion = this.ubicacion,
        tag = this.tag
    )
}
