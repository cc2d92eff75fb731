/*
 * Reacts to a refreshed work order. The sheet closes if the visit has not started, otherwise the
 * activity shows its cannot-close dialog, and a null order is ignored.
 */
package com.belvomex.tecnicosaitel

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belvomex.tecnicosaitel.models.OrdenTrabajo

internal class OrderUpdateHandler(
    private val bottomSheetDialog: BottomSheetDialog,
    private val activity: MapActivity
) : (OrdenTrabajo?) -> Unit {
    override fun invoke(updatedOrderDetail: OrdenTrabajo?) {
        if (updatedOrderDetail != null) {
            if (updatedOrderDetail.fechaInicioVisita == null) {
                bottomSheetDialog.dismiss()
            } else {
                activity.showCannotCloseDialog()
            }
        }
    }
}
