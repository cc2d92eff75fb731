/*
 * An item click listener for an AdapterView. Each click passes the list, activity, context,
 * layout, text field and dialog it was built with to MapActivity.handleItemClick.
 */
package com.belvomex.tecnicosaitel

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog

class ListItemClickListener(
    private val list: List<*>,
    private val activity: MapActivity,
    private val context: Context,
    private val layout: LinearLayout,
    private val text: EditText,
    private val dialog: AlertDialog
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The click's own parent, view, position and id come after the fixed fields. Because the
        // list is typed List<*>, its element type is not checked here.
        MapActivity.handleItemClick(
            list,
            activity,
            context,
            layout,
            text,
            dialog,
            parent,
            view,
            position,
            id
        )
    }

}
