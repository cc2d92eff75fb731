/*
 * Opens the map as different seeded users and checks what its start shows from the server. Each
 * active technician position gets a marker, the markers are refreshed a minute later, and a click
 * on one opens a detail dialog. The pending-signatures dialog appears only when requests await the
 * user.
 */
package com.belvomex.tecnicosaitel

import android.os.Looper
import android.widget.TextView
import apiserver.ApiServer
import com.belvomex.tecnicosaitel.models.TrackingTecnico
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The technicians' markers and the pending-signatures dialog of the map's start. */
@RunWith(RobolectricTestRunner::class)
class TecnicosYPendientesTest {

    /**
     * Markers are told apart by their tag: only those tagged with a TrackingTecnico count. A set
     * compares positions without regard to order.
     */
    private fun posicionesEnMapa(activity: MapActivity) =
        activity.map.getMarkers().filter { it.tag is TrackingTecnico }.map { it.position.latitude to it.position.longitude }.toSet()

    @Test
    fun theTechniciansMarkersAreTheServersPositionsAndFollowThem() {
        val activity = abrirMapaComo("mlopez", "abcd")
        // The server returns only the active positions in the caller's branch. This set therefore
        // matches only if every active seeded position is in this user's branch.
        val tracking = ApiServer.state().getAsJsonArray("tracking").map { it.asJsonObject }.filter { it["activo"].asBoolean }
        val delServidor = tracking.map { it["latitudGps"].asDouble to it["longitudGps"].asDouble }.toSet()
        esperarHasta { posicionesEnMapa(activity) == delServidor }

        // A minute later the positions are asked again.
        tracking.first().addProperty("latitudGps", -0.3)
        // The server data is changed directly. The marker can move only if the map asks again once
        // idleFor has advanced the looper clock by a minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        esperarHasta { -0.3 in posicionesEnMapa(activity).map { it.first } }
        // The count stays the same after the refresh, so the old markers were replaced and not
        // added to.
        assertEquals(tracking.size, posicionesEnMapa(activity).size)

        val marcador = activity.map.getMarkers().first { (it.tag as? TrackingTecnico)?.usuarioRealizacion == "mlopez" }
        activity.map.clickMarker(marcador)
        val dialogo = dialogoCon(R.id.tvUsuario)
        assertEquals("mlopez", dialogo.findViewById<TextView>(R.id.tvUsuario).text.toString())
        assertEquals("Almuerzo", dialogo.findViewById<TextView>(R.id.tvEstado).text.toString())
    }

    @Test
    fun thePendingDialogListsTheServersPendingItems() {
        abrirMapaComo("jperez", "1234")
        val texto = dialogoCon(R.id.textoMensaje).findViewById<TextView>(R.id.textoMensaje).text.toString()
        assertTrue(texto, texto.startsWith("Solicitud de equipos N° 1 de "))
    }

    @Test
    fun withNoPendingItemsNoDialogShows() {
        val activity = abrirMapaComo("mlopez", "abcd")
        esperarHasta { posicionesEnMapa(activity).isNotEmpty() }
        // The pause and the idle let a late pending answer show its dialog before the check that
        // none did.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getShownDialogs().none { it.findViewById<TextView>(R.id.textoMensaje) != null })
    }
}
