package com.belvomex.tecnicosaitel

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.belvomex.tecnicosaitel.models.EmpleadoBase
import com.belvomex.tecnicosaitel.models.Sucursal
import com.belvomex.tecnicosaitel.models.Ubicacion
import com.belvomex.tecnicosaitel.models.UserSession
import kotlin.jvm.internal.Ref

class SucursalSelectionListener(
    private val sucursalesConTodos: List<Sucursal>,
    private val mapActivity: MapActivity,
    private val session: UserSession,
    private val empleadoSeleccionado: Ref.ObjectRef<EmpleadoBase?>,
    private val spinnerProvincia: Spinner,
    private val spinnerCanton: Spinner,
    private val spinnerParroquia: Spinner,
    private val spinnerEmpleados: Spinner,
    private val provincia: String,
    private val canton: String,
    private val parroquia: String
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val sucursalSeleccionada = sucursalesConTodos[position]
        // A fresh holder is made for each selection and handed to EmpleadosLoadedCallback, so it
        // starts empty rather than holding a previous branch's employees.
        val listaEmpleados = Ref.ObjectRef<List<EmpleadoBase>>().apply { element = mutableListOf() }

        // Actualizar ViewModel
        mapActivity.filterViewModel.selectedSucursal.value = sucursalSeleccionada

        // Cargar empleados
        if (sucursalSeleccionada.idSucursal != 0) {
            // Employees are loaded by the branch id and delivered to the callback together with
            // the employee spinner and the shared selection holder.
            mapActivity.mapService.loadEmpleadosHoja(
                session,
                sucursalSeleccionada.idSucursal,
                EmpleadosLoadedCallback(listaEmpleados, mapActivity, spinnerEmpleados, empleadoSeleccionado, session)
            )
        } else {
            // empleadoSeleccionado is a Ref shared with whoever built this listener, so clearing
            // it here is seen outside this class too.
            empleadoSeleccionado.element = null
        }

        // Actualizar provincias
        if (sucursalSeleccionada.idSucursal != 0) {
            val provincias = listOf(Ubicacion(0, 0, "TODOS", "")) +
                    sucursalSeleccionada.provincias.map { Ubicacion(it.idUbicacion, it.idPadre, it.ubicacion, it.codigoTelefono) }

            val provinciaAdapter = ArrayAdapter(
                mapActivity,
                android.R.layout.simple_spinner_dropdown_item,
                provincias
            )
            spinnerProvincia.adapter = provinciaAdapter

            // Establecer selección inicial
            val indexProvincia = provincias.indexOfFirst {
                it.ubicacion.equals(provincia, ignoreCase = true)
            }
            spinnerProvincia.setSelection(if (indexProvincia > 0) indexProvincia else 0)

            // Configurar listener para provincias
            spinnerProvincia.onItemSelectedListener = ProvinciaSelectionListener(
                provincias,
                mapActivity,
                spinnerCanton,
                spinnerParroquia,
                session,
                canton,
                parroquia
            )
        } else {
            // Resetear provincias cuando se selecciona TODOS
            mapActivity.setupSpinnerWithDefault(spinnerProvincia, listOf("TODOS"))
            mapActivity.setupSpinnerWithDefault(spinnerCanton, listOf("TODOS"))
            mapActivity.setupSpinnerWithDefault(spinnerParroquia, listOf("TODOS"))
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        mapActivity.setupSpinnerWithDefault(spinnerProvincia, listOf("TODOS"))
        mapActivity.setupSpinnerWithDefault(spinnerCanton, listOf("TODOS"))
        mapActivity.setupSpinnerWithDefault(spinnerParroquia, listOf("TODOS"))
    }
}
