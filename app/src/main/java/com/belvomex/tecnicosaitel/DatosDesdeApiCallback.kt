/*
 * Turns a callback-style API into a coroutine call: when the tracking locations arrive, the
 * suspended continuation resumes with that list.
 */
package com.belvomex.tecnicosaitel

import com.belvomex.tecnicosaitel.models.TrackingUbicacion
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DatosDesdeApiCallback(
    private val continuation: Continuation<List<TrackingUbicacion>>
): (List<TrackingUbicacion>) -> Unit {
    override fun invoke(datos: List<TrackingUbicacion>) {
        continuation.resume(datos)
    }

}
