/*
 * Shows a full-screen notice about the app's service status: maintenance, an obsolete version, or
 * an available new version. initFragment reads the integer servicetype argument and passes it to
 * AtlasViewModel. The event the view model emits arrives in handleEvent, which picks a setup
 * method that rewrites images, texts and buttons in the inflated layout. The update button opens
 * this app's own store listing, and the fragment hides the host activity's bottom bar each time it
 * resumes. Only events drive the screen; handleState does nothing.
 */
package com.norsara.app.community.ui.atlasevents

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.norsara.app.commonservice.hide
import com.norsara.app.commonservice.show
import com.norsara.app.community.R
import com.norsara.app.community.di.Injector
import com.norsara.app.community.ui.AtlasEvents
import com.norsara.app.community.ui.AtlasState
import com.norsara.app.community.ui.base.BaseFragment
import com.norsara.app.community.ui.base.BaseViewModel
import com.norsara.app.community.ui.main.IMainActivityListener

class ServiceAppFragment : BaseFragment<AtlasState, AtlasEvents>() {

    override fun getLayoutRes(): Int = R.layout.fragment_atlas_event_new_app

    private var iMainActivityListener: IMainActivityListener? = null

    /**
     * Created on first access with the factory from Injector; ViewModelProviders scopes it to this
     * fragment, so the same instance survives configuration changes.
     */
    private val fragmentViewModel by lazy {
        ViewModelProviders.of(this, Injector.get().factoryAtlasViewModel())
            .get(AtlasViewModel::class.java)
    }

    override fun provideBaseViewModel(): BaseViewModel<AtlasState, AtlasEvents> {
        return fragmentViewModel
    }

    override fun setupUI() {
        // Lets the layout draw under a transparent status bar; these flags change the whole
        // activity window, not only this fragment's views.
        activity?.window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = Color.TRANSPARENT
        }
        requireView().findViewById<ImageView>(R.id.ivImage)?.apply {
            setImageResource(R.drawable.bk_login)
        }
    }

    override fun initFragment() {
        // getInt gives 0 when the key is absent, and the safe call gives null when there are no
        // arguments; both cases reach the view model as 0.
        val serviceApp: Int? = arguments?.getInt("servicetype", 0)
        fragmentViewModel.setTypeScreen(serviceApp ?: 0)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the host activity does not implement IMainActivityListener, this stays null and
        // onResume skips hiding the bottom bar.
        iMainActivityListener = activity as? IMainActivityListener
    }

    override fun handleState(state: AtlasState) {

    }

    override fun handleEvent(event: AtlasEvents) {
        when(event){
            is AtlasEvents.NewVersion ->{
                setupNewVersion()
            }
            is AtlasEvents.ObsoleteVersion ->{
                setupObsoleteVersion()
            }
            is AtlasEvents.MaintanceVersion ->{
                setupMaintenanceVersion()
            }
        }
    }

    /**
     * Maintenance: swaps in the maintenance icon and the in-update texts; setStore is not called
     * here, so the update button gets no click listener in this case.
     */
    private fun setupMaintenanceVersion(){
        requireView().findViewById<ImageView>(R.id.ivImage)?.apply {
            setImageResource(R.drawable.bk_login)
        }
        requireView().findViewById<ImageView>(R.id.ivAggiornamento)?.apply {
            setBackgroundResource(R.drawable.ic_manutenzione)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvRemberber)?.apply {
            show(false)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleOne)?.apply {
            text = resources.getString(R.string.in_update_tile)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleTwo)?.apply {
            text = resources.getString(R.string.in_update)
        }
        requireView().findViewById<MaterialButton>(R.id.btUpdate)?.apply {
            hide(false)
        }
    }

    /**
     * Obsolete version: shows the update-available texts and wires the store button, but unlike
     * setupNewVersion it gives tvRemberber no click listener.
     */
    private fun setupObsoleteVersion(){
        requireView().findViewById<ImageView>(R.id.ivImage)?.apply {
            setImageResource(R.drawable.bk_login)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvRemberber)?.apply {
            show(false)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleOne)?.apply {
            text = resources.getString(R.string.have_update_title)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleTwo)?.apply {
            text = resources.getString(R.string.have_update)
        }
        setStore()
    }

    /**
     * New version: the user can update through the store button or tap tvRemberber to go back up
     * the navigation stack.
     */
    private fun setupNewVersion(){
        setStore()
        requireView().findViewById<AppCompatTextView>(R.id.tvRemberber)?.apply {
            setOnClickListener{
                findNavController().navigateUp()
            }
        }
    }

    private fun setStore(){
        // Read once when setStore runs and captured by the click listener below.
        val appPackageName: String? = activity?.packageName
        requireView().findViewById<MaterialButton>(R.id.btUpdate)?.apply {
            setOnClickListener{
                // Tries the market: URI first, which an installed store app handles; if no
                // activity can handle it, ActivityNotFoundException leads to the same listing
                // opened through the web URL.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$appPackageName")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                        )
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the store, so the bottom bar is hidden
        // again each time this screen comes back.
        iMainActivityListener?.hideBottomBar()
    }

}
