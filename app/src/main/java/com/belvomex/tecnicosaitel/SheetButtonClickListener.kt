/*
 * A click listener shared by the bottom sheet's buttons. On every click it passes several fixed
 * values to MapActivity.handleSheetButtonClick: the session, activity, work order id, sheet
 * dialog, its behavior, all six action buttons and the route sheet id.
 */
package com.belvomex.tecnicosaitel

import android.view.View
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belvomex.tecnicosaitel.models.UserSession

class SheetButtonClickListener(
    private val session: UserSession,
    private val activity: MapActivity,
    private val idOrdenTrabajo: Int,
    private val sheetDialog: BottomSheetDialog,
    private val behavior: BottomSheetBehavior<*>,
    private val btnShowDirections: Button,
    private val btnStartVisit: Button,
    private val btnSolve: Button,
    private val btnCancel: Button,
    private val btnReagendar: Button,
    private val btnObservacion: Button,
    private val idHojaRuta: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The clicked view is passed last. This lets the handler receive the pressed button
        // together with references to every button.
        MapActivity.handleSheetButtonClick(
            session,
            activity,
            idOrdenTrabajo,
            sheetDialog,
            behavior,
            btnShowDirections,
            btnStartVisit,
            btnSolve,
            btnCancel,
            btnReagendar,
            btnObservacion,
            idHojaRuta,
            view
        )
    }

}
