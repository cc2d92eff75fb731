/*
 * Searches the installation's MACs as the user types. Each text change sends a remote query for
 * the current text, and the reply replaces the contents of the list shared with
 * MacRetiradaAdapter. A reply for text that is no longer current is ignored, so only the newest
 * query fills the list.
 */
package com.belvomex.tecnicosaitel

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import com.belvomex.tecnicosaitel.models.ActivoMac
import com.belvomex.tecnicosaitel.models.UserSession
import com.belvomex.tecnicosaitel.services.MapService

class MacRetiradaTextWatcher(
    private val session: UserSession?,
    private val context: Context,
    private val idInstalacion: Int,
    private val macsEncontradas: MutableList<ActivoMac>,
    private val adapter: MacRetiradaAdapter
): TextWatcher {

    // The text of the latest search; a response to an earlier one is dropped.
    private var ultimaBusqueda = ""

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val texto = s.toString()
        // This is set before the request is sent. If the user types "a" and then "ab", a late
        // reply for "a" fails the check below and is discarded.
        ultimaBusqueda = texto
        // Empty text or a missing session sends no query, and the list keeps its earlier results.
        if (texto.length >= 1 && session != null) {
            val mapService = MapService(context)
            mapService.getMacCliente(
                idInstalacion,
                texto,
                session
            ) { lista ->
                if (texto != ultimaBusqueda) return@getMacCliente
                macsEncontradas.clear()
                macsEncontradas.addAll(lista)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
