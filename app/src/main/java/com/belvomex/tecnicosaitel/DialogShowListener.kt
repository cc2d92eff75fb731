package com.belvomex.tecnicosaitel

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belvomex.tecnicosaitel.models.UserSession
import kotlin.jvm.internal.Ref

/**
 * Forwards the show event to MapActivity.handleDialogShow; the same date holder (fechaSeleccionada)
 * is passed on, so changes the handler makes are seen by its creator.
 */
class DialogShowListener(
    private val dialog: AlertDialog,
    private val comentario: EditText,
    private val fechaSeleccionada: Ref.ObjectRef<*>,
    private val activity: MapActivity,
    private val session: UserSession,
    private val idOrdenTrabajo: Int,
    private val sheetDialog: BottomSheetDialog
) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {
        // idOrdenTrabajo comes before sheetDialog here.
        MapActivity.handleDialogShow(
            dialog,
            comentario,
            fechaSeleccionada,
            activity,
            session,
            idOrdenTrabajo,
            sheetDialog,
            dialogInterface
        )
    }

}
