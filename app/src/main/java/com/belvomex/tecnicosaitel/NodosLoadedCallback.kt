/*
 * Receives the available nodes and opens the searchable dropdown, with NodoSelectedCallback
 * handling the pick. If the list is empty, no dropdown opens and a toast explains why.
 */
package com.belvomex.tecnicosaitel

import android.widget.AutoCompleteTextView
import android.widget.Toast
import com.belvomex.tecnicosaitel.models.ItemNodo

internal class NodosLoadedCallback(
    private val activity: MapActivity,
    private val autoCompleteNodo: AutoCompleteTextView
) : (List<ItemNodo>) -> Unit {
    override fun invoke(nodos: List<ItemNodo>) {
        if (nodos.isNotEmpty()) {
            activity.showDropdownWithSearch(nodos, NodoSelectedCallback(autoCompleteNodo, activity))
        } else {
            Toast.makeText(
                activity,
                "No se encontraron nodos disponibles",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
