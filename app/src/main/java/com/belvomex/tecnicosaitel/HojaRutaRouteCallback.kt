/*
 * Forwards a row tap to the activity, which opens the route bottom sheet for the tapped sheet's
 * id.
 */
package com.belvomex.tecnicosaitel

import com.belvomex.tecnicosaitel.models.HojaRuta

internal class HojaRutaRouteCallback(
    private val activity: MapActivity
) : (HojaRuta) -> Unit {
    override fun invoke(hoja: HojaRuta) {
        activity.showRouteBottomSheet(hoja.idHojaRuta)
    }
}
