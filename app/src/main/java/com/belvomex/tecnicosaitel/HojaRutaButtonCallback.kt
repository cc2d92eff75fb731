/*
 * Dispatches a button press on a route-sheet row. The show-route button asks the map service for
 * the sheet's points and hands them to RoutePointsCallback. The download button requests the
 * sheet's GPX file and hands the bytes to GpxDownloadCallback.
 */
package com.belvomex.tecnicosaitel

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belvomex.tecnicosaitel.adapters.HojaRutaAdapter
import com.belvomex.tecnicosaitel.models.HojaRuta
import com.belvomex.tecnicosaitel.models.UserSession

internal class HojaRutaButtonCallback(
    private val activity: MapActivity,
    private val session: UserSession,
    private val dialog: BottomSheetDialog
) : (HojaRuta, HojaRutaAdapter.ButtonType) -> Unit {
    override fun invoke(hoja: HojaRuta, buttonType: HojaRutaAdapter.ButtonType) {
        // Any other ButtonType value does nothing.
        when (buttonType) {
            HojaRutaAdapter.ButtonType.SHOW_ROUTE -> {
                // The literal "hojaruta" goes with the sheet id, and the dialog is passed along so
                // it can be dismissed once points are drawn.
                activity.mapService.loadRoutePoints(
                    hoja.idHojaRuta,
                    "hojaruta",
                    session,
                    RoutePointsCallback(activity, hoja, dialog)
                )
            }

            HojaRutaAdapter.ButtonType.DOWNLOAD_GPX -> {
                activity.mapService.descargarArchivoGPX(
                    activity, session, hoja.idHojaRuta,
                    GpxDownloadCallback(activity, hoja)
                )
            }

            else -> {}
        }
    }
}
