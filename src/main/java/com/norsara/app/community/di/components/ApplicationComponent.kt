/*
 * Declares what the app-wide graph exposes: the application Context, the two API clients,
 * Authentication, the shared-preferences repository, and one ViewModelFactory for each screen's
 * view model. The graph is built from ApplicationModule and NetworkModule and held by Injector.
 * Screens call the factory getters on Injector.get() to obtain their view models. Because the
 * component is @Singleton, each object a module marks @Singleton is built once and shared by every
 * getter call on this component.
 */
package com.norsara.app.community.di.components

import android.content.Context
import com.belvadex.atlas.AuthApiClient
import com.norsara.app.community.di.modules.ApplicationModule
import com.norsara.app.community.di.modules.NetworkModule
import com.norsara.app.community.ui.ViewModelFactory
import com.norsara.app.community.ui.academy.AcademyViewModel
import com.norsara.app.community.ui.atlasevents.AtlasViewModel
import com.norsara.app.community.ui.detailnews.comments.AllCommentsViewModel
import com.norsara.app.community.ui.detailnews.detail.DetailPageNewsViewModel
import com.norsara.app.community.ui.detailnews.writecomments.WriteCommentViewModel
import com.norsara.app.community.ui.extra.ExtraViewModel
import com.norsara.app.community.ui.favorites.FavoritesViewModel
import com.norsara.app.community.ui.login.LoginViewModel
import com.norsara.app.community.ui.main.MainViewModel
import com.norsara.app.community.ui.news.NewsViewModel
import com.norsara.app.community.ui.onboarding.OnboardingViewModel
import com.norsara.app.community.ui.onboarding.page.LoginPageViewModel
import com.norsara.app.community.ui.onboarding.page.OnboardingPageViewModel
import com.norsara.app.community.ui.search.SearchViewModel
import com.norsara.app.community.ui.showallnews.ShowAllViewModel
import com.norsara.app.community.ui.splash.SplashViewModel
import com.norsara.app.data.network.Authentication
import com.norsara.app.data.network.OmApiClient
import com.norsara.app.data.repositories.SharePrefRepository
import dagger.Component
import javax.inject.Singleton

/**
 * The app's object graph; DaggerApplicationComponent implements it.
 */
@Singleton
@Component(modules = [ApplicationModule::class, NetworkModule::class])
interface ApplicationComponent {
    /**
     * Injector builds the graph with context.applicationContext, so this is the application
     * context and never an activity.
     */
    fun context(): Context
    fun apiClient(): OmApiClient
    fun apiAuthClient(): AuthApiClient
    /**
     * Authentication is built around its own new AuthApiClient, not the instance that
     * apiAuthClient returns.
     */
    fun authentication(): Authentication
    fun sharePrefRepository(): SharePrefRepository

    /**
     * Each factory is built around a Provider of its view model rather than an instance, as
     * ViewModelFactory_Factory shows, so calling the getter does not itself create a view model.
     */
    fun factorySplashViewModel(): ViewModelFactory<SplashViewModel>
    fun factoryOnBoardingViewModel(): ViewModelFactory<OnboardingViewModel>
    fun factoryOnBoardingPageViewModel(): ViewModelFactory<OnboardingPageViewModel>
    fun factoryLoginViewModel(): ViewModelFactory<LoginViewModel>
    fun factoryLoginPageViewModel(): ViewModelFactory<LoginPageViewModel>
    fun factoryMainViewModel(): ViewModelFactory<MainViewModel>
    fun factoryNewsViewModel(): ViewModelFactory<NewsViewModel>
    /**
     * The getters from here through factoryWriteCommentViewModels end in the plural "ViewModels",
     * and callers must use these exact names.
     */
    fun factoryDetailPageNewsViewModels(): ViewModelFactory<DetailPageNewsViewModel>
    fun factoryAcademyViewModels(): ViewModelFactory<AcademyViewModel>
    fun factoryFavoritesViewModels(): ViewModelFactory<FavoritesViewModel>
    fun factoryExtraViewModels(): ViewModelFactory<ExtraViewModel>
    fun factoryAllCommentsViewModels(): ViewModelFactory<AllCommentsViewModel>
    fun factoryWriteCommentViewModels(): ViewModelFactory<WriteCommentViewModel>
    fun factorySearchViewModel(): ViewModelFactory<SearchViewModel>
    fun factoryShowAllViewModel(): ViewModelFactory<ShowAllViewModel>
    fun factoryAtlasViewModel(): ViewModelFactory<AtlasViewModel>
}
