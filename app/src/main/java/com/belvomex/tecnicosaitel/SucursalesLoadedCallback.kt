package com.belvomex.tecnicosaitel

import android.widget.ArrayAdapter
import android.widget.Spinner
import com.belvomex.tecnicosaitel.models.EmpleadoBase
import com.belvomex.tecnicosaitel.models.Sucursal
import com.belvomex.tecnicosaitel.models.UserSession
import kotlin.jvm.internal.Ref

/**
 * Fills the branch spinner once branches arrive, then wires its selection listener with the
 * location names captured earlier.
 */
internal class SucursalesLoadedCallback(
    private val activity: MapActivity,
    private val spinnerSucursal: Spinner,
    private val session: UserSession,
    private val empleadoSeleccionado: Ref.ObjectRef<EmpleadoBase?>,
    private val spinnerProvincia: Spinner,
    private val spinnerCanton: Spinner,
    private val spinnerParroquia: Spinner,
    private val spinnerEmpleados: Spinner,
    private val provincia: String,
    private val canton: String,
    private val parroquia: String
) : (List<Sucursal>) -> Unit {
    override fun invoke(sucursales: List<Sucursal>) {
        // The extra entry has id 0 and always sits at position 0, so real branches start at
        // position 1; two loaded branches give three rows.
        val sucursalesConTodos = listOf(Sucursal(0, "TODOS", emptyList())) + sucursales

        // ArrayAdapter shows each row through the item's toString.
        val sucursalAdapter = ArrayAdapter(
            activity, android.R.layout.simple_spinner_dropdown_item, sucursalesConTodos
        )

        spinnerSucursal.adapter = sucursalAdapter

        // Seleccionar por defecto la sucursal con idSucursal = 1
        val sucursalDefaultIndex = sucursalesConTodos.indexOfFirst { it.idSucursal == 1 }
        spinnerSucursal.setSelection(if (sucursalDefaultIndex != -1) sucursalDefaultIndex else 0)

        // Configurar el listener del Spinner Sucursal
        spinnerSucursal.onItemSelectedListener = SucursalSelectionListener(
            sucursalesConTodos,
            activity,
            session,
            empleadoSeleccionado,
            spinnerProvincia,
            spinnerCanton,
            spinnerParroquia,
            spinnerEmpleados,
            provincia,
            canton,
            parroquia
        )
    }
}
