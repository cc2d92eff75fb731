/*
 * Shows ItemNodo names in a RecyclerView list. filterList swaps in a new list and redraws every
 * row, and tapping a row passes its ItemNodo to onItemClick.
 */
package com.belvomex.tecnicosaitel.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belvomex.tecnicosaitel.R
import com.belvomex.tecnicosaitel.models.ItemNodo

class DropdownAdapter(
    private var items: List<ItemNodo>,
    private val onItemClick: (ItemNodo) -> Unit
) : RecyclerView.Adapter<DropdownAdapter.ViewHolder>() {

    inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The row's root view is cast to TextView, so item_dropdown must have a TextView as its
         * root. The listener is set again on each bind so it reports the item now shown.
         */
        fun bind(item: ItemNodo) {
            (view as TextView).text = item.nodo
            view.setOnClickListener { onItemClick(item) }
        }
    }

    fun filterList(filteredItems: List<ItemNodo>) {
        items = filteredItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_dropdown, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size
}
