package com.belvomex.tecnicosaitel.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import com.belvomex.tecnicosaitel.models.ActivoMac
import com.belvomex.tecnicosaitel.models.UserSession
import com.belvomex.tecnicosaitel.services.MapService

/**
 * Searches the technician's equipment as the user types and refills the shared result list.
 */
class BusquedaEquipoTextWatcher(

    private val context: Context,
    private val idEmpleado: Int,
    private val session: UserSession,
    private val equiposEncontrados: MutableList<ActivoMac>,
    private val adapter: EquipoResultadoAdapter

) : TextWatcher {

    // The text of the latest search; a response to an earlier one is dropped.
    private var ultimaBusqueda = ""

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {

        val texto = s.toString()
        ultimaBusqueda = texto

        // An empty field sends no request and leaves the previous results showing.
        if (texto.length >= 1) {

            // Each keystroke starts a separate request with its own callback. Only the response to
            // the latest text fills the list.
            MapService(context).getMacTecnico(
                idEmpleado,
                texto,
                session
            ) { lista -> if (texto == ultimaBusqueda) EquiposEncontradosCallback(equiposEncontrados, adapter)(lista) }
        }
    }

    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {}
}
