/*
 * Replaces the shared result list with a new search response and tells the adapter to redraw, so
 * old and new results never mix.
 */
package com.belvomex.tecnicosaitel.ui

import com.belvomex.tecnicosaitel.models.ActivoMac

class EquiposEncontradosCallback(

    private val equiposEncontrados: MutableList<ActivoMac>,
    private val adapter: EquipoResultadoAdapter

) : (List<ActivoMac>) -> Unit {

    override fun invoke(lista: List<ActivoMac>) {

        equiposEncontrados.clear()
        equiposEncontrados.addAll(lista)
        adapter.notifyDataSetChanged()
    }
}
