/*
 * Adapter for the MAC search results, with one ActivoMac per row.
 */
package com.belvomex.tecnicosaitel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.belvomex.tecnicosaitel.models.ActivoMac

class MacBuscarAdapter(
    activity: MapActivity,
    macsEncontradas: List<ActivoMac>,
    resource: Int
) : ArrayAdapter<ActivoMac>(activity, resource, macsEncontradas) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused when one is passed in; otherwise item_mac_descripcion is
        // inflated without attaching it, because the list attaches the row itself.
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.item_mac_descripcion, parent, false)
        val item = getItem(position)
        item?.let {
            view.findViewById<TextView>(R.id.txtMac).text = it.descripcion
            // The txtMac view shows the description, and txtDescripcion shows the asset code; a
            // null code reads "MAC: N/A".
            view.findViewById<TextView>(R.id.txtDescripcion).text =
                "MAC: ${it.codigoActivo ?: "N/A" }"
        }
        return view
    }

}
