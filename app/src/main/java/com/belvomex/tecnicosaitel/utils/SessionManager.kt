package com.belvomex.tecnicosaitel.utils

import android.content.Context
import android.content.SharedPreferences
import com.belvomex.tecnicosaitel.models.UserSession

class SessionManager(context: Context) {
    private val preferences: SharedPreferences = context.getSharedPreferences("user_session", Context.MODE_PRIVATE)

    // Función para guardar una sesión
    fun saveSession(session: UserSession) {
        val editor = preferences.edit()
        editor.putString("usuario", session.usuario)
        editor.putString("sesion", session.sesion)
        editor.putInt("idEmpleado", session.idEmpleado)
        editor.putInt("idSucursal", session.idSucursal)
        editor.putString("perfil", session.perfil)
        editor.putInt("idPerfil", session.idPerfil)
        editor.putString("foto", session.foto)
        // The password stays in memory only; a copy an earlier version wrote is removed.
        clave = session.clave
        editor.remove("clave")
        editor.putInt("idBodegaEmpleado", session.idBodegaEmpleado)
        // A string set keeps neither order nor duplicates, so paginasAcceso reads back
        // deduplicated and in any order.
        editor.putStringSet("paginasAcceso", session.paginasAcceso.toSet()) // Guarda las páginas como un conjunto
        // apply() writes to disk in the background, but reads from these preferences see the new
        // values at once.
        editor.apply()
    }

    // Función para obtener la sesión
    fun getSession(): UserSession? {
        // A session exists only if usuario, sesion and perfil are all stored; any one missing
        // yields null.
        val usuario = preferences.getString("usuario", null) ?: return null

        // Verifica si la sesión existe
        val sesion = preferences.getString("sesion", null) ?: return null

        // Missing integer fields read back as -1.
        val idEmpleado = preferences.getInt("idEmpleado", -1)
        val idSucursal = preferences.getInt("idSucursal", -1)
        val perfil = preferences.getString("perfil", null) ?: return null
        val idPerfil = preferences.getInt("idPerfil", -1)
        val foto = preferences.getString("foto", null)
        val clave = SessionManager.clave
        val idBodegaEmpleado = preferences.getInt("idBodegaEmpleado", -1)
        val paginasAcceso = preferences.getStringSet("paginasAcceso", emptySet())?.toList() ?: emptyList()

        return UserSession(
            usuario = usuario,
            sesion = sesion,
            idEmpleado = idEmpleado,
            idSucursal = idSucursal,
            perfil = perfil,
            idPerfil = idPerfil,
            foto = foto,
            clave = clave ?: "", // Si la clave es null, usa una cadena vacía
            idBodegaEmpleado = idBodegaEmpleado,
            paginasAcceso = paginasAcceso
        )
    }

    // Función para verificar si hay una sesión activa
    fun isLoggedIn(): Boolean {
        return getSession() != null
    }

    // Función para eliminar la sesión
    fun clearSession() {
        // Removes every key in this file, so isLoggedIn() turns false.
        preferences.edit().clear().apply()
        clave = null
    }

    companion object {
        // The signed-in user's password, kept for this process and never written to disk.
        private var clave: String? = null
    }
}
