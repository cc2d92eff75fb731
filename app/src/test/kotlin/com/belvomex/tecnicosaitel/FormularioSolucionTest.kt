/*
 * These Robolectric tests drive the solve form of MapActivity's order sheet from start to end, and
 * check what lands in ApiServer's in-memory JSON state. abrirOrden signs in, starts the order's
 * visit through MapService, opens the map, taps the order's marker and binds the sheet's layout
 * into form. Each test then fills the form through llenarSoporte, tomarFoto and the search dialogs
 * handled by elegirEnLista, and submits through solucionarConClave, which presses Solve, types the
 * signing key and returns the dialog that follows. The assertions compare that dialog's message
 * with the "soluciones" and "ordenes" arrays. Both activity and form are set only by abrirOrden,
 * so every other helper needs it to run first.
 */
package com.belvomex.tecnicosaitel

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.belvomex.tecnicosaitel.adapters.EmpleadoAdapter
import com.belvomex.tecnicosaitel.databinding.BottomSheetLayoutBinding
import com.belvomex.tecnicosaitel.models.EmpleadoHojaPuntos
import com.belvomex.tecnicosaitel.models.MapPoint
import com.belvomex.tecnicosaitel.services.MapService
import com.belvomex.tecnicosaitel.utils.SessionManager
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The solve form of the order sheet, from MapActivity against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class FormularioSolucionTest {
    /**
     * Set by abrirOrden; because it is lateinit, any helper that runs before abrirOrden throws.
     */
    private lateinit var activity: MapActivity
    /**
     * Bound to the whole sheet layout, which is found as the parent of scrollViewForm in the
     * dialog that the marker tap opened.
     */
    private lateinit var form: BottomSheetLayoutBinding

    /**
     * Signs in, starts the order's visit on the server, and opens its sheet from its marker on the
     * technician's map.
     */
    private fun abrirOrden(alias: String, clave: String, idOrden: Int, preparar: () -> Unit = {}) {
        // The same session is saved for the activity and passed to putIniciarOrden, so the visit
        // is started as this technician.
        val session = iniciarSesion(alias, clave)
        // Runs after sign-in but before the map loads, so any fixture edits to ApiServer.state()
        // are in place when the sheet reads them.
        preparar()
        SessionManager(RuntimeEnvironment.getApplication()).saveSession(session)
        var iniciada = false
        // The visit is started on the server before the map opens, so the order arrives already
        // started and its sheet offers Solve. The callback only sets the flag that the next line
        // waits on.
        MapService(RuntimeEnvironment.getApplication()).putIniciarOrden(idOrden, "-0.2", "-78.5", session) { ok, _ -> iniciada = ok }
        esperarHasta { iniciada }
        activity = abrirMapaConEstados()
        // Markers load asynchronously, so the test waits for the marker tagged with this order
        // before it taps it.
        esperarHasta { activity.map.getMarkers().any { (it.tag as? EmpleadoHojaPuntos)?.idOrdenTrabajo == idOrden } }
        activity.map.clickMarker(activity.map.getMarkers().first { (it.tag as? EmpleadoHojaPuntos)?.idOrdenTrabajo == idOrden })
        form = BottomSheetLayoutBinding.bind(ShadowDialog.getLatestDialog().findViewById<ScrollView>(R.id.scrollViewForm).parent as View)
        // The sheet's detail and sectors arrive after it opens. Filling the form before btnSolve
        // is visible and the sector spinner has an adapter would race that load.
        esperarHasta { form.btnSolve.visibility == View.VISIBLE && form.spinnerSector.adapter != null }
    }

    /**
     * Clicks a photo button, takes the activity-for-result request it started, and answers it with
     * RESULT_OK and a 4x4 bitmap under the "data" extra, which is the thumbnail form of a camera
     * result.
     */
    private fun tomarFoto(boton: View) {
        boton.performClick()
        val pedido = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pedido.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
    }

    /**
     * The set of support data that lets order 5002 solve: both yes radios, the three numeric
     * fields and the order photo. The missing-field test starts from this and clears a single
     * field.
     */
    private fun llenarSoporte() {
        form.radioSiProcedente.isChecked = true
        form.radioSiSolucionado.isChecked = true
        form.inputNivelCarga.setText("20")
        form.inputNivelDescarga.setText("95")
        form.inputCapacidad.setText("90")
        tomarFoto(form.btnFotoOrden)
    }

    /**
     * The cast throws if the newest dialog is not an AlertDialog, for example the sheet itself.
     */
    private fun ultimoDialogo() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun mensaje(dialogo: AlertDialog) = dialogo.findViewById<TextView>(android.R.id.message)!!.text.toString()

    /**
     * Depth-first search in child order. It returns the first view of the class, or null when
     * there is none.
     */
    private fun <T : View> buscar(vista: View, clase: Class<T>): T? = when {
        clase.isInstance(vista) -> clase.cast(vista)
        vista is ViewGroup -> (0 until vista.childCount).firstNotNullOfOrNull { buscar(vista.getChildAt(it), clase) }
        else -> null
    }

    /** Solve, then the signing key; returns the dialog shown after it. */
    private fun solucionarConClave(clave: String): AlertDialog {
        // When validation passes, Solve opens the key prompt, which the following lines fill and
        // accept.
        form.btnSolve.performClick()
        val pedirClave = ultimoDialogo()
        buscar(pedirClave.window!!.decorView, EditText::class.java)!!.setText(clave)
        pedirClave.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Both conditions must hold, a new dialog in place of the prompt and btnSolve enabled
        // again, before the latest dialog is taken as the result.
        esperarHasta { ShadowDialog.getLatestDialog() !== pedirClave && form.btnSolve.isEnabled }
        return ultimoDialogo()
    }

    /** Types in a search dialog's field and picks the row showing texto once the results arrive. */
    private fun elegirEnLista(texto: String, busqueda: String = texto) {
        val dialogo = ultimoDialogo()
        // The query can differ from texto. For example, typing "01:02" and then picking the row
        // whose text contains the full MAC.
        buscar(dialogo.window!!.decorView, EditText::class.java)!!.setText(busqueda)
        val lista = buscar(dialogo.window!!.decorView, ListView::class.java)!!
        // Results arrive asynchronously after the text changes.
        esperarHasta { lista.adapter.count > 0 }
        // Picks the first row whose toString contains texto, and throws if no row does.
        val fila = (0 until lista.adapter.count).first { texto in lista.adapter.getItem(it).toString() }
        // Builds the row's view and fires the list's item-click listener as a tap would.
        lista.performItemClick(lista.adapter.getView(fila, null, lista), fila, fila.toLong())
    }

    private fun soluciones() = ApiServer.state().getAsJsonArray("soluciones")

    /**
     * Throws NoSuchElementException if no order has that id.
     */
    private fun orden(id: Int) = ApiServer.state().getAsJsonArray("ordenes").map { it.asJsonObject }
        .first { it.get("idOrdenTrabajo").asInt == id }

    @Test
    fun elFormularioMuestraLaOrdenConSusSectoresOrdenadosYLosCamposDeSuTipo() {
        // Adds sector 9 before the map loads. It must then appear in sorted position, ahead of the
        // others, while the order's own sector stays selected.
        abrirOrden("jperez", "1234", 5001) {
            ApiServer.state().getAsJsonArray("sectores").add(JsonObject().apply {
                addProperty("idSector", 9); addProperty("idSucursal", 1); addProperty("sector", "Alangasí")
            })
        }
        assertTrue(form.tvOrderNumber.text.contains("OT-5001"))
        assertEquals("Ana Torres", form.tvRazonSocial.text.toString())
        val sectores = (0 until form.spinnerSector.adapter.count).map { form.spinnerSector.adapter.getItem(it) }
        assertEquals(listOf("Alangasí", "Norte", "Sur", "Valle de los Chillos"), sectores)
        assertEquals("Norte", form.spinnerSector.selectedItem)
        assertEquals("Fibra Gpon", form.spinnerTipoInstalacion.selectedItem)
        // An installation shows its data but not the other types' groups; the antenna's only for
        // a wireless installation.
        assertEquals(View.VISIBLE, (form.inputIp.parent as View).visibility)
        assertEquals(View.GONE, (form.contenedorReposiciones.parent as View).visibility)
        assertEquals(View.GONE, (form.inputAltitudAntena.parent as View).visibility)
        // Selecting index 0 picks the first installation type. The looper idle lets the spinner's
        // posted selection callback toggle the groups.
        form.spinnerTipoInstalacion.setSelection(0)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, (form.inputAltitudAntena.parent as View).visibility)
    }

    @Test
    fun unFormularioCompletoSeSolucionaEnElServidorTrasLaClave() {
        abrirOrden("jperez", "1234", 5002)
        llenarSoporte()
        // "9876" is the signing key, which is separate from the login password "1234".
        val resultado = solucionarConClave("9876")
        assertEquals("Orden solucionada", mensaje(resultado))
        assertTrue(orden(5002).get("solucionado").asBoolean)
        val solucion = soluciones().single().asJsonObject
        // The solution carries inputNivelCarga's "20" as a string.
        assertEquals("20", solucion.get("velocidadCarga").asString)
        // The photo name starts with "orden_" plus the order number shown in tvOrderNumber.
        assertTrue(solucion.get("nombreFotoOrden").asString.startsWith("orden_OT-5002_"))
        assertTrue(solucion.get("fotoOrden").asString.isNotEmpty())
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp") // the filter lays out both route sheets' rows
    fun verLaRutaDeOtraHojaNoCambiaLaHojaDeLaSolucionNiLaDelSeguimiento() {
        abrirOrden("jperez", "1234", 5002)
        // The filter's "show route" of route sheet 2 (numHojaRuta 46), where jperez is co-responsible.
        activity.findViewById<View>(R.id.btnRoute).performClick()
        val filtro = ShadowDialog.getLatestDialog()
        esperarHasta { filtro.findViewById<Spinner>(R.id.spinnerEmpleados).adapter is EmpleadoAdapter }
        filtro.findViewById<View>(R.id.btnAplicar).performClick()
        val hojas = filtro.findViewById<RecyclerView>(R.id.recyclerViewTabla)
        // The filter's table must show both route sheets' rows; the screen qualifier gives it room
        // to lay them out.
        esperarHasta { hojas.childCount == 2 }
        hojas.getChildAt(1).findViewById<View>(R.id.btnShowRoute).performClick()
        // The other sheet's route is drawn as markers tagged with MapPoint.
        esperarHasta { activity.map.getMarkers().any { it.tag is MapPoint } }

        // A tracking state restarts the service with the technician's own route sheet.
        elegirEstado(activity, "Almuerzo")
        // The tracking restart still carries sheet 1, not sheet 2 whose route is on screen.
        assertEquals(1, arranqueConEstado().getIntExtra("idHojaRuta", -1))

        llenarSoporte()
        assertEquals("Orden solucionada", mensaje(solucionarConClave("9876")))
        // The solution is recorded against sheet 1 as well.
        assertEquals("1", soluciones().single().asJsonObject.get("idHojaRuta").asString)
    }

    @Test
    fun faltandoUnCampoRequeridoSeListaLoQueFaltaYNoSeEnviaNada() {
        abrirOrden("jperez", "1234", 5002)
        llenarSoporte()
        // Clearing one field leaves exactly one missing label, which becomes the whole message.
        form.inputCapacidad.setText("")
        form.btnSolve.performClick()
        assertEquals("Capacidad efectiva", mensaje(ultimoDialogo()))
        // Idling flushes any posted work; the check below then proves nothing was sent.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(0, soluciones().size())
    }

    @Test
    fun unaClaveVaciaNoEnviaNada() {
        abrirOrden("jperez", "1234", 5002)
        llenarSoporte()
        // A key made only of spaces counts as empty.
        val aviso = solucionarConClave("   ")
        assertEquals("Debe ingresar su clave de firma digital para continuar.", mensaje(aviso))
        assertEquals(0, soluciones().size())
        assertTrue(!orden(5002).get("solucionado").asBoolean)
    }

    @Test
    fun laReposicionElMaterialYElEquipoUtilizadoLleganEnLaSolucion() {
        abrirOrden("jperez", "1234", 5003)
        // A replacement needs two searches: first for the equipment, then for its MAC. The chosen
        // MAC adds a row to contenedorReposiciones, and that row's spinner index 1 is expected to
        // arrive as tipoReposicion "1".
        form.btnBuscarMacReposicion.performClick()
        elegirEnLista("ONU ZTE F660", "ZT")
        elegirEnLista("ZT:EG:C1:00:01:02", "01:02")
        form.contenedorReposiciones.getChildAt(0).findViewById<android.widget.Spinner>(R.id.spinnerTipoReposicion).setSelection(1)
        form.btnBuscarMaterial.performClick()
        elegirEnLista("Conector rápido SC/APC", "conector")
        // The quantity is the first EditText inside the container of added materials.
        buscar(form.contenedorMaterialesAgregados, EditText::class.java)!!.setText("3")
        form.btnBuscarEquipoUtilizado.performClick()
        val dialogo = ultimoDialogo()
        buscar(dialogo.window!!.decorView, EditText::class.java)!!.setText("TP")
        val resultados = buscar(dialogo.window!!.decorView, RecyclerView::class.java)!!
        // Robolectric does not lay out this RecyclerView by itself, so each poll forces a measure
        // and layout pass until rows exist.
        esperarHasta {
            resultados.measure(0, 0); resultados.layout(0, 0, 500, 500)
            resultados.childCount > 0
        }
        resultados.getChildAt(0).performClick()
        form.radioSiProcedente.isChecked = true
        form.radioSiSolucionado.isChecked = true
        // This order solves with only the radios and the photo set; the numeric support fields are
        // left empty here.
        tomarFoto(form.btnFotoOrden)
        assertEquals("Orden solucionada", mensaje(solucionarConClave("9876")))

        val solucion = soluciones().single().asJsonObject
        val reposicion = solucion.getAsJsonArray("reposicionEquipos").single().asJsonObject
        assertEquals("1002", reposicion.get("idActivoActual").asString)
        assertEquals("1102", reposicion.get("idActivoNuevo").asString)
        assertEquals("1", reposicion.get("tipoReposicion").asString)
        val material = solucion.getAsJsonArray("ordenTrabajoMaterial").single().asJsonObject
        assertEquals("2", material.get("idMaterial").asString)
        assertEquals("3", material.get("cantidad").asString)
        assertEquals("TP:AR:C6:00:01:03", solucion.get("equiposUtilizados").asString)
    }

    @Test
    fun losEquiposRetiradosLleganEnLaSolucion() {
        abrirOrden("mlopez", "abcd", 5004)
        form.btnBuscarEquiposRetirados.performClick()
        elegirEnLista("Router TP-Link Archer C6", "TP")
        // Each pick reopens the search. The two MACs are expected joined by a comma in the order
        // they were picked.
        form.btnBuscarEquiposRetirados.performClick()
        elegirEnLista("ONU Huawei HG8145", "HW")
        form.radioSiProcedente.isChecked = true
        form.radioSiSolucionado.isChecked = true
        tomarFoto(form.btnFotoOrden)
        assertEquals("Orden solucionada", mensaje(solucionarConClave("dcba")))
        assertEquals("TP:AR:C6:00:00:32,HW:EG:84:00:00:31", soluciones().single().asJsonObject.get("equiposRetirados").asString)
    }
}
