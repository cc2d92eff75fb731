/*
 * Checks Utils.validateSolucionByTipo. It returns the labels of the required fields a solution
 * lacks for a work type, and an empty list when nothing is missing.
 */
package com.belvomex.tecnicosaitel

import com.belvomex.tecnicosaitel.models.OTInstalacion
import com.belvomex.tecnicosaitel.models.OrdenTrabajoSolucion
import com.belvomex.tecnicosaitel.models.ReposicionEquipo
import com.belvomex.tecnicosaitel.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The check OrderDetailHandler runs before asking for the signing key. */
@RunWith(RobolectricTestRunner::class)
class UtilsValidateSolucionTest {
    private val instalacion = OTInstalacion(
        "3005", "805", "3", "1718889990001", "Ferretería Los Andes", "Calle Montúfar 345", "e", "INS-3005",
        "2025-06-04", "10.40.9.9", "2500", "12", "Sectorial Sangolquí 1", "a", "7", "LiteBeam M5",
        "AC:8B:A9:10:02:01", "b", "e", "1", "74", "0°19'48\"S", "78°26'49\"W", "-0.33", "-78.447", "0"
    )
    /**
     * Passes for types i, s and c. Each case below blanks one field with copy and expects only
     * that field's label back.
     */
    private val completa = OrdenTrabajoSolucion(
        "2", "5005", "OT-5005", "1", "b", "mlopez", "abcd", "Sin novedad", "e", "28", "30", "30", "i", "0", "0",
        "1", "3005", "2025-06-04", "09:00:00", "102", "1", "12", "mlopez", "127.0.0.1", "", "", "", "",
        instalacion, "b64orden", "orden.jpg", "b64inst", "instalacion.jpg",
        reposicionEquipos = listOf(ReposicionEquipo("1002", "ONU ZTE F660", "1101", "ONU ZTE F660", "1"))
    )

    @Test
    fun aCompleteSolutionPassesForEachWorkType() {
        for (tipo in listOf("i", "s", "c")) assertEquals(tipo, emptyList<String>(), Utils.validateSolucionByTipo(completa, tipo))
        // Type r also needs equiposRetirados, which completa leaves empty, so only this copy
        // passes for r.
        assertEquals(emptyList<String>(), Utils.validateSolucionByTipo(completa.copy(equiposRetirados = "HW:EG:84:00:00:31"), "r"))
    }

    @Test
    fun aMissingRequiredFieldOfEachWorkTypeIsReported() {
        assertEquals(listOf("Foto de la orden"), Utils.validateSolucionByTipo(completa.copy(fotoOrden = ""), "s"))
        // A value of a single space counts as missing, like an empty one.
        assertEquals(listOf("MAC del equipo instalado"), Utils.validateSolucionByTipo(completa.copy(instalacion = instalacion.copy(mac = " ")), "i"))
        assertEquals(listOf("Porcentaje de señal"), Utils.validateSolucionByTipo(completa.copy(instalacion = instalacion.copy(porcentajeSenal = "")), "i"))
        assertEquals(listOf("Capacidad efectiva"), Utils.validateSolucionByTipo(completa.copy(capacidadEfectiva = ""), "s"))
        assertEquals(listOf("Reposición de equipos"), Utils.validateSolucionByTipo(completa.copy(reposicionEquipos = emptyList()), "c"))
        assertEquals(listOf("Equipos retirados"), Utils.validateSolucionByTipo(completa, "r"))
        // Both fields change together: an unsolved solution without recomendacion is expected to
        // lack Observaciones.
        assertEquals(listOf("Observaciones"), Utils.validateSolucionByTipo(completa.copy(solucionado = "0", recomendacion = ""), "i"))
    }

    @Test
    fun aNullSolutionIsReported() {
        // A null solution with a null type gives this single label instead of an exception.
        assertEquals(listOf("No se pudo leer la orden de trabajo"), Utils.validateSolucionByTipo(null, null))
    }
}
