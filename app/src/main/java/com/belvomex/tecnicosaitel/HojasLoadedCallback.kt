/*
 * Runs when the list of route sheets arrives. It builds a HojaRutaAdapter over the list, sends row
 * buttons to HojaRutaButtonCallback and row taps to HojaRutaRouteCallback, and installs the
 * adapter on the table's RecyclerView.
 */
package com.belvomex.tecnicosaitel

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belvomex.tecnicosaitel.adapters.HojaRutaAdapter
import com.belvomex.tecnicosaitel.models.HojaRuta
import com.belvomex.tecnicosaitel.models.UserSession

internal class HojasLoadedCallback(
    private val recyclerViewTabla: RecyclerView,
    private val activity: MapActivity,
    private val session: UserSession,
    private val dialog: BottomSheetDialog
) : (List<HojaRuta>) -> Unit {
    override fun invoke(hojas: List<HojaRuta>) {
        val adapter = HojaRutaAdapter(
            hojas,
            HojaRutaButtonCallback(activity, session, dialog),
            HojaRutaRouteCallback(activity)
        )
        // Each call replaces any earlier adapter, so the table shows only the latest list.
        recyclerViewTabla.adapter = adapter
    }
}
