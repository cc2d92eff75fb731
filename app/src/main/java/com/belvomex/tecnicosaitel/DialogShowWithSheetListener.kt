/*
 * A show listener for an AlertDialog. It holds the views, session, sheet and work order id given
 * at construction, and passes them with the shown dialog interface to
 * MapActivity.handleDialogShowWithSheet.
 */
package com.belvomex.tecnicosaitel

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belvomex.tecnicosaitel.models.UserSession
import kotlin.jvm.internal.Ref

/**
 * Like DialogShowListener, but sheetDialog comes before idOrdenTrabajo, both here and in
 * handleDialogShowWithSheet.
 */
class DialogShowWithSheetListener(
    private val dialog: AlertDialog,
    private val comentario: EditText,
    private val fechaSeleccionada: Ref.ObjectRef<*>,
    private val activity: MapActivity,
    private val session: UserSession,
    private val sheetDialog: BottomSheetDialog,
    private val idOrdenTrabajo: Int
) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {
        // The date holder is passed by reference, so any value the handler stores in it is seen by
        // whoever created this listener. dialogInterface may be null and is passed on as received.
        MapActivity.handleDialogShowWithSheet(
            dialog,
            comentario,
            fechaSeleccionada,
            activity,
            session,
            sheetDialog,
            idOrdenTrabajo,
            dialogInterface
        )
    }

}
