/*
 * Receives the comment typed for a tracking entry. A non-blank comment is saved for that entry
 * before the entry is activated, while blank input does nothing.
 */
package com.belvomex.tecnicosaitel

import android.widget.Button
import androidx.lifecycle.lifecycleScope
import com.belvomex.tecnicosaitel.room.entities.TrackingUbicacionEntity
import kotlinx.coroutines.launch

internal class ComentarioEstadoCallback(
    private val activity: MapActivity,
    private val seleccionado: TrackingUbicacionEntity,
    private val btnCambiarEstado: Button
) : (String) -> Unit {

    override fun invoke(comentario: String) {
        if (comentario.isNotBlank()) {
            // The suspend calls run in the activity's lifecycle scope, so they are cancelled if
            // the activity is destroyed. The save is awaited before activation starts.
            activity.lifecycleScope.launch {
                activity.repository.updateComentario(seleccionado.idTrackingUbicacion, comentario)
                activity.activarEstadoYReiniciarServicio(seleccionado, btnCambiarEstado)
            }

        }

    }

}
