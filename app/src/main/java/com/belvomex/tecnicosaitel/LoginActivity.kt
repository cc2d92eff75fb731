/*
 * Signs a user in from two text fields. When both are filled, they go to AuthService.login. Its
 * callback either stores the returned session through SessionManager and opens MapActivity, or
 * shows the error in a toast.
 */
package com.belvomex.tecnicosaitel

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.belvomex.tecnicosaitel.databinding.ActivityLoginBinding
import com.belvomex.tecnicosaitel.services.AuthService
import com.belvomex.tecnicosaitel.utils.SessionManager

class LoginActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnLogin.setOnClickListener {
            val username = binding.etUsername.text.toString()
            val password = binding.etPassword.text.toString()
            // Only empty strings are rejected here; a value made only of spaces still reaches
            // AuthService.
            if (username.isNotEmpty() && password.isNotEmpty()) {
                AuthService.login(this, username, password) { session, errorMessage ->
                    if (session != null) {
                        SessionManager(this).saveSession(session)
                        // Navegar a MapActivity
                        startActivity(Intent(this, MapActivity::class.java))
                        // Finishing takes the login screen off the back stack, so Back from the
                        // map does not come back here.
                        finish()
                    } else {
                        // A fixed message is shown when the callback gives neither a session nor
                        // an error text.
                        Toast.makeText(this, errorMessage ?: "Login fallido", Toast.LENGTH_LONG).show()
                    }
                }
            } else {
                Toast.makeText(this, "Ingrese usuario y contraseña", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
