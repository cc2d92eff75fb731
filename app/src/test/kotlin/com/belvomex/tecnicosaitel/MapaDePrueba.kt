package com.belvomex.tecnicosaitel

import android.Manifest
import android.app.Dialog
import android.view.View
import com.belvomex.tecnicosaitel.utils.SessionManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** MapActivity as the app opens it with alias's stored session (signed in against the stand-in). */
internal fun abrirMapaComo(alias: String, clave: String): MapActivity {
    val app = RuntimeEnvironment.getApplication()
    SessionManager(app).saveSession(iniciarSesion(alias, clave))
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    return Robolectric.buildActivity(MapActivity::class.java).setup().get()
}

/** The dialog now showing that holds the view idVista, once there is one. */
internal fun dialogoCon(idVista: Int): Dialog {
    var dialogo: Dialog? = null
    esperarHasta {
        dialogo = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(idVista) != null }
        dialogo != null
    }
    return dialogo!!
}
