/*
 * Lists route-sheet orders and decides, per row, which actions the signed-in employee sees. Each
 * bind reads the stored session and fills the text fields. It then compares the session's
 * idEmpleado with the order's responsible technician, or with the requester and addressee of the
 * order's first solicitud, whose estado picks the status icon and colour. Row taps and both
 * buttons only forward the bound HojaRutaOrden to the callbacks passed in, so the caller does the
 * real work.
 */
package com.belvomex.tecnicosaitel.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belvomex.tecnicosaitel.R
import com.belvomex.tecnicosaitel.models.HojaRutaOrden
import com.belvomex.tecnicosaitel.utils.SessionManager

/**
 * items is read by position both when binding and inside the row click listener, so the list must
 * not change without a matching notify call.
 */
class DetalleHojaRutaAdapter(
    private val context: Context,
    private val items: List<HojaRutaOrden>,
    private val onItemClick: (HojaRutaOrden) -> Unit,
    private val onSolicitudClick: (HojaRutaOrden) -> Unit,
    private val onAceptarSolicitudClick: (HojaRutaOrden) -> Unit
) : RecyclerView.Adapter<DetalleHojaRutaAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tipoTrabajo: TextView = view.findViewById(R.id.tvTipoTrabajo)
        val numeroOrden: TextView = view.findViewById(R.id.tvNumeroOrden)
        val cliente: TextView = view.findViewById(R.id.tvCliente)
        val direccion: TextView = view.findViewById(R.id.tvDireccion)
        val ip: TextView = view.findViewById(R.id.tvIp)
        val btnSolicitud: Button = view.findViewById(R.id.btnSolicitud)
        val btnAprobar: Button = view.findViewById(R.id.btnAprobar)

        init {
            // The item is looked up by adapterPosition at click time, not captured once, because
            // this holder is reused for other positions.
            view.setOnClickListener { onItemClick(items[adapterPosition]) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_detalle_hoja_ruta, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val sessionManager = SessionManager(context)
        val session = sessionManager.getSession()

        val item = items[position]
        // Only the first solicitud of the order drives the state below; any later ones are
        // ignored.
        val solicitud = item.solicitudes.firstOrNull()

        holder.tipoTrabajo.text = item.tipoTrabajo
        holder.numeroOrden.text = "Nro. ${item.numeroOrden}"
        holder.cliente.text = "👤 ${item.cliente}"
        holder.direccion.text = "📍 ${item.direccion}"
        holder.ip.text = "🌐 ${item.ip}"

        // Acción botón solicitud
        holder.btnSolicitud.setOnClickListener {
            onSolicitudClick(item)
        }

        // Acción botón aprobar
        holder.btnAprobar.setOnClickListener {
            onAceptarSolicitudClick(item)
        }

        // Obtenemos las vistas de layout del item
        val layoutVerPdf = holder.itemView.findViewById<LinearLayout>(R.id.layoutVerPdf)
        val iconEstado = holder.itemView.findViewById<ImageView>(R.id.iconEstado)

        // Si no hay solicitudes aún
        if (item.solicitudes.isEmpty()) {
            // With no solicitud yet, only the order's responsible technician sees btnSolicitud;
            // anyone else sees no action and no PDF link.
            if(session?.idEmpleado == item.idTecnicoResp){
                holder.btnSolicitud.visibility = View.VISIBLE
                layoutVerPdf.visibility = View.GONE
                holder.btnAprobar.visibility = View.GONE
            }else{
                holder.btnSolicitud.visibility = View.GONE
                layoutVerPdf.visibility = View.GONE
                holder.btnAprobar.visibility = View.GONE
            }
        } else {
            // Both buttons start hidden, as in the layout, whatever this recycled holder last
            // showed; each branch shows only what its conditions allow.
            layoutVerPdf.visibility = View.VISIBLE
            holder.btnSolicitud.visibility = View.GONE
            holder.btnAprobar.visibility = View.GONE

            // lowercase() makes the match case-insensitive, so "G" and "g" both take the first
            // branch; a null estado falls to else.
            when (solicitud?.estado?.lowercase()) {
                "g" -> { // Generado
                    iconEstado.setImageResource(R.drawable.ic_generado)
                    iconEstado.setColorFilter(Color.GRAY)
                    if(session?.idEmpleado == solicitud?.idEmpleadoSolicitud){
                        holder.btnSolicitud.visibility = View.GONE
                    }

                    // The addressee gets the approve button in place of the PDF link; this check
                    // runs after the requester check, so when one employee is both, this one
                    // decides.
                    if(session?.idEmpleado == solicitud?.idEmpleadoDirigidoA){
                        holder.btnSolicitud.visibility = View.GONE
                        layoutVerPdf.visibility = View.GONE
                        holder.btnAprobar.visibility = View.VISIBLE
                    }
                }
                "a" -> { // Aprobado
                    iconEstado.setImageResource(R.drawable.ic_aprobado)
                    iconEstado.setColorFilter(Color.GREEN)
                    // For an approved solicitud neither button shows for anyone, while the icon
                    // and PDF link stay visible.
                    if(session?.idEmpleado == solicitud?.idEmpleadoSolicitud){
                        holder.btnSolicitud.visibility = View.GONE
                        holder.btnAprobar.visibility = View.GONE
                    }

                    if(session?.idEmpleado == solicitud?.idEmpleadoDirigidoA){
                        holder.btnSolicitud.visibility = View.GONE
                        holder.btnAprobar.visibility = View.GONE
                    }
                }
                "r" -> { // Rechazado
                    iconEstado.setImageResource(R.drawable.ic_rechazado)
                    iconEstado.setColorFilter(Color.RED)
                    // Only the requester of a rejected solicitud gets btnSolicitud back. Example:
                    // requester 7, addressee 9; session 7 sees it, sessions 9 or 12 do not, and if
                    // 7 were also the addressee the next check would hide it again.
                    if(session?.idEmpleado == solicitud?.idEmpleadoSolicitud){
                        holder.btnSolicitud.visibility = View.VISIBLE
                        holder.btnAprobar.visibility = View.GONE
                    }
                    if(session?.idEmpleado == solicitud?.idEmpleadoDirigidoA){
                        holder.btnSolicitud.visibility = View.GONE
                        holder.btnAprobar.visibility = View.GONE
                    }
                }
                else -> {
                    // Any other estado shows no action and also hides the PDF link that was made
                    // visible before the when.
                    holder.btnSolicitud.visibility = View.GONE
                    holder.btnAprobar.visibility = View.GONE
                    layoutVerPdf.visibility = View.GONE
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
