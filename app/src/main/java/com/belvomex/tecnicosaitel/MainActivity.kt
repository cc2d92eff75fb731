/*
 * Routes at launch: if SessionManager reports a stored session it opens MapActivity, otherwise
 * LoginActivity. It then finishes, so only the chosen screen stays on the back stack.
 */
package com.belvomex.tecnicosaitel

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.belvomex.tecnicosaitel.utils.Globals
import com.belvomex.tecnicosaitel.utils.SessionManager

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Globals.apiKey = ""

        val sessionManager = SessionManager(this)
        if (sessionManager.isLoggedIn()) {
            startActivity(Intent(this, MapActivity::class.java))
        } else {
            startActivity(Intent(this, LoginActivity::class.java))
        }
        finish()
    }
}
