/*
 * Shows a fixed list of work orders, each row from item_orden with the order number as title and
 * the work-type text as detail. Rows have no click handling, and the list is read by reference, so
 * any change to it must be signalled to the adapter by whoever holds it.
 */
package com.belvomex.tecnicosaitel.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belvomex.tecnicosaitel.R
import com.belvomex.tecnicosaitel.models.OrdenTrabajo

class OrdenAdapter(
    private val ordenes: List<OrdenTrabajo>
) : RecyclerView.Adapter<OrdenAdapter.OrdenViewHolder>() {

    inner class OrdenViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val tvTitulo = view.findViewById<TextView>(R.id.tvTitulo)
        val tvDetalle = view.findViewById<TextView>(R.id.tvDetalle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrdenViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_orden, parent, false)
        return OrdenViewHolder(view)
    }

    /**
     * RecyclerView passes a position below getItemCount, so the index stays within the list.
     */
    override fun onBindViewHolder(holder: OrdenViewHolder, position: Int) {
        val orden = ordenes[position]

        holder.tvTitulo.text = orden.numeroOrden
        holder.tvDetalle.text = orden.txtTipoTrabajo
    }

    override fun getItemCount(): Int = ordenes.size
}
