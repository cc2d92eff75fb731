/*
 * Runs once the location is resolved into province, canton and parish names. With a session, it
 * starts loading branches and passes those names, the chosen-employee reference and all the form
 * spinners to SucursalesLoadedCallback. It also sets the node box to fetch nodes on each click.
 * Without a session, only the log line runs.
 */
package com.belvomex.tecnicosaitel

import android.util.Log
import android.widget.AutoCompleteTextView
import android.widget.Spinner
import com.belvomex.tecnicosaitel.models.EmpleadoBase
import com.belvomex.tecnicosaitel.models.UserSession
import kotlin.jvm.internal.Ref

internal class UbicacionCallback(
    private val session: UserSession?,
    private val activity: MapActivity,
    private val autoCompleteNodo: AutoCompleteTextView,
    private val spinnerSucursal: Spinner,
    private val empleadoSeleccionado: Ref.ObjectRef<EmpleadoBase?>,
    private val spinnerProvincia: Spinner,
    private val spinnerCanton: Spinner,
    private val spinnerParroquia: Spinner,
    private val spinnerEmpleados: Spinner
) : (String, String, String) -> Unit {
    override fun invoke(provincia: String, canton: String, parroquia: String) {
        Log.d("UBICACION", "Provincia: $provincia, Cantón: $canton, Parroquia: $parroquia")
        // A null session skips both the branch load and the click listener, so the node box keeps
        // whatever listener it had before.
        session?.let { sessionValue ->
            // Cargar sucursales después de obtener ubicación
            activity.mapService.loadSucursales(
                sessionValue,
                SucursalesLoadedCallback(
                    activity,
                    spinnerSucursal,
                    sessionValue,
                    empleadoSeleccionado,
                    spinnerProvincia,
                    spinnerCanton,
                    spinnerParroquia,
                    spinnerEmpleados,
                    provincia,
                    canton,
                    parroquia
                )
            )

            // Cargar datos del AutoCompleteTextView al hacer clic
            autoCompleteNodo.setOnClickListener {
                // Every click calls loadItemNodo again, and each later run of this callback
                // replaces the listener set by an earlier one.
                activity.mapService.loadItemNodo(
                    sessionValue,
                    NodosLoadedCallback(activity, autoCompleteNodo)
                )
            }
        }
    }
}
