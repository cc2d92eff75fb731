/*
 * Gives the process one shared Volley request queue: getInstance builds the instance once, and
 * addToRequestQueue hands requests to a queue created on first use.
 */
package com.belvomex.tecnicosaitel.utils

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

class VolleySingleton private constructor(context: Context) {
    private val requestQueue: RequestQueue by lazy {
        Volley.newRequestQueue(context.applicationContext)
    }

    fun <T> addToRequestQueue(req: Request<T>) {
        requestQueue.add(req)
    }

    companion object {
        @Volatile
        private var INSTANCE: VolleySingleton? = null

        fun getInstance(context: Context) =
            INSTANCE ?: synchronized(this) {
                // Checked again inside the lock so two racing threads cannot both construct an
                // instance.
                INSTANCE ?: VolleySingleton(context).also { INSTANCE = it }
            }
    }
}
