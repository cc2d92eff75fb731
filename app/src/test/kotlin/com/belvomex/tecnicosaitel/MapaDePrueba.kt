/*
 * Helpers that open MapActivity under Robolectric with a stored session and then wait, through
 * esperarHasta, for what the map produces later: tracking states, dialogs and service starts.
 * abrirMapaComo signs in, stores the session and grants location permissions, then hands over to
 * abrirMapaConEstados to build the activity. The other helpers poll Robolectric's record of shown
 * dialogs or started services instead of looking once, because server answers reach the main
 * looper only as it is idled.
 */
package com.belvomex.tecnicosaitel

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.belvomex.tecnicosaitel.room.repository.TrackingUbicacionRepository
import com.belvomex.tecnicosaitel.utils.SessionManager
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** MapActivity as the app opens it with alias's stored session (signed in against the stand-in). */
internal fun abrirMapaComo(alias: String, clave: String): MapActivity {
    val app = RuntimeEnvironment.getApplication()
    SessionManager(app).saveSession(iniciarSesion(alias, clave))
    // Granted before the activity is built, so the map starts with both location permissions
    // already held.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    return abrirMapaConEstados()
}

/**
 * MapActivity with the stored session, once it has stored the tracking states. The database
 * outlives a test, so the states are cleared first.
 */
internal fun abrirMapaConEstados(): MapActivity {
    val estados = TrackingUbicacionRepository(RuntimeEnvironment.getApplication())
    // Without this clear, states stored by an earlier test would let the wait below pass before
    // this activity had stored its own.
    runBlocking { estados.clearAll() }
    val activity = Robolectric.buildActivity(MapActivity::class.java).setup().get()
    esperarHasta { runBlocking { estados.getAll() }.isNotEmpty() }
    return activity
}

/** The dialog now showing that holds the view idVista, once there is one. */
internal fun dialogoCon(idVista: Int): Dialog {
    var dialogo: Dialog? = null
    esperarHasta {
        // lastOrNull picks the most recently shown match, so an older dialog with the same view
        // that is still showing does not win.
        dialogo = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(idVista) != null }
        dialogo != null
    }
    return dialogo!!
}

/** Picks estado from the list btnCambiarEstado shows. */
internal fun elegirEstado(activity: MapActivity, estado: String) {
    activity.findViewById<Button>(R.id.btnCambiarEstado).performClick()
    var lista: AlertDialog? = null
    esperarHasta {
        // The latest dialog may be some other dialog shown meanwhile; the cast and the listView
        // check keep waiting until the newest one is the state list.
        lista = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.listView != null }
        lista != null
    }
    val items = lista!!.listView
    // first throws NoSuchElementException when estado is not among the items, which fails the test
    // here.
    val i = (0 until items.adapter.count).first { items.adapter.getItem(it) == estado }
    items.performItemClick(null, i, i.toLong())
}

/** The last start of LocationTrackingService that carries a state, once the app has asked one. */
internal fun arranqueConEstado(): Intent {
    val app = RuntimeEnvironment.getApplication()
    var intent: Intent? = null
    esperarHasta {
        // nextStartedService removes each start it returns, so generateSequence drains the whole
        // queue. lastOrNull keeps the newest start that has an idEstado extra. Starts without that
        // extra are dropped and not seen by later polls.
        generateSequence { shadowOf(app).nextStartedService }.lastOrNull { it.hasExtra("idEstado") }?.let { intent = it }
        intent != null
    }
    return intent!!
}
