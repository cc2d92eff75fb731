/*
 * A function object that takes the technicians list and passes it unchanged to MapActivity to
 * refresh their map markers.
 */
package com.belvomex.tecnicosaitel

import com.belvomex.tecnicosaitel.models.TrackingTecnico

internal class ActualizarTecnicosCallback(
    private val activity: MapActivity
) : (List<TrackingTecnico>) -> Unit {

    override fun invoke(listaDeTecnicos: List<TrackingTecnico>) {
        activity.actualizarMarcadoresTecnicos(listaDeTecnicos)

    }

}
