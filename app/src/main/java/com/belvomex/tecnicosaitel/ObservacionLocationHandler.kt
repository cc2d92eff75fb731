/*
 * Receives the location for a work order's observation. It closes the bottom sheet first, then, if
 * a location arrived, sends the order id, comment, chosen date and coordinates through MapService,
 * and ObservacionResultHandler handles the reply.
 */
package com.belvomex.tecnicosaitel

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belvomex.tecnicosaitel.models.UserSession
import com.belvomex.tecnicosaitel.services.MapService
import kotlin.jvm.internal.Ref

internal class ObservacionLocationHandler(
    private val bottomSheetDialog: BottomSheetDialog,
    private val mapService: MapService,
    private val idOrdenTrabajo: Int,
    private val comentario: String,
    private val fechaSeleccionada: Ref.ObjectRef<String>,
    private val userSession: UserSession,
    private val activity: MapActivity
) : (LatLng?) -> Unit {
    override fun invoke(ubicacion: LatLng?) {
        bottomSheetDialog.dismiss()
        // A null location ends the flow here: the sheet is already closed and nothing is sent.
        if (ubicacion != null) {
            mapService.putObservacionOrden(
                idOrdenTrabajo,
                comentario,
                fechaSeleccionada.element!!,
                ubicacion.latitude.toString(),
                ubicacion.longitude.toString(),
                userSession,
                ObservacionResultHandler(
                    activity,
                    bottomSheetDialog,
                    mapService,
                    userSession
                )
            )
        }
    }
}
