/*
 * Hosts the navigation graph and sends view-model events, tab clicks and Atlas service
 * notifications to destinations in it. setupUI must resolve the NavController first, because every
 * navigation helper and Atlas listener uses it. It then reads the push extras, wires the two tab
 * buttons, requests the Firebase instance token for the view model, passes the push data to
 * checkPush and registers the Atlas listeners. The four listener IDs kept in fields are handed
 * back to Atlas in onDestroy.
 */
package com.norsara.app.community.ui.main

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import com.norsara.app.commonservice.hide
import com.norsara.app.commonservice.show
import com.norsara.app.community.R
import com.norsara.app.community.di.Injector
import com.norsara.app.community.models.OMNews
import com.norsara.app.community.models.ServiceApp
import com.norsara.app.community.ui.MainEvents
import com.norsara.app.community.ui.MainState
import com.norsara.app.community.ui.base.BaseActivity
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.community.ui.splash.SplashActivity
import com.belvadex.atlas.Atlas

class MainActivity : BaseActivity<MainState, MainEvents>(),IMainActivityListener {

    /**
     * Built lazily from the Injector factory on first access, so provideBaseViewModel and setupUI
     * share one instance scoped to this activity.
     */
    private val activityViewModel: MainViewModel by lazy {
        ViewModelProviders.of(this, Injector.get().factoryMainViewModel())
            .get(MainViewModel::class.java)
    }

    override fun getLayoutRes(): Int = R.layout.activity_main
    private lateinit var navController: NavController

    /**
     * Each ID stays -1 until registerAtlasEvents stores the value returned by its add call, and
     * unregisterAtlasEvents passes whatever value is held.
     */
    private var newVersionID = -1
    private var obsoleteVersionID = -1
    private var maintenanceID = -1
    private var sessionExpiredID = -1

    /**
     * Up navigation goes to the NavController with no drawer, so it relies on setupUI having
     * assigned navController.
     */
    override fun onSupportNavigateUp() = NavigationUI.navigateUp(navController, null as DrawerLayout?)

    companion object {
        val PUSH_ID = "pushid"
        val PUSH_URL = "pushextra"
        // Either extra may be null, and setupUI turns a missing one into an empty string.
        fun newIntent(context: Context, pushId: String?, pushUri: String?): Intent {
            return Intent(context, MainActivity::class.java).also {
                it.putExtra(PUSH_ID, pushId)
                it.putExtra(PUSH_URL, pushUri)
            }
        }
    }

    override fun provideBaseViewModel(): BaseViewModel<MainState, MainEvents> {
        return activityViewModel
    }

    /**
     * Nothing is drawn from state; the activity reacts only through handleEvent.
     */
    override fun handleState(state: MainState) {

    }

    /**
     * Only GotoNews and OpenAcadamy are acted on, and any other event is ignored.
     */
    override fun handleEvent(event: MainEvents) {
        if (event is MainEvents.GotoNews) {
            openDetail(event.detailNews)
        } else if (event is MainEvents.OpenAcadamy){
            openAcademy()
        }
    }

    private fun openCommunity() {
        navController.navigate(R.id.newsFragment)
    }

    private fun openAcademy() {
        navController.navigate(R.id.academyFragment)
    }

    private fun openDetail(detailNews: OMNews?) {
        // The news item goes under the key "news", which the destination must read; a null item is
        // put in the bundle as null.
        navController.navigate(R.id.detailNewsFragment, bundleOf("news" to detailNews))
    }

    override fun setupUI() {
        navController = Navigation.findNavController(this, R.id.navFragment)

        // checkPush receives these empty strings when the launching intent has no extras.
        var pushId = ""
        var pushExtra = ""

        // Push data is only read when the launching intent carries extras
        intent.extras?.let {
            // Extras can exist without these keys, and in that case the value still falls back to
            // "".
            pushId = intent.getStringExtra(PUSH_ID) ?: ""
            pushExtra = intent.getStringExtra(PUSH_URL) ?: ""
        }

        findViewById<ConstraintLayout>(R.id.clCommunity)?.setOnClickListener { openCommunity() }
        findViewById<ConstraintLayout>(R.id.clAcademy)?.setOnClickListener { openAcademy() }

        // The token arrives asynchronously, so the callback can run after checkPush and
        // registerAtlasEvents. On failure setToken is skipped, and a null result reaches setToken
        // as a null token.
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w("om", "getInstanceId failed", task.exception)
                    return@OnCompleteListener
                }

