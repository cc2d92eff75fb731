/*
 * Runs when the branch's employee sheet arrives and rebuilds, in place, the list both Refs share
 * with the caller, then swaps the adapter, sets the starting selection and installs a listener.
 * That listener reads listaEmpleados.element on every selection, so it always indexes the newest
 * list, not the one captured at install time.
 */
package com.belvomex.tecnicosaitel

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import com.belvomex.tecnicosaitel.adapters.EmpleadoAdapter
import com.belvomex.tecnicosaitel.models.EmpleadoBase
import com.belvomex.tecnicosaitel.models.EmpleadoHoja
import com.belvomex.tecnicosaitel.models.UserSession
import kotlin.jvm.internal.Ref

/**
 * Fills the employee spinner with the branch's employees: a header row (negative id) before the
 * active ones and another before the former ones. The session's own employee is preselected when
 * the branch has it; otherwise the first header shows and no employee is picked.
 */
internal class EmpleadosLoadedCallback(
    private val listaEmpleados: Ref.ObjectRef<List<EmpleadoBase>>,
    private val mapActivity: MapActivity,
    private val spinnerEmpleados: Spinner,
    private val empleadoSeleccionado: Ref.ObjectRef<EmpleadoBase?>,
    private val session: UserSession
) : (EmpleadoHoja) -> Unit {
    override fun invoke(empleados: EmpleadoHoja) {
        // Headers get ids -1 and -2, and the listener treats any negative id as "no employee".
        listaEmpleados.element = listOf(EmpleadoBase(-1, "EMPLEADOS ACTIVOS")) + empleados.activos +
                listOf(EmpleadoBase(-2, "EX EMPLEADOS")) + empleados.exEmpleados

        spinnerEmpleados.adapter = EmpleadoAdapter(mapActivity, listaEmpleados.element)

        // indexOfFirst gives -1 when the session's employee is not in this branch; position 0, the
        // active header, is then shown.
        val indexEmpleado = listaEmpleados.element.indexOfFirst { it.idEmpleado == session.idEmpleado }
        spinnerEmpleados.setSelection(if (indexEmpleado != -1) indexEmpleado else 0)
        // getOrNull(-1) is null, so an employee who is not found leaves nothing selected. The Ref
        // is set here because the listener is attached only after setSelection.
        empleadoSeleccionado.element = listaEmpleados.element.getOrNull(indexEmpleado)

        spinnerEmpleados.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A header shown in the closed spinner stands for no employee. The position may
                // still be the previous branch's while a new list is set.
                val empleado = listaEmpleados.element.getOrNull(position)
                empleadoSeleccionado.element = empleado?.takeIf { it.idEmpleado >= 0 }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                empleadoSeleccionado.element = null
            }
        }
    }
}
