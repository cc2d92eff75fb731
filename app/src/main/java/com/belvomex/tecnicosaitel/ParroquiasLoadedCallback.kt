package com.belvomex.tecnicosaitel

import android.widget.ArrayAdapter
import android.widget.Spinner
import com.belvomex.tecnicosaitel.models.Ubicacion

class ParroquiasLoadedCallback(
    private val mapActivity: MapActivity,
    private val spinnerParroquia: Spinner,
    private val parroquia: String
) : (List<Ubicacion>) -> Unit {

    override fun invoke(parroquiasResponse: List<Ubicacion>) {
        val parroquias = listOf(Ubicacion(0, 0, "TODOS", "")) +
                parroquiasResponse.map { Ubicacion(it.idUbicacion, it.idPadre, it.ubicacion, it.codigoTelefono) }

        val parroquiaAdapter = ArrayAdapter(
            mapActivity,
            android.R.layout.simple_spinner_dropdown_item,
            parroquias
        )
        spinnerParroquia.adapter = parroquiaAdapter

        val indexParroquia = parroquias.indexOfFirst {
            it.ubicacion.equals(parroquia, ignoreCase = true)
        }
        spinnerParroquia.setSelection(if (indexParroquia > 0) indexParroquia else 0)
    }
}
