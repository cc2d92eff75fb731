/*
 * Leaves the active tracking state. It clears the state's comment, resets the button's icon and
 * label, and wipes the repository. It then restarts the location tracking service as a foreground
 * service for the current route sheet.
 */
package com.belvomex.tecnicosaitel

import android.content.Intent
import android.widget.Button
import androidx.core.content.ContextCompat
import com.belvomex.tecnicosaitel.services.LocationTrackingService
import java.io.Serializable

internal class ReiniciarEstadoRuta(
    private val activity: MapActivity,
    private val btnCambiarEstado: Button
) {

    /**
     * Leaves the active state and restarts tracking with idEstado ESTADO_EN_RUTA (3).
     */
    suspend fun run() {
        val estado = activity.estadoActivo
        // With no active state there is no comment to clear, but every later step still runs.
        if (estado != null) {
            activity.repository.updateComentario(estado.idTrackingUbicacion, "")
        }

        activity.estadoActivo = null
        btnCambiarEstado.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_estado, 0, 0, 0)
        btnCambiarEstado.text = "EN RUTA"

        activity.repository.clearAll()
        val stopIntent = Intent(activity, LocationTrackingService::class.java)
        activity.stopService(stopIntent)

        val startIntent = Intent(activity, LocationTrackingService::class.java).apply {
            // Both extras are read by LocationTrackingService when it starts. A null idHojaRuta is
            // stored as a null extra.
            putExtra("idHojaRuta", activity.idHojaRuta as Serializable?)
            putExtra("idEstado", MapActivity.ESTADO_EN_RUTA)
        }
        // ContextCompat calls startForegroundService on newer Android versions and plain
        // startService on older ones.
        ContextCompat.startForegroundService(activity, startIntent)

    }

}
