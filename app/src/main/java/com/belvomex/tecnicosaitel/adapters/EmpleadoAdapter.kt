/*
 * Feeds EmpleadoBase entries to a spinner, where a negative idEmpleado marks a category heading
 * rather than an employee. isEnabled keeps those headings from being picked. getView and
 * getDropDownView both use createView, so the closed spinner and its open list style rows the same
 * way.
 */
package com.belvomex.tecnicosaitel.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.belvomex.tecnicosaitel.models.EmpleadoBase

class EmpleadoAdapter(
    context: Context,
    private val empleados: List<EmpleadoBase>
) : ArrayAdapter<EmpleadoBase>(context, android.R.layout.simple_spinner_dropdown_item, empleados) {

    // Deshabilitar la categoría
    override fun isEnabled(position: Int): Boolean {
        val empleado = empleados[position]
        // Example: -1 is a disabled heading, while 0 and above can be selected.
        return empleado.idEmpleado >= 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createView(position, convertView, parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createView(position, convertView, parent)
    }

    private fun createView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView may come from another row, which is why the typeface and colour are set in
        // both branches.
        val view = convertView ?: LayoutInflater.from(context).inflate(
            android.R.layout.simple_spinner_dropdown_item,
            parent,
            false
        )

        val textView = view.findViewById<TextView>(android.R.id.text1)
        val empleado = empleados[position]

        textView.text = empleado.empleado

        // Estilo especial si es categoría
        if (empleado.idEmpleado < 0) {
            // Headings get bold dark grey text, and employees normal black, using the same
            // negative-id test as isEnabled.
            textView.setTypeface(null, Typeface.BOLD)
            textView.setTextColor(
                ContextCompat.getColor(context, android.R.color.darker_gray)
            )
        } else {
            textView.setTypeface(null, Typeface.NORMAL)
            textView.setTextColor(ContextCompat.getColor(context, android.R.color.black))
        }

        return view
    }
}
