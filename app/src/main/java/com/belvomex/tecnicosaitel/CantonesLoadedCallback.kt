package com.belvomex.tecnicosaitel

import android.widget.ArrayAdapter
import android.widget.Spinner
import com.belvomex.tecnicosaitel.models.Ubicacion
import com.belvomex.tecnicosaitel.models.UserSession

class CantonesLoadedCallback(
    private val mapActivity: MapActivity,
    private val spinnerCanton: Spinner,
    private val canton: String,
    private val spinnerParroquia: Spinner,
    private val session: UserSession,
    private val parroquia: String
) : (List<Ubicacion>) -> Unit {

    /**
     * Fills the canton spinner from a province's cantons and preselects the stored canton name,
     * ignoring case. It then wires selection to the parish level.
     */
    override fun invoke(cantonesResponse: List<Ubicacion>) {
        val cantones = listOf(Ubicacion(0, 0, "TODOS", "")) +
                cantonesResponse.map { Ubicacion(it.idUbicacion, it.idPadre, it.ubicacion, it.codigoTelefono) }

        val cantonAdapter = ArrayAdapter(
            mapActivity,
            android.R.layout.simple_spinner_dropdown_item,
            cantones
        )
        spinnerCanton.adapter = cantonAdapter

        val indexCanton = cantones.indexOfFirst {
            it.ubicacion.equals(canton, ignoreCase = true)
        }
        spinnerCanton.setSelection(if (indexCanton > 0) indexCanton else 0)

        // Configurar listener
        spinnerCanton.onItemSelectedListener = CantonSelectionListener(
            cantones,
            mapActivity,
            spinnerParroquia,
            session,
            parroquia
        )
    }
}
