package com.belvomex.tecnicosaitel

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import com.belvomex.tecnicosaitel.models.Ubicacion
import com.belvomex.tecnicosaitel.models.UserSession

class ProvinciaSelectionListener(
    private val provincias: List<Ubicacion>,
    private val mapActivity: MapActivity,
    private val spinnerCanton: Spinner,
    private val spinnerParroquia: Spinner,
    private val session: UserSession,
    private val canton: String,
    private val parroquia: String
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, provinciaPosition: Int, id: Long) {
        // provincias must be in the same order as the spinner's adapter for this index to pick the
        // right entry.
        val provinciaSeleccionada = provincias[provinciaPosition]

        // Actualizar ViewModel
        mapActivity.filterViewModel.selectedProvincia.value = provinciaSeleccionada

        if (provinciaSeleccionada.idUbicacion == 0) {
            mapActivity.setupSpinnerWithDefault(spinnerCanton, listOf("TODOS"))
            mapActivity.setupSpinnerWithDefault(spinnerParroquia, listOf("TODOS"))
        } else {
            // The province's idUbicacion is passed as the parent whose child locations are loaded.
            mapActivity.mapService.loadUbicaciones(
                session,
                provinciaSeleccionada.idUbicacion,
                CantonesLoadedCallback(
                    mapActivity,
                    spinnerCanton,
                    canton,
                    spinnerParroquia,
                    session,
                    parroquia
                )
            )
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        mapActivity.setupSpinnerWithDefault(spinnerCanton, listOf("TODOS"))
        mapActivity.setupSpinnerWithDefault(spinnerParroquia, listOf("TODOS"))
    }
}
