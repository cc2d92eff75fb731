/*
 * Activates a tracking entry without a comment: it stores an empty comment for the entry first,
 * then lets MapActivity activate it and restart the service.
 */
package com.belvomex.tecnicosaitel

import android.widget.Button
import com.belvomex.tecnicosaitel.room.entities.TrackingUbicacionEntity

internal class ActivarEstadoSinComentario(
    private val activity: MapActivity,
    private val seleccionado: TrackingUbicacionEntity,
    private val btnCambiarEstado: Button
) {

    suspend fun run() {
        activity.repository.updateComentario(seleccionado.idTrackingUbicacion, "")
        activity.activarEstadoYReiniciarServicio(seleccionado, btnCambiarEstado)

    }

}
