/*
 * Shows a splash screen that fades and slides in two views, waits about 3.5 seconds on a
 * background thread, then opens the main screen without a transition and closes itself. Views are
 * looked up through a map from id to view that is built on first use. onDestroy interrupts the
 * thread, which ends the wait early.
 */
package quiz.islami.offline.ui.splashScreen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import app.base.BaseActivity
import quiz.islami.offline.R
import quiz.islami.offline.ui.home.MainActivity
import java.util.HashMap

class Splash : BaseActivity() {
    /**
     * Kept so onDestroy can interrupt the wait; stays null until startAnimations runs.
     */
    private var splashThread: Thread? = null

    private var packageName: String? = null

    private fun startAnimations() {

        val anim = AnimationUtils.loadAnimation(this, R.anim.alpha)
        anim.reset()
        (findCachedView(R.id.lin_lay) as LinearLayout).clearAnimation()
        (findCachedView(R.id.lin_lay) as LinearLayout).startAnimation(anim)

        val anim1 = AnimationUtils.loadAnimation(this, R.anim.translate)
        anim1.reset()
        (findCachedView(R.id.splash) as ImageView).clearAnimation()
        (findCachedView(R.id.splash) as ImageView).startAnimation(anim1)

        // Sleeping here keeps the UI thread free to draw; startActivity and finish are then called
        // from this background thread.
        splashThread = object : Thread() {
            override fun run() {
                try {
                    // Show the splash for about 3.5 seconds before opening the main screen
                    var waited = 0
                    // 35 sleeps of 100 ms add up to 3500 ms.
                    while (waited < 3500) {
                        sleep(100)
                        waited += 100
                    }
                    val intent = Intent(
                        this@Splash,
                        MainActivity::class.java
                    )
                    intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                    startActivity(intent)
                    finish()
                } catch (e: InterruptedException) {
                    // do nothing
                } finally {
                    // Runs on both paths, so after a normal launch finish is called a second time.
                    finish()
                }
            }
        }
        splashThread?.start()

    }

    /**
     * Maps a view id to its view.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The first call for an id uses findViewById and stores the view. Later calls for that id
     * return the stored view. A null result is stored too, but it is looked up again next time.
     */
    fun findCachedView(id: Int): View? {
        val cache = viewCache
            ?: (HashMap<Int, View?>().also {
                viewCache = it
            })
        var result = cache[id]
        if (result == null) {
            result = findViewById(id)
            cache[id] = result
        }
        return result
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Must come before startAnimations, otherwise the lookups return null and the casts throw.
        setContentView(R.layout.activity_splash_screen)
        packageName = "quiz.islami.offline"
        if (packageName != "quiz.islami.offline") {
            showToast("SUCK MY DICK PLEASE")
            finish()
            return
        }

        startAnimations()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A splash left before its wait ends opens nothing.
        splashThread?.interrupt()
    }
}
