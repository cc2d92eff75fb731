/*
 * These tests cover the dialog the map shows when the signed-in technician's route sheet has no
 * SSOO photo yet. One test takes a camera photo, checks its preview, saves it, and checks the
 * upload and the sheet's flag in ApiServer.state() after the route reloads. The other saves with
 * no photo and expects the server's refusal as a toast, with the dialog left open.
 */
package com.belvomex.tecnicosaitel

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.provider.MediaStore
import android.widget.Button
import android.widget.ImageView
import apiserver.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** jperez's route sheet 1 has no SSOO photo yet, so the map asks for it. */
@RunWith(RobolectricTestRunner::class)
class FotoSsooTest {

    @Test
    fun thePhotoTakenReachesTheServerAndTheRouteReloads() {
        val activity = abrirMapaComo("jperez", "1234")
        // dialogoCon is used to get the dialog that holds the given view.
        val dialogo = dialogoCon(R.id.btnTomarFoto)
        dialogo.findViewById<Button>(R.id.btnTomarFoto).performClick()
        val camara = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camara.intent.action)
        val foto = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        shadowOf(activity).receiveResult(camara.intent, Activity.RESULT_OK, Intent().putExtra("data", foto))
        // The preview shows the very bitmap returned in the camera result, not a copy.
        assertSame(foto, (dialogo.findViewById<ImageView>(R.id.imagePreview).drawable as BitmapDrawable).bitmap)

        // Cleared so that waiting for idHojaRuta to become 1 proves the route sheet reloaded after
        // saving.
        activity.idHojaRuta = null
        dialogo.findViewById<Button>(R.id.btnGuardarFoto).performClick()
        esperarHasta { activity.idHojaRuta == 1 }
        assertTrue(!dialogo.isShowing)
        val subida = ApiServer.state().getAsJsonArray("fotosHojaRuta").single().asJsonObject
        // idTabla is the route sheet's id, and idEmpleado is the signed-in technician's id.
        assertEquals(1, subida["idTabla"].asInt)
        assertEquals(101, subida["idEmpleado"].asInt)
        assertTrue(ApiServer.state().getAsJsonArray("hojasRuta")[0].asJsonObject["fotoSSOO"].asBoolean)
    }

    @Test
    fun savingWithoutAPhotoShowsTheServersRefusalAndKeepsTheDialog() {
        abrirMapaComo("jperez", "1234")
        val dialogo = dialogoCon(R.id.btnGuardarFoto)
        dialogo.findViewById<Button>(R.id.btnGuardarFoto).performClick()
        esperarHasta { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("La foto no es una imagen en base64", ShadowToast.getTextOfLatestToast())
        // After the refusal the dialog stays open for another try, and nothing is stored.
        assertTrue(dialogo.isShowing)
        assertEquals(0, ApiServer.state().getAsJsonArray("fotosHojaRuta").size())
    }
}
