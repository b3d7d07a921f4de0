/*
 * Holds one onboarding page as an order, defaulting to zero, plus four Int values.
 */
package com.norsara.app.community.models

data class OnboardingDataPage(var order: Int = 0, var image: Int, var title: Int, var subTitle: Int, var abstract: Int)
