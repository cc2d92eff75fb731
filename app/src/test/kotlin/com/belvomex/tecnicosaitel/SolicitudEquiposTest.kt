/*
 * Drives the equipment-request screens end to end under Robolectric against ApiServer. An order
 * row of a route sheet opens FormularioSolicitudFragment or DetalleSolicitudFragment. The test
 * fills them in through their dialogs, then checks both the screens and ApiServer.state(). Every
 * test signs in afresh through abrirMapa, which resets the server data, so seeded request 1 is
 * always there. Helpers wait with esperarHasta because answers reach the views only while the main
 * looper is idled.
 */
package com.belvomex.tecnicosaitel

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TableLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.belvomex.tecnicosaitel.adapters.DetalleHojaRutaAdapter
import com.belvomex.tecnicosaitel.ui.DetalleSolicitudFragment
import com.belvomex.tecnicosaitel.ui.FormularioSolicitudFragment
import com.belvomex.tecnicosaitel.utils.SessionManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Equipment requests: the form an order's "solicitud" opens and the detail its "aprobar" opens. */
@RunWith(RobolectricTestRunner::class)
class SolicitudEquiposTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Unlike abrirMapaComo, this grants no location permission and waits for nothing; callers wait
     * for the views they need themselves.
     */
    private fun abrirMapa(alias: String, clave: String): MapActivity {
        SessionManager(app).saveSession(iniciarSesion(alias, clave))
        return Robolectric.buildActivity(MapActivity::class.java).setup().get()
    }

    /** The route sheet's detail as the map shows it: the rows of its orders, once loaded. */
    private fun abrirHojaDeRuta(mapa: MapActivity, idHojaRuta: Int): RecyclerView {
        // Dialogs already shown are remembered, so the new route sheet can be told apart from any
        // earlier BottomSheetDialog.
        val antes = ShadowDialog.getShownDialogs().toSet()
        mapa.showRouteBottomSheet(idHojaRuta)
        var ordenes: RecyclerView? = null
        esperarHasta {
            // The map's own start (pending signatures, the SSOO photo) may show dialogs meanwhile.
            ordenes = ShadowDialog.getShownDialogs().filter { it is BottomSheetDialog && it !in antes && it.isShowing }
                .firstNotNullOfOrNull { it.findViewById<RecyclerView>(R.id.recyclerOrdenes) }
            (ordenes?.childCount ?: 0) > 0
        }
        return ordenes!!
    }

    /**
     * reified lets filterIsInstance select by T at run time. The wait ends only once the
     * fragment's view exists, because callers go straight to requireView.
     */
    private inline fun <reified T : Fragment> abierto(mapa: MapActivity): T {
        var fragment: T? = null
        esperarHasta {
            fragment = mapa.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()
            fragment?.view != null
        }
        return fragment!!
    }

    /**
     * This shadow tracks only android.app.AlertDialog, the class imported here, so a dialog of
     * another class is never returned.
     */
    private fun ultimoDialogo(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

    /** Picks the addressee through the employee search and one of their equipment through the equipment search. */
    private fun elegirDestinatarioYEquipo(form: FormularioSolicitudFragment, nombre: String, codigo: String) {
        form.requireView().findViewById<View>(R.id.btnBuscarEmpleado).performClick()
        val empleados = ultimoDialogo()
        val recycler = empleados.findViewById<RecyclerView>(R.id.recyclerEmpleados)
        // More than one row means the full employee list has arrived. Waiting for it first makes
        // the later count of one reflect the filter and not a partly loaded list.
        esperarHasta { recycler.childCount > 1 }
        empleados.findViewById<EditText>(R.id.etBuscar).setText(nombre)
        esperarHasta { recycler.childCount == 1 }
        recycler.getChildAt(0).performClick()
        assertEquals(nombre, form.requireView().findViewById<TextView>(R.id.tvEmpleadoNombre).text.toString())

        form.requireView().findViewById<View>(R.id.btnBuscarEquipo).performClick()
        val equipos = ultimoDialogo()
        val lista = equipos.findViewById<ListView>(R.id.listMateriales)
        equipos.findViewById<EditText>(R.id.editBuscarMaterial).setText(codigo)
        esperarHasta { lista.adapter.count == 1 }
        lista.performItemClick(null, 0, 0)
        // One table row means exactly one equipment was added; a missed or doubled pick changes
        // this count.
        assertEquals(1, form.requireView().findViewById<TableLayout>(R.id.tableEquipos).childCount)
    }

    /** Enters texto in the open key/reason dialog and presses its positive button. */
    private fun responder(texto: String): AlertDialog {
        // Idling first lets the dialog asked for by the previous click be shown, so ultimoDialogo
        // finds it and not the dialog before it.
        shadowOf(Looper.getMainLooper()).idle()
        val dialogo = ultimoDialogo()
        // The key and reason dialogs hold their EditText somewhere under the decor view, so the
        // whole tree is searched; !! fails the test when there is none.
        val input = buscarEditText(dialogo.window!!.decorView)!!
        input.setText(texto)
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        return dialogo
    }

    /**
     * Depth first: returns the first EditText in child order, or null when the tree holds none.
     */
    private fun buscarEditText(v: View): EditText? = when (v) {
        is EditText -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { buscarEditText(v.getChildAt(it)) }
        else -> null
    }

    /**
     * first throws NoSuchElementException when no request has that id, which also fails any wait
     * that polls it.
     */
    private fun solicitud(id: Int): JsonObject =
        ApiServer.state().getAsJsonArray("solicitudes").map { it.asJsonObject }
            .first { it.get("idOrdenTrabajoSolicitud").asInt == id }

    @Test
    fun aRequestFromTheFormReachesTheServerAndTheOrderShowsIt() {
        val mapa = abrirMapa("jperez", "1234")
        val orden = abrirHojaDeRuta(mapa, 1).getChildAt(0)
        assertEquals("Nro. OT-5001", orden.findViewById<TextView>(R.id.tvNumeroOrden).text.toString())
        orden.findViewById<View>(R.id.btnSolicitud).performClick()
        val form = abierto<FormularioSolicitudFragment>(mapa)
        elegirDestinatarioYEquipo(form, "María López", "AC:8B:A9:10:02:01")
        form.requireView().findViewById<View>(R.id.btnGuardarSolicitud).performClick()
        // The latest dialog before the key is sent. The wait below accepts only a
        // BottomSheetDialog other than this one.
        val antes = ShadowDialog.getLatestDialog()
        responder("9876")

        // The form answers "solicitudKey" and the map shows the route sheet again, freshly loaded.
        var hoja: BottomSheetDialog? = null
        esperarHasta { hoja = ShadowDialog.getLatestDialog() as? BottomSheetDialog; hoja != null && hoja !== antes }
        // The server numbers a new request as the highest existing id plus one, so after seeded
        // request 1 this one is 2.
        val creada = solicitud(2)
        assertEquals(101, creada.get("idEmpleadoSolicitud").asInt)
        assertEquals(102, creada.get("idEmpleadoDirigidoA").asInt)
        assertEquals("AC:8B:A9:10:02:01", creada.get("equipos").asString)
        assertEquals(5001, creada.get("idOrdenTrabajo").asInt)
        val ordenes = hoja!!.findViewById<RecyclerView>(R.id.recyclerOrdenes)!!
        esperarHasta { ordenes.childCount > 0 }
        // A generated request of his own: no new request and no approval, its PDF row instead.
        assertEquals(View.GONE, ordenes.getChildAt(0).findViewById<View>(R.id.btnSolicitud).visibility)
        assertEquals(View.GONE, ordenes.getChildAt(0).findViewById<View>(R.id.btnAprobar).visibility)
        assertEquals(View.VISIBLE, ordenes.getChildAt(0).findViewById<View>(R.id.layoutVerPdf).visibility)
    }

    /** jperez's request form for OT-5001, with María López and one of her equipment chosen. */
    private fun formularioDeOT5001(): FormularioSolicitudFragment {
        val mapa = abrirMapa("jperez", "1234")
        // Child 0 of sheet 1 is order OT-5001, as the first test checks.
        abrirHojaDeRuta(mapa, 1).getChildAt(0).findViewById<View>(R.id.btnSolicitud).performClick()
        val form = abierto<FormularioSolicitudFragment>(mapa)
        elegirDestinatarioYEquipo(form, "María López", "AC:8B:A9:10:02:01")
        return form
    }

    @Test
    fun aRequestTheServerRefusesKeepsTheFormOpen() {
        val form = formularioDeOT5001()
        val guardar = form.requireView().findViewById<View>(R.id.btnGuardarSolicitud)
        guardar.performClick()
        responder("0000")
        // isEnabled turning true marks the refusal as handled: the form switches the save button
        // back on. The toast and isAdded checks then run on that handled answer.
        esperarHasta { guardar.isEnabled }
        assertEquals("Clave de firma incorrecta", ShadowToast.getTextOfLatestToast())
        assertTrue(form.isAdded)
        // Still one request. The server compares the key before it stores anything, so a refused
        // key adds nothing.
        assertEquals(1, ApiServer.state().getAsJsonArray("solicitudes").size())
    }

    @Test
    fun anEmptyKeySendsNothing() {
        val form = formularioDeOT5001()
        form.requireView().findViewById<View>(R.id.btnGuardarSolicitud).performClick()
        val dialogo = responder("  ")
        // Two spaces count as no key. The pause and the idle give any request that was wrongly
        // sent time to reach the server and show up in the count.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialogo.isShowing)
        assertEquals(1, ApiServer.state().getAsJsonArray("solicitudes").size())
    }

    /** The addressee's "aprobar" on the order of a generated request opens its detail. */
    private fun abrirDetalleDesdeLaHoja(): DetalleSolicitudFragment {
        val mapa = abrirMapa("jperez", "1234")
        // The first order of sheet 2 carries request 1, which is addressed to the signed-in user,
        // so the approve button is expected to show.
        val aprobar = abrirHojaDeRuta(mapa, 2).getChildAt(0).findViewById<View>(R.id.btnAprobar)
        assertEquals(View.VISIBLE, aprobar.visibility)
        aprobar.performClick()
        val detalle = abierto<DetalleSolicitudFragment>(mapa)
        val solicitante = detalle.requireView().findViewById<TextView>(R.id.txtSolicitante)
        // The requester's name comes with the server's detail answer, so the text stays empty
        // until that answer is bound.
        esperarHasta { solicitante.text.isNotEmpty() }
        assertEquals("María López", solicitante.text.toString())
        return detalle
    }

    @Test
    fun acceptingFromTheDetailApprovesTheRequest() {
        val detalle = abrirDetalleDesdeLaHoja()
        detalle.requireView().findViewById<View>(R.id.btnAceptar).performClick()
        responder("9876")
        // estado changes from g to a only after firmarSolicitud has checked the addressee, the
        // pending state and the key.
        esperarHasta { solicitud(1).get("estado").asString == "a" }
    }

    @Test
    fun closingTheDetailBeforeTheAnswerStillSigns() {
        val detalle = abrirDetalleDesdeLaHoja()
        detalle.requireView().findViewById<View>(R.id.btnAceptar).performClick()
        responder("9876")
        // closed before the server answers: the late answer finds no dialog and must not crash
        detalle.dismiss()
        esperarHasta { solicitud(1).get("estado").asString == "a" }
        // Twenty idles with short sleeps give the late answer time to reach the closed fragment; a
        // crash there fails the test.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Test
    fun aRecycledRowShowsApprovalOnlyToTheAddressee() {
        val mapa = abrirMapa("jperez", "1234")
        // a generated request on OT-5005 addressed to someone else
        ApiServer.state().getAsJsonArray("solicitudes").add(solicitud(1).deepCopy().apply {
            addProperty("idOrdenTrabajoSolicitud", 2); addProperty("idOrdenTrabajo", 5005); addProperty("idEmpleadoDirigidoA", 103)
        })
        val ordenes = abrirHojaDeRuta(mapa, 2)
        // The first row's holder is bound again below at position 1, imitating RecyclerView
        // reusing the row for the next order.
        val fila = ordenes.getChildViewHolder(ordenes.getChildAt(0)) as DetalleHojaRutaAdapter.ViewHolder
        assertEquals(View.VISIBLE, fila.btnAprobar.visibility)
        // scrolling binds OT-5005 into the row that showed OT-5004
        (ordenes.adapter as DetalleHojaRutaAdapter).bindViewHolder(fila, 1)
        assertEquals("Nro. OT-5005", fila.numeroOrden.text.toString())
        assertEquals(View.GONE, fila.btnAprobar.visibility)
    }

    @Test
    fun rejectingNeedsAReasonAndTheKey() {
        val detalle = abrirDetalleDesdeLaHoja()
        detalle.requireView().findViewById<View>(R.id.btnRechazar).performClick()
        // An empty reason leaves the reason dialog showing, so the next responder types into that
        // same dialog.
        val motivo = responder("")
        assertTrue(motivo.isShowing)
        responder("Equipo dañado")
        responder("9876")
        esperarHasta { solicitud(1).get("estado").asString == "r" }
        // The server stores the rejection comment as motivoRechazo, and only when aceptado is
        // false.
        assertEquals("Equipo dañado", solicitud(1).get("motivoRechazo").asString)
    }
}
