/*
 * Applies a node picked from the dropdown. It writes the node name into the text box, toasts its
 * id and name, and stores the id on the activity as the selected node.
 */
package com.belvomex.tecnicosaitel

import android.widget.AutoCompleteTextView
import android.widget.Toast
import com.belvomex.tecnicosaitel.models.ItemNodo

internal class NodoSelectedCallback(
    private val autoCompleteNodo: AutoCompleteTextView,
    private val activity: MapActivity
) : (ItemNodo) -> Unit {
    override fun invoke(selectedNodo: ItemNodo) {
        autoCompleteNodo.setText(selectedNodo.nodo)
        Toast.makeText(
            activity,
            "ID: ${selectedNodo.idNodo}, Nodo: ${selectedNodo.nodo}",
            Toast.LENGTH_SHORT
        ).show()

        activity.selectedIdNodo = selectedNodo.idNodo
    }
}
