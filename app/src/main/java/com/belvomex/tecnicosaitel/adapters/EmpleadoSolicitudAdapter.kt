package com.belvomex.tecnicosaitel.adapters

import android.graphics.BitmapFactory
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belvomex.tecnicosaitel.R
import com.belvomex.tecnicosaitel.models.Empleado

/**
 * Shows each employee's full name and photo. A tap passes that employee to onItemClick.
 */
class EmpleadoSolicitudAdapter(
    private var empleados: List<Empleado>,
    private val onItemClick: (Empleado) -> Unit
) : RecyclerView.Adapter<EmpleadoSolicitudAdapter.EmpleadoViewHolder>() {

    inner class EmpleadoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgEmpleado: ImageView = view.findViewById(R.id.ivFotoEmpleado)
        val tvNombre: TextView = view.findViewById(R.id.tvNombreEmpleado)

        init {
            view.setOnClickListener {
                // Reads the list at tap time, so after actualizarLista the tap resolves against
                // the new list, not the one present when the holder was built. Before the next
                // layout the row may have no position yet, and the tap is ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val empleado = empleados[adapterPosition]
                onItemClick(empleado)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmpleadoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_empleado, parent, false)
        return EmpleadoViewHolder(view)
    }

    override fun onBindViewHolder(holder: EmpleadoViewHolder, position: Int) {
        val empleado = empleados[position]
        holder.tvNombre.text = "${empleado.nombre} ${empleado.apellido}"

        // Mostrar imagen desde el campo 'documento' (base64)
        if (!empleado.documento.isNullOrEmpty()) {
            // Decoding runs again on every bind. If the bytes are not an image, decodeByteArray
            // returns null and the view shows no image rather than ic_person.
            val imageBytes = Base64.decode(empleado.documento, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            holder.imgEmpleado.setImageBitmap(bitmap)
        } else {
            holder.imgEmpleado.setImageResource(R.drawable.ic_person)
        }
    }

    override fun getItemCount(): Int = empleados.size

    /**
     * Replaces the whole list. notifyDataSetChanged rebinds every row because no per-item changes
     * are computed.
     */
    fun actualizarLista(nuevaLista: List<Empleado>) {
        empleados = nuevaLista
        notifyDataSetChanged()
    }
}
