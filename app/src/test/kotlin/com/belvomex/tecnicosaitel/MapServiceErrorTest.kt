/*
 * Runs MapService against the local ApiServer that iniciarSesion starts. It checks that requests
 * the server refuses reach the callback as false, carrying the server's own message. Each test
 * signs in, sends its request or requests, and then idles the main looper through esperarHasta
 * until every callback has run.
 */
package com.belvomex.tecnicosaitel

import com.belvomex.tecnicosaitel.models.OrdenTrabajo
import com.belvomex.tecnicosaitel.services.MapService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Answers the screens must treat as failures reach MapService's callbacks as failures. */
@RunWith(RobolectricTestRunner::class)
class MapServiceErrorTest {
    private val mapService = MapService(RuntimeEnvironment.getApplication())

    @Test
    fun aBadSessionFailsWithTheServersMessage() {
        // copy keeps every other field of a real signed-in session and changes only sesion, so the
        // session value is the only possible cause of the refusal.
        val caducada = iniciarSesion("jperez", "1234").copy(sesion = "caducada")
        var resultado: Pair<Boolean, String>? = null
        mapService.putIniciarOrden(5001, "-0.1766", "-78.485", caducada) { ok, mensaje -> resultado = ok to mensaje }
        esperarHasta { resultado != null }
        assertEquals(false to "Sesión no válida o caducada", resultado)
    }

    @Test
    fun anUnknownOrderFailsWithTheServersMessage() {
        val sesion = iniciarSesion("jperez", "1234")
        var resultado: Pair<Boolean, String>? = null
        var detalle: OrdenTrabajo? = null
        var respondio = false
        mapService.putCancelarOrden(9999, "Cliente ausente", "-0.1766", "-78.485", sesion) { ok, mensaje -> resultado = ok to mensaje }
        mapService.getOrderDetail(9999, sesion) { orden -> detalle = orden; respondio = true }
        // Both requests are in flight together. Waiting on both flags keeps the asserts from
        // running before the slower answer arrives. respondio tells a callback that delivered a
        // null order apart from one that has not run yet.
        esperarHasta { resultado != null && respondio }
        assertEquals(false to "Orden de trabajo no encontrada", resultado)
        assertNull(detalle)
    }
}
