/*
 * Handles picking an employee. It stores the choice in a shared reference, which
 * FirmaSolicitudCallback later reads when sending the request, then shows that employee's name and
 * photo through mostrarEmpleadoSeleccionado.
 */
package com.belvomex.tecnicosaitel.ui

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belvomex.tecnicosaitel.models.Empleado
import kotlin.jvm.internal.Ref

class EmpleadoSeleccionadoCallback(

    private val empleadoSeleccionado: Ref.ObjectRef<Empleado?>,
    private val layoutEmpleadoSeleccionado: LinearLayout,
    private val tvEmpleadoNombre: TextView,
    private val fragment: FormularioSolicitudFragment,
    private val imgEmpleadoFoto: ImageView

) : (Empleado) -> Unit {

    override fun invoke(emp: Empleado) {

        // Overwrites any earlier pick, so the last selection wins.
        empleadoSeleccionado.element = emp

        mostrarEmpleadoSeleccionado(
            layoutEmpleadoSeleccionado,
            tvEmpleadoNombre,
            fragment,
            imgEmpleadoFoto,
            emp
        )
    }
}
