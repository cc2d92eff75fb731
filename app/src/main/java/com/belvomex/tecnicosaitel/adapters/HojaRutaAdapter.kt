/*
 * Shows a fixed list of route sheets in rows inflated from item_hoja_ruta, each with the sheet
 * number, start and end dates and the technician. Every row offers three taps: the two image
 * buttons report through one shared callback tagged with a ButtonType, and the whole card reports
 * through a separate callback. The list is read by reference on each bind, and the adapter has no
 * method to swap it or signal changes.
 */
package com.belvomex.tecnicosaitel.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belvomex.tecnicosaitel.R
import com.belvomex.tecnicosaitel.models.HojaRuta

class HojaRutaAdapter(
    private val hojas: List<HojaRuta>,
    private val onButtonClick: (HojaRuta, ButtonType) -> Unit,
    private val onCardClick: (HojaRuta) -> Unit
) : RecyclerView.Adapter<HojaRutaAdapter.HojaRutaViewHolder>() {

    /**
     * Lets one callback serve both buttons; the receiver branches on this value to tell a
     * show-route tap from a GPX-download tap.
     */
    enum class ButtonType { SHOW_ROUTE, DOWNLOAD_GPX }

    inner class HojaRutaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val numeroHoja: TextView = itemView.findViewById(R.id.tvNumeroHoja)
        val fechaInicio: TextView = itemView.findViewById(R.id.tvFechaInicio)
        val fechaFin: TextView = itemView.findViewById(R.id.tvFechaFin)
        val tecnico: TextView = itemView.findViewById(R.id.tvTecnico)
        val btnShowRoute: ImageButton = itemView.findViewById(R.id.btnShowRoute)
        val btnDownloadRoute: ImageButton = itemView.findViewById(R.id.btnDownloadRoute)
        val card: View = itemView.findViewById(R.id.cardHojaRuta)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HojaRutaViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_hoja_ruta, parent, false)
        return HojaRutaViewHolder(view)
    }

    override fun onBindViewHolder(holder: HojaRutaViewHolder, position: Int) {
        val hoja = hojas[position]
        holder.numeroHoja.text = "Número de Hoja: ${hoja.numHojaRuta}"
        holder.fechaInicio.text = "Fecha: ${hoja.fecha}"
        holder.fechaFin.text = "Fecha Fin: ${hoja.fechaFin}"
        // A null technician shows as "Técnico: No asignado" instead of the text "null".
        holder.tecnico.text = "Técnico: ${hoja.tecnico ?: "No asignado"}"

        // Listeners are set again on every bind, so a recycled holder reports the sheet it now
        // shows; each closure captures hoja at bind time.
        holder.btnShowRoute.setOnClickListener {
            onButtonClick(hoja, ButtonType.SHOW_ROUTE)
        }
        holder.btnDownloadRoute.setOnClickListener {
            onButtonClick(hoja, ButtonType.DOWNLOAD_GPX)
        }
        holder.card.setOnClickListener {
            onCardClick(hoja)
        }
    }

    override fun getItemCount(): Int = hojas.size
}
