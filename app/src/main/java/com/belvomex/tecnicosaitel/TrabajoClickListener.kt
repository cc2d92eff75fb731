/*
 * A click listener bound to one work order. Each click passes that order, the activity, session,
 * layout, text field and clicked view to MapActivity.handleTrabajoClick.
 */
package com.belvomex.tecnicosaitel

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.belvomex.tecnicosaitel.models.OrdenTrabajo
import com.belvomex.tecnicosaitel.models.UserSession

class TrabajoClickListener(
    private val activity: MapActivity,
    private val trabajo: OrdenTrabajo,
    private val session: UserSession,
    private val layout: LinearLayout,
    private val text: EditText
) : View.OnClickListener {

    override fun onClick(view: View) {
        MapActivity.handleTrabajoClick(activity, trabajo, session, layout, text, view)
    }

}
