/*
 * Lists connected ports in rows from item_puerto, each showing "Puerto: n" and "Estado: text". It
 * takes PuertosConetado from the models package, not the Puerto class kept beside it here. Rows
 * have no click handling and the list is fixed at construction.
 */
package com.belvomex.tecnicosaitel.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belvomex.tecnicosaitel.R
import com.belvomex.tecnicosaitel.models.PuertosConetado

class PuertosAdapter(private val puertos: List<PuertosConetado>) :
    RecyclerView.Adapter<PuertosAdapter.PuertoViewHolder>() {

    /**
     * A nested, not inner, class: it holds no reference to the adapter because it needs none of
     * the adapter's state.
     */
    class PuertoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val puertoText: TextView = view.findViewById(R.id.tvPuerto)
        val estadoText: TextView = view.findViewById(R.id.tvEstado)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PuertoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_puerto, parent, false)
        return PuertoViewHolder(view)
    }

    override fun onBindViewHolder(holder: PuertoViewHolder, position: Int) {
        val puerto = puertos[position]
        holder.puertoText.text = "Puerto: ${puerto.puerto}"
        holder.estadoText.text = "Estado: ${puerto.txtEstadoServicio}"
    }

    override fun getItemCount(): Int = puertos.size
}
