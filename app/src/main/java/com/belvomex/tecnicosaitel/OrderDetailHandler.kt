/*
 * Applies a fetched work order to the detail bottom sheet and wires the solve flow. With an order,
 * it hides the loading overlay and shows or hides each action button from the session's employee,
 * the visit start and the solved flag, then has the activity fill the sheet. With null, it logs
 * and shows a toast. In both cases it sets the solve button's listener, which builds a solution
 * from the form, validates it, asks for a signature key and sends it through MapService, locking
 * the form until the callback returns.
 */
package com.belvomex.tecnicosaitel

import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belvomex.tecnicosaitel.models.OrdenTrabajo
import com.belvomex.tecnicosaitel.models.OrdenTrabajoSolucion
import com.belvomex.tecnicosaitel.models.UserSession
import com.belvomex.tecnicosaitel.services.MapService
import com.belvomex.tecnicosaitel.utils.SessionManager
import com.belvomex.tecnicosaitel.utils.Utils

internal class OrderDetailHandler(
    private val fullScreenProgress: ProgressBar,
    private val overlayView: View,
    private val scrollViewForm: ScrollView,
    private val btnShowDirections: Button,
    private val session: UserSession,
    private val btnStartVisit: Button,
    private val btnSolve: Button,
    private val btnCancel: Button,
    private val btnReagendar: Button,
    private val btnObservacion: Button,
    private val activity: MapActivity,
    private val tvOrderNumber: TextView,
    private val tvRazonSocial: TextView,
    private val bottomSheetView: View,
    private val mapService: MapService,
    private val bottomSheetDialog: BottomSheetDialog
) : (OrdenTrabajo?) -> Unit {
    override fun invoke(orderDetail: OrdenTrabajo?) {
        if (orderDetail != null) {
            // The overlay and the disabled scroll view are lifted only once an order has arrived.
            // On the null path they are left as they were.
            fullScreenProgress.visibility = View.GONE
            overlayView.visibility = View.GONE
            scrollViewForm.isEnabled = true
            Log.e("OrdenTrabajo 2", orderDetail.toString())

            btnShowDirections.visibility = if (session.idEmpleado == orderDetail.idEmpleado) View.VISIBLE else View.GONE
            // Buttons only show for the assigned employee on an unsolved order. Before the visit
            // starts, start-visit, reschedule and observation show. Once fechaInicioVisita is set,
            // only solve and cancel show. A solved order hides all of them.
            btnStartVisit.visibility = if (session.idEmpleado == orderDetail.idEmpleado &&
                orderDetail.fechaInicioVisita == null && !orderDetail.solucionado
            ) View.VISIBLE else View.GONE
            btnSolve.visibility = if (session.idEmpleado == orderDetail.idEmpleado &&
                orderDetail.fechaInicioVisita != null && !orderDetail.solucionado
            ) View.VISIBLE else View.GONE
            btnCancel.visibility = if (session.idEmpleado == orderDetail.idEmpleado &&
                orderDetail.fechaInicioVisita != null && !orderDetail.solucionado
            ) View.VISIBLE else View.GONE
            btnShowDirections.visibility = if (session.idEmpleado == orderDetail.idEmpleado &&
                orderDetail.fechaInicioVisita == null && !orderDetail.solucionado
            ) View.VISIBLE else View.GONE
            btnReagendar.visibility = if (session.idEmpleado == orderDetail.idEmpleado &&
                orderDetail.fechaInicioVisita == null && !orderDetail.solucionado
            ) View.VISIBLE else View.GONE
            btnObservacion.visibility = if (session.idEmpleado == orderDetail.idEmpleado &&
                orderDetail.fechaInicioVisita == null && !orderDetail.solucionado
            ) View.VISIBLE else View.GONE
            // This is the last assignment to btnShowDirections, so it decides the button's
            // visibility. The button shows for any order with a non-blank longitude, whatever the
            // employee or visit state.
            btnShowDirections.visibility = if (!orderDetail.longitudGps.isNullOrBlank()) View.VISIBLE else View.GONE

            activity.updateBottomSheetWithOrderDetail(
                orderDetail,
                tvOrderNumber,
                tvRazonSocial,
                bottomSheetView
            )
        } else {
            Log.e("OrdenTrabajo", "No se pudo obtener el detalle de la orden.")
            Toast.makeText(
                activity,
                "Error al obtener los detalles de la orden",
                Toast.LENGTH_SHORT
            ).show()
        }
        // The listener is attached even when the order is null. Calling invoke again replaces the
        // previous listener, so only the latest order is used.
        btnSolve.setOnClickListener {
            // With no order, the solution is null. It still goes to validation, and the check
            // further down then stops the flow.
            val solucion: OrdenTrabajoSolucion? = orderDetail?.let {
                activity.getSolucionDeFormulario(bottomSheetView, it)
            }
            val errores: List<String> =
                Utils.validateSolucionByTipo(
                    solucion,
                    solucion?.tipoTrabajo
                )
            // The errors are listed one per line, and the request is not sent until the form
            // passes validation.
            if (errores.isNotEmpty()) {
                AlertDialog.Builder(activity)
                    .setTitle("Faltan datos requeridos")
                    .setMessage(errores.joinToString("\n"))
                    .setPositiveButton("Aceptar", null)
                    .show()
                return@setOnClickListener
            }
            // The session is read again from SessionManager at click time. It shadows the session
            // passed to the constructor, which is used only for button visibility.
            val session =
                SessionManager(activity)
                    .getSession()
            // If either the stored session or the solution is missing, the click does nothing
            // more.
            if (session != null && solucion != null) {
                val input = EditText(activity)
                // The password variation masks the signature key as it is typed.
                input.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                input.hint = "Clave de firma"
                AlertDialog.Builder(activity)
                    .setTitle("Firma Digital")
                    .setView(input)
                    .setPositiveButton("Aceptar") { _, _ ->
                        val firma: String = input.text.toString().trim()
                        // A key that is empty after trimming, for example "   ", shows the
                        // required-field dialog instead of sending.
                        if (firma.isNotEmpty()) {
                            // The form and the solve and cancel buttons stay locked while the
                            // request is pending, so the solution cannot be sent twice.
                            fullScreenProgress.visibility = View.VISIBLE
                            overlayView.visibility = View.VISIBLE
                            scrollViewForm.isEnabled = false
                            btnSolve.isEnabled = false
                            btnCancel.isEnabled = false
                            // copy keeps every form field and only adds the signature.
                            val solucionConFirma = solucion.copy(firma = firma)
                            mapService.putSolucionarOrden(
                                solucionConFirma,
                                session
                            ) { success: Boolean, mensaje: String ->
                                activity.runOnUiThread {
                                    // The locked state is undone on both success and failure, so
                                    // the user can retry after an error.
                                    fullScreenProgress.visibility = View.GONE
                                    overlayView.visibility = View.GONE
                                    scrollViewForm.isEnabled = true
                                    btnSolve.isEnabled = true
                                    btnCancel.isEnabled = true
                                    val builder =
                                        AlertDialog.Builder(activity)
                                            .setTitle(if (success) "Éxito" else "Error")
                                            .setMessage(mensaje)
                                            .setPositiveButton("Aceptar") { dialog, _ ->
                                                dialog.dismiss()
                                                // Only a successful save also closes the order's
                                                // bottom sheet. After an error the sheet stays open
                                                // with the form as entered.
                                                if (success) bottomSheetDialog.dismiss()
                                            }
                                            .setCancelable(false)
                                    val alertDialog = builder.create()
                                    alertDialog.setCanceledOnTouchOutside(false)
                                    alertDialog.show()
                                }
                            }
                        } else {
                            AlertDialog.Builder(activity)
                                .setTitle("Campo requerido")
                                .setMessage("Debe ingresar su clave de firma digital para continuar.")
                                .setPositiveButton("Aceptar", null)
                                .show()
                        }
                    }
                    .setNegativeButton("Cancelar", null)
                    .show()
            }
        }
    }
}
