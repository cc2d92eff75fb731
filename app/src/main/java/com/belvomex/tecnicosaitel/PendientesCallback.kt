/*
 * Shows the items still waiting for a signature: a non-empty list opens MapActivity's update
 * dialog in mode "p", and an empty list does nothing.
 */
package com.belvomex.tecnicosaitel

import com.belvomex.tecnicosaitel.models.PendienteFirmar

class PendientesCallback(
    private val activity: MapActivity
): (List<PendienteFirmar>) -> Unit {
    override fun invoke(result: List<PendienteFirmar>) {
        if (result.isNotEmpty()) {
            activity.mostrarDialogoActualizacion("",
                "",
                "p",
                result)
        }
    }

}
