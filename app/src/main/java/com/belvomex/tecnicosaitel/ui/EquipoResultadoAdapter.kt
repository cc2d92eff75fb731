/*
 * Shows ActivoMac search results in a list by reusing the item_material_result layout. The
 * description goes in its textDescripcion view and the asset code, prefixed with "Código:", goes
 * in its textStock view.
 */
package com.belvomex.tecnicosaitel.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.belvomex.tecnicosaitel.R
import com.belvomex.tecnicosaitel.models.ActivoMac

 class EquipoResultadoAdapter(
    private val layoutContext: Context,
    equiposEncontrados: List<ActivoMac>,
    resource: Int
) : ArrayAdapter<ActivoMac>(layoutContext, resource, equiposEncontrados) {

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {

        // A recycled row is reused. A new one is inflated only when none is given, and it is not
        // attached to parent because the list adds it itself.
        val view = convertView ?:
        LayoutInflater.from(layoutContext)
            .inflate(
                R.layout.item_material_result,
                parent,
                false
            )

        val equipo = getItem(position)

        //  REUTILIZAMOS EL LAYOUT EXISTENTE
        val tvNombre = view.findViewById<TextView>(R.id.textDescripcion)

        val tvCodigo = view.findViewById<TextView>(R.id.textStock)

        tvNombre.text =
            equipo?.descripcion

        tvCodigo.text =
            "Código: ${equipo?.codigoActivo}"

        return view
    }
}