                val token = task.result?.token

                activityViewModel.setToken(token)
                Log.w("om", "token $token")
            })

        // Runs right away without waiting for the token request above.
        activityViewModel.checkPush(pushId, pushExtra)

        registerAtlasEvents()
    }

    override fun hideBottomBar() {
        findViewById<LinearLayout>(R.id.clBottom)?.show(false)
    }

    override fun showBottomBar() {
        findViewById<LinearLayout>(R.id.clBottom)?.show(true)
    }

    /**
     * The splash screen is started before finish, so pressing back does not return to this
     * activity.
     */
    override fun logout() {
        startActivity(SplashActivity.newIntent(applicationContext))
        finish()
    }

    /**
     * The Community label goes white at full opacity and the Academy label turns blue at half
     * opacity.
     */
    override fun setCommunity() {
        findViewById<AppCompatTextView>(R.id.tvCommunityButton)?.hide(true)
        findViewById<ImageView>(R.id.ivBackCommunity)?.hide(true)
        findViewById<AppCompatTextView>(R.id.tvCommunityButton)?.alpha = 1f
        findViewById<ImageView>(R.id.ivShadow)?.show(false)
        findViewById<AppCompatTextView>(R.id.tvCommunityButton)?.setTextColor(
            ContextCompat.getColor(applicationContext,R.color.white));
        findViewById<AppCompatTextView>(R.id.tvAcademy)?.setTextColor(
            ContextCompat.getColor(applicationContext,R.color.blu_academy));
        findViewById<AppCompatTextView>(R.id.tvAcademy)?.alpha = 0.5f

    }

    /**
     * Mirrors setCommunity: Academy goes white at full opacity and the Community label turns red
     * at half opacity.
     */
    override fun setAcademy() {
        findViewById<AppCompatTextView>(R.id.tvCommunityButton)?.alpha = 0.5f
        findViewById<ImageView>(R.id.ivBackCommunity)?.hide(false)
        findViewById<ImageView>(R.id.ivShadow)?.hide(true)
        findViewById<AppCompatTextView>(R.id.tvAcademy)?.setTextColor(
            ContextCompat.getColor(applicationContext,R.color.white));
        findViewById<AppCompatTextView>(R.id.tvCommunityButton)?.setTextColor(
            ContextCompat.getColor(applicationContext,R.color.red1));
        findViewById<AppCompatTextView>(R.id.tvAcademy)?.alpha = 1f

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the four listeners by the IDs stored in registerAtlasEvents, which pairs each
        // registration with a removal.
        unregisterAtlasEvents()
    }

    private fun unregisterAtlasEvents() {
        Atlas.events.removeEvent(newVersionID)
        Atlas.events.removeEvent(obsoleteVersionID)
        Atlas.events.removeEvent(maintenanceID)
        Atlas.events.removeEvent(sessionExpiredID)
    }

    private fun registerAtlasEvents() {
        // Each callback posts to the UI thread so navigation runs there whatever thread Atlas
        // calls from. The version callbacks ignore both arguments and open serviceFragment with
        // "servicetype" set to the matching ServiceApp value.
        newVersionID = Atlas.events.addNewVersionListener { _, _ ->
            runOnUiThread {
                navController.navigate(R.id.serviceFragment, bundleOf("servicetype" to ServiceApp.NEWVERSION.value))
            }
        }
        obsoleteVersionID = Atlas.events.addObsoleteVersionListener { _, _ ->
            runOnUiThread {
                navController.navigate(R.id.serviceFragment, bundleOf("servicetype" to ServiceApp.OBSOLETE.value))
            }
        }
        maintenanceID = Atlas.events.addMaintenanceListener {
            runOnUiThread {
                navController.navigate(R.id.serviceFragment, bundleOf("servicetype" to ServiceApp.MAINTENANCE.value))
            }
        }
        // Session expiry follows the same steps as logout: start the splash screen, then finish.
        sessionExpiredID = Atlas.events.addSessionExpiredListener {
            runOnUiThread {
                startActivity(SplashActivity.newIntent(applicationContext))
                finish()
            }
        }
    }
}
