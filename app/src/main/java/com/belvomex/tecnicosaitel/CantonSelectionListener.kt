package com.belvomex.tecnicosaitel

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import com.belvomex.tecnicosaitel.models.Ubicacion
import com.belvomex.tecnicosaitel.models.UserSession

class CantonSelectionListener(
    private val cantones: List<Ubicacion>,
    private val mapActivity: MapActivity,
    private val spinnerParroquia: Spinner,
    private val session: UserSession,
    private val parroquia: String
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, cantonPosition: Int, id: Long) {
        // The position indexes cantones directly, so this list must be the one backing the
        // spinner's adapter, in the same order.
        val cantonSeleccionado = cantones[cantonPosition]

        // Actualizar ViewModel
        mapActivity.filterViewModel.selectedCanton.value = cantonSeleccionado

        if (cantonSeleccionado.idUbicacion == 0) {
            mapActivity.setupSpinnerWithDefault(spinnerParroquia, listOf("TODOS"))
        } else {
            mapActivity.mapService.loadUbicaciones(
                session,
                cantonSeleccionado.idUbicacion,
                ParroquiasLoadedCallback(mapActivity, spinnerParroquia, parroquia)
            )
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        mapActivity.setupSpinnerWithDefault(spinnerParroquia, listOf("TODOS"))
    }
}
