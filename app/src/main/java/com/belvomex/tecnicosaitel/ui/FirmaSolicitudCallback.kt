/*
 * Receives the signature key and sends the equipment request to postSolicitudEquipos with the
 * fragment's ids, both employees and the comma-joined MAC list. Its reply goes to
 * SolicitudEnviadaCallback.
 */
package com.belvomex.tecnicosaitel.ui

import android.widget.Button
import com.belvomex.tecnicosaitel.models.Empleado
import com.belvomex.tecnicosaitel.models.UserSession
import kotlin.jvm.internal.Ref

class FirmaSolicitudCallback(

    private val fragment: FormularioSolicitudFragment,
    private val session: UserSession?,
    private val empleadoSeleccionado: Ref.ObjectRef<Empleado?>,
    private val macs: List<String>,
    private val btnGuardarSolicitud: Button

) : (String) -> Unit {

    override fun invoke(claveFirma: String) {

        // A session and a chosen employee must both be set before this runs, or the !! throws.
        fragment.mapService.postSolicitudEquipos(

            fragment.idInstalacion,
            fragment.idOrdenTrabajo,
            session!!.idEmpleado,
            empleadoSeleccionado.element!!.idEmpleado,
            macs.joinToString(","),
            fragment.idPersonalizacion,
            claveFirma,
            session,

            SolicitudEnviadaCallback(
                fragment,
                btnGuardarSolicitud
            )
        )
    }
}
