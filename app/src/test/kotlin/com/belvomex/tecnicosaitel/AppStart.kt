/*
 * Drives the app in Robolectric from a cold launch to an order's detail sheet and saves a PNG
 * after each step. start moves through the screens in order. siguiente builds whatever activity
 * the previous one started, and esperar and esperarHasta run the main looper until answers from
 * the local API server have landed. guardar draws the window tree into a bitmap. For the map
 * screen, marcarMapa then overlays what the map object holds.
 */
package com.belvomex.tecnicosaitel

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import apiserver.ApiServer
import com.belvomex.tecnicosaitel.models.EmpleadoHojaPuntos
import com.belvomex.tecnicosaitel.utils.Globals
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The README's start command, not a test (surefire's default names leave it out; run it with
 * -Dtest=AppStart): starts the API stand-in, launches the app from its launcher activity as the
 * launcher would, follows the app's own navigation (splash -> sign-in with a seed user -> map ->
 * the sheet of the first order) and saves a PNG of each screen in app/target/pantallas.
 * The map's tiles come from Play services, which is not here: the PNG of the map marks the stand-in
 * map's markers (blue: own position, red: orders) and polylines over the empty map view.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The folder is relative to the working directory and created when the instance is built, so
     * guardar can always write into it.
     */
    private val carpeta = File("target/pantallas").apply { mkdirs() }

    @Test
    fun start() {
        // The server is started and urlBase pointed at the loopback address before any activity
        // exists, so the app's first requests already go there.
        ApiServer.start()
        Globals.urlBase = "http://127.0.0.1"
        // The device: location allowed, with a GPS fix in Quito.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = -0.19; longitude = -78.49; time = System.currentTimeMillis() })

        // Using a MAIN/LAUNCHER intent mirrors a launcher start; setup() takes the activity
        // through create, start and resume.
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        // Real-time idling lets the splash lay out and draw, giving the decor view a size before
        // the capture.
        esperar(500)
        guardar("1-splash", splash)
        // idleFor advances the paused looper's clock by three seconds, running any task posted for
        // that span without waiting for it in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        // The login screen is the second activity started after the splash, so siguiente is
        // applied twice.
        val login = siguiente(siguiente(splash))
        login.findViewById<EditText>(R.id.etUsername).setText("jperez")
        login.findViewById<EditText>(R.id.etPassword).setText("1234")
        guardar("2-login", login)
        login.findViewById<Button>(R.id.btnLogin)!!.performClick()
        // The click sends the sign-in request; only when its answer starts another activity can
        // siguiente pick it up.
        esperarHasta { shadowOf(login).peekNextStartedActivity() != null }

        val mapa = siguiente(login) as MapActivity
        // Both the route sheet id and the own-position marker must exist before the capture, or
        // the map PNG would lack them.
        esperarHasta { mapa.idHojaRuta != null && mapa.currentLocationMarker != null }
        guardar("3-mapa", mapa)

        // The first marker whose tag is an EmpleadoHojaPuntos is an order point, which excludes
        // the own-position marker.
        val orden = mapa.map.markers.first { it.tag is EmpleadoHojaPuntos }
        mapa.map.clickMarker(orden)
        val hoja = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // The sheet shows before its detail arrives, so the wait is on the order number's text.
        esperarHasta { hoja.findViewById<TextView>(R.id.tvOrderNumber)!!.text.isNotEmpty() }
        esperar(300)
        // The sheet's decor view is passed as an overlay, so it is drawn on top of the map at the
        // bottom of the window.
        guardar("4-orden", mapa, hoja.window!!.decorView)
    }

    @Suppress("UNCHECKED_CAST")
    private fun siguiente(actual: Activity): Activity {
        // nextStartedActivity removes the intent from the shadow's queue, so each start is taken
        // once; when nothing was started the null intent fails on the next line.
        val intent = shadowOf(actual).nextStartedActivity
        println("AppStart: -> ${intent.component!!.shortClassName}")
        // The class comes from the intent's component name and is built with that same intent, so
        // its extras reach the new activity.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    private fun esperar(ms: Long) {
        val fin = System.currentTimeMillis() + ms
        // The loop waits in wall time, idling the main looper every 20 ms, so results that
        // background threads post to the main thread get run.
        while (System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The activity's window, with the given windows (dialogs) drawn over it, as a PNG. */
    private fun guardar(nombre: String, activity: Activity, vararg encima: View) {
        val raiz = activity.window.decorView
        // The bitmap takes the decor view's size; a view not yet laid out has zero size, which
        // createBitmap rejects.
        val bitmap = Bitmap.createBitmap(raiz.width, raiz.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        raiz.draw(canvas)
        if (activity is MapActivity) marcarMapa(activity, canvas)
        for (v in encima) {
            canvas.save()
            // Aligns the overlay's bottom with the window's bottom: in a 1280 px window, a 500 px
            // sheet is drawn from y = 780.
            canvas.translate(0f, (raiz.height - v.height).toFloat())
            v.draw(canvas)
            canvas.restore()
        }
        val archivo = File(carpeta, "$nombre.png")
        archivo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("AppStart: ${archivo.absolutePath}")
    }

    /** The stand-in map's markers and polylines, fitted into the map view's rectangle. */
    private fun marcarMapa(mapa: MapActivity, canvas: Canvas) {
        val vista = mapa.findViewById<View>(R.id.map)
        // Window coordinates of the map view, so the overlay lines up with what raiz.draw painted.
        val xy = IntArray(2).also { vista.getLocationInWindow(it) }
        val puntos = mapa.map.markers.map { it.position } + mapa.map.polylines.flatMap { it.points }
        if (puntos.isEmpty()) return
        val (minLat, maxLat) = puntos.minOf { it.latitude } to puntos.maxOf { it.latitude }
        val (minLng, maxLng) = puntos.minOf { it.longitude } to puntos.maxOf { it.longitude }
        val margen = 60f
        // Maps coordinates linearly into the view's rectangle, north at the top. For a 720×1000 px
        // view at (0, 100), the least longitude falls at x = 60 and the greatest at x = 480, while
        // the greatest latitude falls at y = 160 and the least at y = 1040. The 1e-6 floor keeps a
        // single point from dividing by zero; that point then lands at the margin.
        fun x(lng: Double) = xy[0] + margen + ((lng - minLng) / (maxLng - minLng).coerceAtLeast(1e-6) * (vista.width - 5 * margen)).toFloat()
        fun y(lat: Double) = xy[1] + margen + ((maxLat - lat) / (maxLat - minLat).coerceAtLeast(1e-6) * (vista.height - 2 * margen)).toFloat()
        val pincel = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 6f; textSize = 28f }
        pincel.color = Color.BLUE
        for (linea in mapa.map.polylines) {
            linea.points.zipWithNext { a, b -> canvas.drawLine(x(a.longitude), y(a.latitude), x(b.longitude), y(b.latitude), pincel) }
        }
        for (m in mapa.map.markers) {
            // Only the activity's own-position marker is blue; every other marker, orders
            // included, is red.
            pincel.color = if (m == mapa.currentLocationMarker) Color.BLUE else Color.RED
            canvas.drawCircle(x(m.position.longitude), y(m.position.latitude), 14f, pincel)
            pincel.color = Color.BLACK
            // Titles go just right of and below the circle, and a null title draws as empty text.
            canvas.drawText(m.title ?: "", x(m.position.longitude) + 18f, y(m.position.latitude) + 10f, pincel)
        }
    }
}
