/*
 * A selection listener for a sector spinner that reads the chosen sector by position from the list
 * it holds.
 */
package com.belvomex.tecnicosaitel

import android.view.View
import android.widget.AdapterView
import com.belvomex.tecnicosaitel.models.Sector

class MapActivitySpinnerSectorListener(
    private val sectoresOrdenados: List<Sector>
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The position indexes sectoresOrdenados directly, so that list must be in the spinner's
        // item order.
        val sector = sectoresOrdenados[position]

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

}
