/*
 * Adapter for the MAC results of the retirement search, with one ActivoMac per row shown in
 * item_material_result.
 */
package com.belvomex.tecnicosaitel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.belvomex.tecnicosaitel.models.ActivoMac

class MacRetiradaAdapter(
    private val appContext: Context,
    macsEncontradas: List<ActivoMac>,
    resource: Int
) : ArrayAdapter<ActivoMac>(appContext, resource, macsEncontradas) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused when present; otherwise the row is inflated with appContext,
        // not attached, because the list attaches it.
        val view = convertView ?: LayoutInflater.from(appContext)
            .inflate(R.layout.item_material_result, parent, false)

        val mac = getItem(position)
        view.findViewById<TextView>(R.id.textDescripcion).text = mac?.descripcion
        // The textStock view shows the asset code with a "Código:" prefix.
        view.findViewById<TextView>(R.id.textStock).text = "Código: ${mac?.codigoActivo}"


        return view
    }

}
