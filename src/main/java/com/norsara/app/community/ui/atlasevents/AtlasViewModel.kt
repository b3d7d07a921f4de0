/*
 * Maps the integer service type given to the screen onto an AtlasEvents value emitted through
 * emitEvent. A type equal to none of the three ServiceApp values emits nothing, so the screen
 * keeps its default look.
 */
package com.norsara.app.community.ui.atlasevents

import com.norsara.app.community.models.ServiceApp
import com.norsara.app.community.ui.AtlasEvents
import com.norsara.app.community.ui.AtlasState
import com.norsara.app.community.ui.base.BaseViewModel
import javax.inject.Inject

class AtlasViewModel @Inject constructor()  : BaseViewModel<AtlasState, AtlasEvents>() {

    fun setTypeScreen(type : Int){
        when(type){
            ServiceApp.MAINTENANCE.value ->{
                emitEvent(AtlasEvents.MaintanceVersion)
            }
            ServiceApp.OBSOLETE.value ->{
                emitEvent(AtlasEvents.ObsoleteVersion)
            }
            ServiceApp.NEWVERSION.value ->{
                emitEvent(AtlasEvents.NewVersion)
            }
        }
    }
}
