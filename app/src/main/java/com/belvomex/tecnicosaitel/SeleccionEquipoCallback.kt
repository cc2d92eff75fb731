/*
 * Second step of selecting equipment: it takes the MAC picked first and opens a search dialog
 * titled "Seleccionar Equipo Nuevo". When the new MAC is picked there, both MACs are passed
 * together to onEquiposSeleccionados.
 */
package com.belvomex.tecnicosaitel

import com.belvomex.tecnicosaitel.models.ActivoMac
import com.belvomex.tecnicosaitel.models.UserSession
import com.belvomex.tecnicosaitel.services.MapService

class SeleccionEquipoCallback(
    private val onEquiposSeleccionados: (ActivoMac, ActivoMac) -> Unit,
    private val activity: MapActivity,
    private val mapService: MapService,
    private val idInstalacion: Int,
    private val session: UserSession
): (ActivoMac) -> Unit {
    override fun invoke(macActual: ActivoMac) {
        // Segundo diálogo: seleccionar MAC nueva
        activity.mostrarDialogoBuscarMac(
            mapService,
            idInstalacion,
            session,
            "Seleccionar Equipo Nuevo",
            false
        ) { macNueva ->
            onEquiposSeleccionados(macActual, macNueva)
        }
    }

}
