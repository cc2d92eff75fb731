/*
 * Two helpers the other tests build on. esperarHasta polls a condition while draining the main
 * looper. iniciarSesion points the app at a local ApiServer holding its seed data and returns the
 * session a real AuthService login produced.
 */
package com.belvomex.tecnicosaitel

import android.os.Looper
import apiserver.ApiServer
import com.belvomex.tecnicosaitel.models.UserSession
import com.belvomex.tecnicosaitel.services.AuthService
import com.belvomex.tecnicosaitel.utils.Globals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Idles the main looper, where Volley delivers, until condicion holds (10 s at most). */
internal fun esperarHasta(condicion: () -> Boolean) {
    val limite = System.currentTimeMillis() + 10_000
    while (!condicion()) {
        // The check runs before each idle. A condition that never holds therefore fails after
        // about 10 s with IllegalStateException instead of hanging the run.
        check(System.currentTimeMillis() < limite) { "No llegó la respuesta a tiempo" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** Points the app at the API stand-in, puts it back in its seed state and signs in with AuthService. */
internal fun iniciarSesion(alias: String, clave: String): UserSession {
    Globals.urlBase = "http://127.0.0.1"
    ApiServer.start()
    ApiServer.reset()
    var sesion: UserSession? = null
    AuthService.login(RuntimeEnvironment.getApplication(), alias, clave) { s, _ -> sesion = s }
    esperarHasta { sesion != null }
    return sesion!!
}
