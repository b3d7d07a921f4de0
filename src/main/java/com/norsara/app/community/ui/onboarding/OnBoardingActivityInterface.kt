/*
 * Declares the callback that onboarding pages use to advance.
 */
package com.norsara.app.community.ui.onboarding

interface OnBoardingActivityInterface {
    fun nextPage()

}
