/*
 * Shows MAC assets in platform simple_list_item_1 rows as "descripcion (codigoActivo)", and a tap
 * passes that asset to onClick. Lists arrive through ListAdapter's submitList, which diffs them
 * against the previous list with DIFF_CALLBACK and updates only the rows that changed.
 */
package com.belvomex.tecnicosaitel.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.belvomex.tecnicosaitel.models.ActivoMac

class MacAdapter(
    private val onClick: (ActivoMac) -> Unit
) : ListAdapter<ActivoMac, MacAdapter.MacViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ActivoMac>() {
            // Row identity is idActivo, so an asset whose other fields change keeps its row and is
            // rebound, not removed and inserted.
            override fun areItemsTheSame(oldItem: ActivoMac, newItem: ActivoMac): Boolean {
                return oldItem.idActivo == newItem.idActivo
            }

            // Uses ActivoMac's equals; when it returns false the row is rebound with the new item.
            override fun areContentsTheSame(oldItem: ActivoMac, newItem: ActivoMac): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MacViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false)
        return MacViewHolder(view)
    }

    override fun onBindViewHolder(holder: MacViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class MacViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView = itemView.findViewById<TextView>(android.R.id.text1)

        fun bind(mac: ActivoMac) {
            textView.text = "${mac.descripcion} (${mac.codigoActivo})"
            // Replaced on each bind so a recycled row calls onClick with the item it now shows.
            itemView.setOnClickListener { onClick(mac) }
        }
    }
}
