/*
 * Replaces the contents of the list shared with MacBuscarAdapter in place, then tells the adapter
 * to redraw, so the adapter keeps using the same list instance.
 */
package com.belvomex.tecnicosaitel

import com.belvomex.tecnicosaitel.models.ActivoMac

class MacBusquedaCallback(
    private val macsEncontradas: MutableList<ActivoMac>,
    private val adapter: MacBuscarAdapter
) : (List<ActivoMac>) -> Unit {
    override fun invoke(lista: List<ActivoMac>) {
        macsEncontradas.clear()
        macsEncontradas.addAll(lista)
        adapter.notifyDataSetChanged()
    }

}
