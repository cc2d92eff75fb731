/*
 * Plays an animated GIF from resources through Glide and, after a fixed delay, opens MainActivity,
 * which does the login routing, then closes itself.
 */
package com.belvomex.tecnicosaitel

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Mostrar el splash screen
        setContentView(R.layout.activity_splash)

        val splashImageView: ImageView = findViewById(R.id.splash_image)

        // asGif() makes Glide decode the resource as an animation instead of a single still frame.
        Glide.with(this)
            .asGif()
            .load(R.drawable.splash_gif)
            .into(splashImageView)

        // Redirigir después de 3 segundos
        Handler().postDelayed({
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            // The delay is 3000 ms; finishing keeps Back from returning to the splash.
            finish()
        }, 3000)
    }
}
