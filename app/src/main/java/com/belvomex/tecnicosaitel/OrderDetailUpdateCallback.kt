package com.belvomex.tecnicosaitel

import android.view.View
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belvomex.tecnicosaitel.models.OrdenTrabajo
import com.belvomex.tecnicosaitel.models.UserSession

/**
 * Callback cuando se obtiene el detalle actualizado de la orden.
 *
 * Solicita la ubicación actual y actualiza la visibilidad de los botones según
 * el empleado asignado, el inicio de la visita y si la orden está solucionada.
 *
 * @param mapActivity Instancia del MapActivity
 * @param btnShowDirections Botón para mostrar direcciones
 * @param session Datos de sesión del usuario
 * @param btnStartVisit Botón para iniciar visita
 * @param btnSolve Botón para solucionar orden
 * @param btnCancel Botón para cancelar orden
 * @param btnReagendar Botón para reagendar orden
 * @param btnObservacion Botón para ver observaciones
 * @param bottomSheetDialog Diálogo del bottom sheet
 * @param idHojaRuta ID de la hoja de ruta
 */
internal class OrderDetailUpdateCallback(
  private val mapActivity: MapActivity,
  private val btnShowDirections: Button,
  private val session: UserSession,
  private val btnStartVisit: Button,
  private val btnSolve: Button,
  private val btnCancel: Button,
  private val btnReagendar: Button,
  private val btnObservacion: Button,
  private val bottomSheetDialog: BottomSheetDialog,
  private val idHojaRuta: Int
) : (OrdenTrabajo?) -> Unit {

  override fun invoke(updatedOrderDetail: OrdenTrabajo?) {
    // A null detail changes nothing. No location is requested and every button keeps its current
    // visibility.
    updatedOrderDetail?.let { order ->
      mapActivity.obtenerUbicacionActual(
        OrderLocationDismissCallback(
          bottomSheetDialog,
          mapActivity,
          order,
          idHojaRuta
        )
      )
      // Directions show only to the assigned employee before the visit starts. Unlike the other
      // buttons, this rule ignores solucionado.
      btnShowDirections.visibility =
        if (session.idEmpleado == order.idEmpleado && order.fechaInicioVisita == null) View.VISIBLE else View.GONE
      // Start visit is the opposite of the buttons below. It shows only for the assigned employee,
      // with no visit start yet and the order not solved.
      btnStartVisit.visibility =
        if (session.idEmpleado != order.idEmpleado || order.fechaInicioVisita != null || order.solucionado) View.GONE else View.VISIBLE
      // Solve and cancel need the assigned employee, the visit started and the order not solved.
      // Reschedule and observation, as in OrderDetailHandler, need the visit not yet started.
      btnSolve.visibility =
        if (session.idEmpleado != order.idEmpleado || order.fechaInicioVisita == null || order.solucionado) View.GONE else View.VISIBLE
      btnCancel.visibility =
        if (session.idEmpleado != order.idEmpleado || order.fechaInicioVisita == null || order.solucionado) View.GONE else View.VISIBLE
      btnReagendar.visibility =
        if (session.idEmpleado != order.idEmpleado || order.fechaInicioVisita != null || order.solucionado) View.GONE else View.VISIBLE
      btnObservacion.visibility =
        if (session.idEmpleado != order.idEmpleado || order.fechaInicioVisita != null || order.solucionado) View.GONE else View.VISIBLE
    }
  }
}
