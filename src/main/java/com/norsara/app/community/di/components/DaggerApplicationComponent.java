/*
 * Builds the application's dependency graph once and hands out its objects through the component's
 * accessor methods. Callers get a Builder, supply both modules and call build(), which checks that
 * both are set and runs initialize(). initialize() wires providers in dependency order: five
 * module-backed providers are wrapped in DoubleCheck so each object is made at most once per
 * component and shared, while repositories, use cases and view models come from factories that
 * nothing here caches. Accessors return the shared module objects directly, or wrap a view model
 * provider in a new ViewModelFactory on every call.
 */
package com.norsara.app.community.di.components;

import android.content.Context;

import com.norsara.app.community.di.modules.ApplicationModule;
import com.norsara.app.community.di.modules.ApplicationModule_ProvidesApplicationContextFactory;
import com.norsara.app.community.di.modules.ApplicationModule_ProvidesShareFactory;
import com.norsara.app.community.di.modules.NetworkModule;
import com.norsara.app.community.di.modules.NetworkModule_ProvidesApiClientFactory;
import com.norsara.app.community.di.modules.NetworkModule_ProvidesAuthClientFactory;
import com.norsara.app.community.di.modules.NetworkModule_ProvidesAuthenticationFactory;
import com.norsara.app.community.models.mappers.UIMapper_Factory;
import com.norsara.app.community.ui.ViewModelFactory;
import com.norsara.app.community.ui.ViewModelFactory_Factory;
import com.norsara.app.community.ui.academy.AcademyViewModel;
import com.norsara.app.community.ui.academy.AcademyViewModel_Factory;
import com.norsara.app.community.ui.atlasevents.AtlasViewModel;
import com.norsara.app.community.ui.atlasevents.AtlasViewModel_Factory;
import com.norsara.app.community.ui.detailnews.comments.AllCommentsViewModel;
import com.norsara.app.community.ui.detailnews.comments.AllCommentsViewModel_Factory;
import com.norsara.app.community.ui.detailnews.detail.DetailPageNewsViewModel;
import com.norsara.app.community.ui.detailnews.detail.DetailPageNewsViewModel_Factory;
import com.norsara.app.community.ui.detailnews.writecomments.WriteCommentViewModel;
import com.norsara.app.community.ui.detailnews.writecomments.WriteCommentViewModel_Factory;
import com.norsara.app.community.ui.extra.ExtraViewModel;
import com.norsara.app.community.ui.extra.ExtraViewModel_Factory;
import com.norsara.app.community.ui.favorites.FavoritesViewModel;
import com.norsara.app.community.ui.favorites.FavoritesViewModel_Factory;
import com.norsara.app.community.ui.login.LoginViewModel;
import com.norsara.app.community.ui.login.LoginViewModel_Factory;
import com.norsara.app.community.ui.main.MainViewModel;
import com.norsara.app.community.ui.main.MainViewModel_Factory;
import com.norsara.app.community.ui.news.NewsViewModel;
import com.norsara.app.community.ui.news.NewsViewModel_Factory;
import com.norsara.app.community.ui.onboarding.OnboardingViewModel;
import com.norsara.app.community.ui.onboarding.OnboardingViewModel_Factory;
import com.norsara.app.community.ui.onboarding.page.LoginPageViewModel;
import com.norsara.app.community.ui.onboarding.page.LoginPageViewModel_Factory;
import com.norsara.app.community.ui.onboarding.page.OnboardingPageViewModel;
import com.norsara.app.community.ui.onboarding.page.OnboardingPageViewModel_Factory;
import com.norsara.app.community.ui.search.SearchViewModel;
import com.norsara.app.community.ui.search.SearchViewModel_Factory;
import com.norsara.app.community.ui.showallnews.ShowAllViewModel;
import com.norsara.app.community.ui.showallnews.ShowAllViewModel_Factory;
import com.norsara.app.community.ui.splash.SplashViewModel;
import com.norsara.app.community.ui.splash.SplashViewModel_Factory;
import com.norsara.app.data.mappers.DataMapper_Factory;
import com.norsara.app.data.network.Authentication;
import com.norsara.app.data.network.OmApiClient;
import com.norsara.app.data.repositories.OmRepository;
import com.norsara.app.data.repositories.OmRepository_Factory;
import com.norsara.app.data.repositories.SharePrefRepository;
import com.norsara.app.domain.FavoritesSearchUseCases;
import com.norsara.app.domain.FavoritesSearchUseCases_Factory;
import com.norsara.app.domain.GetAcademyUseCases;
import com.norsara.app.domain.GetAcademyUseCases_Factory;
import com.norsara.app.domain.GetAllCommentsUseCases;
import com.norsara.app.domain.GetAllCommentsUseCases_Factory;
import com.norsara.app.domain.GetHomeUseCases;
import com.norsara.app.domain.GetHomeUseCases_Factory;
import com.norsara.app.domain.LoadSingleNewsUseCase;
import com.norsara.app.domain.LoadSingleNewsUseCase_Factory;
import com.norsara.app.domain.SearchCategoryCases;
import com.norsara.app.domain.SearchCategoryCases_Factory;
import com.norsara.app.domain.SearchUseCases;
import com.norsara.app.domain.SearchUseCases_Factory;
import com.norsara.app.domain.SetLikeUseCases;
import com.norsara.app.domain.SetLikeUseCases_Factory;
import com.norsara.app.domain.ShowAllUseCases;
import com.norsara.app.domain.ShowAllUseCases_Factory;
import com.norsara.app.domain.WriteCommentsUseCases;
import com.norsara.app.domain.WriteCommentsUseCases_Factory;
import com.belvadex.atlas.AuthApiClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * This and the next four providers are the only ones in DoubleCheck, so every get() on the same
   * component returns the same object, and every consumer below sees one shared instance.
   */
  private Provider<Context> providesApplicationContextProvider;

  private Provider<OmApiClient> providesApiClientProvider;

  private Provider<AuthApiClient> providesAuthClientProvider;

  private Provider<Authentication> providesAuthenticationProvider;

  private Provider<SharePrefRepository> providesShareProvider;

  /**
   * From here on, providers are plain generated factories with no DoubleCheck around them, so this
   * component keeps nothing they produce between get() calls.
   */
  private Provider<SplashViewModel> splashViewModelProvider;

  private Provider<OnboardingViewModel> onboardingViewModelProvider;

  private Provider<LoginPageViewModel> loginPageViewModelProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  /**
   * Every use case provider below takes this same provider, but because it is not cached here,
   * each use case may end up holding a separate repository object; only the API client under it is
   * shared.
   */
  private Provider<OmRepository> omRepositoryProvider;

  private Provider<GetHomeUseCases> getHomeUseCasesProvider;

  private Provider<SearchCategoryCases> searchCategoryCasesProvider;

  private Provider<NewsViewModel> newsViewModelProvider;

  private Provider<SetLikeUseCases> setLikeUseCasesProvider;

  private Provider<LoadSingleNewsUseCase> loadSingleNewsUseCaseProvider;

  private Provider<DetailPageNewsViewModel> detailPageNewsViewModelProvider;

  private Provider<GetAcademyUseCases> getAcademyUseCasesProvider;

  private Provider<AcademyViewModel> academyViewModelProvider;

  private Provider<FavoritesSearchUseCases> favoritesSearchUseCasesProvider;

  private Provider<FavoritesViewModel> favoritesViewModelProvider;

  private Provider<ExtraViewModel> extraViewModelProvider;

  private Provider<GetAllCommentsUseCases> getAllCommentsUseCasesProvider;

  private Provider<WriteCommentsUseCases> writeCommentsUseCasesProvider;

  private Provider<AllCommentsViewModel> allCommentsViewModelProvider;

  private Provider<WriteCommentViewModel> writeCommentViewModelProvider;

  private Provider<SearchUseCases> searchUseCasesProvider;

  private Provider<SearchViewModel> searchViewModelProvider;

  private Provider<ShowAllUseCases> showAllUseCasesProvider;

  private Provider<ShowAllViewModel> showAllViewModelProvider;

  /**
   * Private so the only way in is Builder.build(), which has already checked that neither module
   * is null.
   */
  private DaggerApplicationComponent(ApplicationModule applicationModuleParam,
      NetworkModule networkModuleParam) {

    // All providers are set here, before the constructor returns, so no accessor can see an unset
    // field.
    initialize(applicationModuleParam, networkModuleParam);
  }

  /**
   * A new Builder each call; two built components share no objects, because each one builds its
   * own DoubleCheck wrappers.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order is load-bearing: each create() reads the field it is given at that moment. If
   * omRepositoryProvider were assigned after getHomeUseCasesProvider, for example,
   * GetHomeUseCases_Factory would capture null and fail only later, on first use.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationModule applicationModuleParam,
      final NetworkModule networkModuleParam) {
    // DoubleCheck delays the module call until the first get() and then returns that cached result
    // to every later caller, guarding the first creation against concurrent threads.
    this.providesApplicationContextProvider = DoubleCheck.provider(ApplicationModule_ProvidesApplicationContextFactory.create(applicationModuleParam));
    this.providesApiClientProvider = DoubleCheck.provider(NetworkModule_ProvidesApiClientFactory.create(networkModuleParam));
    this.providesAuthClientProvider = DoubleCheck.provider(NetworkModule_ProvidesAuthClientFactory.create(networkModuleParam));
    this.providesAuthenticationProvider = DoubleCheck.provider(NetworkModule_ProvidesAuthenticationFactory.create(networkModuleParam));
    // The shared-preferences repository is needed by four view model providers (splash,
    // onboarding, main, extra), and all of them get this same cached instance.
    this.providesShareProvider = DoubleCheck.provider(ApplicationModule_ProvidesShareFactory.create(applicationModuleParam));
    // Splash and extra view models (see providesAuthenticationProvider again below) share the one
    // Authentication and SharePrefRepository objects, so state one changes is what the other
    // reads.
    this.splashViewModelProvider = SplashViewModel_Factory.create(providesAuthenticationProvider, providesShareProvider);
    this.onboardingViewModelProvider = OnboardingViewModel_Factory.create(providesShareProvider);
    // Only the login page view model depends on the separate auth client; the rest of the network
    // use goes through the API client and repository.
    this.loginPageViewModelProvider = LoginPageViewModel_Factory.create(providesAuthClientProvider);
    this.mainViewModelProvider = MainViewModel_Factory.create(providesShareProvider);
    this.omRepositoryProvider = OmRepository_Factory.create(providesApiClientProvider);
    this.getHomeUseCasesProvider = GetHomeUseCases_Factory.create(omRepositoryProvider);
    // DataMapper_Factory.create() and UIMapper_Factory.create() are called afresh at each use site
    // instead of being stored in a field, since no shared instance of either mapper is kept.
    this.searchCategoryCasesProvider = SearchCategoryCases_Factory.create(omRepositoryProvider, DataMapper_Factory.create());
    // News and academy view models both take searchCategoryCasesProvider, so the category search
    // logic is defined once and reused in both screens.
    this.newsViewModelProvider = NewsViewModel_Factory.create(UIMapper_Factory.create(), getHomeUseCasesProvider, searchCategoryCasesProvider);
    this.setLikeUseCasesProvider = SetLikeUseCases_Factory.create(omRepositoryProvider);
    this.loadSingleNewsUseCaseProvider = LoadSingleNewsUseCase_Factory.create(omRepositoryProvider);
    this.detailPageNewsViewModelProvider = DetailPageNewsViewModel_Factory.create(setLikeUseCasesProvider, UIMapper_Factory.create(), loadSingleNewsUseCaseProvider);
    this.getAcademyUseCasesProvider = GetAcademyUseCases_Factory.create(omRepositoryProvider);
    this.academyViewModelProvider = AcademyViewModel_Factory.create(UIMapper_Factory.create(), getAcademyUseCasesProvider, searchCategoryCasesProvider);
    // This provider is used twice, by the favorites view model and by the search view model
    // further down.
    this.favoritesSearchUseCasesProvider = FavoritesSearchUseCases_Factory.create(omRepositoryProvider, DataMapper_Factory.create());
    this.favoritesViewModelProvider = FavoritesViewModel_Factory.create(favoritesSearchUseCasesProvider, UIMapper_Factory.create());
    this.extraViewModelProvider = ExtraViewModel_Factory.create(providesAuthenticationProvider, providesShareProvider);
    this.getAllCommentsUseCasesProvider = GetAllCommentsUseCases_Factory.create(omRepositoryProvider, DataMapper_Factory.create());
    this.writeCommentsUseCasesProvider = WriteCommentsUseCases_Factory.create(omRepositoryProvider);
    // The all-comments screen needs both reading and writing use cases, so it gets
    // writeCommentsUseCasesProvider too, the same provider the write-comment screen uses next.
    this.allCommentsViewModelProvider = AllCommentsViewModel_Factory.create(UIMapper_Factory.create(), getAllCommentsUseCasesProvider, writeCommentsUseCasesProvider);
    this.writeCommentViewModelProvider = WriteCommentViewModel_Factory.create(UIMapper_Factory.create(), writeCommentsUseCasesProvider);
    this.searchUseCasesProvider = SearchUseCases_Factory.create(omRepositoryProvider, DataMapper_Factory.create());
    // Search combines the favorites-search and general search use cases; its argument order must
    // match SearchViewModel_Factory.create's parameter order, as with every create() call here.
    this.searchViewModelProvider = SearchViewModel_Factory.create(favoritesSearchUseCasesProvider, searchUseCasesProvider, UIMapper_Factory.create());
    this.showAllUseCasesProvider = ShowAllUseCases_Factory.create(omRepositoryProvider, DataMapper_Factory.create());
    this.showAllViewModelProvider = ShowAllViewModel_Factory.create(showAllUseCasesProvider, UIMapper_Factory.create());
  }

  /**
   * Returns the cached application Context, the same object on every call for this component.
   */
  @Override
  public Context context() {
    return providesApplicationContextProvider.get();
  }

  @Override
  public OmApiClient apiClient() {
    // The same cached API client that sits under the repository provider, so code using it
    // directly and code going through use cases share one client.
    return providesApiClientProvider.get();
  }

  @Override
  public AuthApiClient apiAuthClient() {
    return providesAuthClientProvider.get();
  }

  @Override
  public Authentication authentication() {
    return providesAuthenticationProvider.get();
  }

  @Override
  public SharePrefRepository sharePrefRepository() {
    return providesShareProvider.get();
  }

  /**
   * Makes a new ViewModelFactory on each call around the stored provider; two calls give two
   * factory objects backed by the same provider.
   */
  @Override
  public ViewModelFactory<SplashViewModel> factorySplashViewModel() {
    return ViewModelFactory_Factory.newInstance(splashViewModelProvider);
  }

  @Override
  public ViewModelFactory<OnboardingViewModel> factoryOnBoardingViewModel() {
    return ViewModelFactory_Factory.newInstance(onboardingViewModelProvider);
  }

  @Override
  public ViewModelFactory<OnboardingPageViewModel> factoryOnBoardingPageViewModel() {
    // This view model has no dependencies, so its factory is created inline here and no field
    // holds it.
    return ViewModelFactory_Factory.newInstance(OnboardingPageViewModel_Factory.create());
  }

  @Override
  public ViewModelFactory<LoginViewModel> factoryLoginViewModel() {
    // Also built inline with no dependencies, like the onboarding page view model above.
    return ViewModelFactory_Factory.newInstance(LoginViewModel_Factory.create());
  }

  @Override
  public ViewModelFactory<LoginPageViewModel> factoryLoginPageViewModel() {
    return ViewModelFactory_Factory.newInstance(loginPageViewModelProvider);
  }

  @Override
  public ViewModelFactory<MainViewModel> factoryMainViewModel() {
    return ViewModelFactory_Factory.newInstance(mainViewModelProvider);
  }

  @Override
  public ViewModelFactory<NewsViewModel> factoryNewsViewModel() {
    return ViewModelFactory_Factory.newInstance(newsViewModelProvider);
  }

  @Override
  public ViewModelFactory<DetailPageNewsViewModel> factoryDetailPageNewsViewModels() {
    return ViewModelFactory_Factory.newInstance(detailPageNewsViewModelProvider);
  }

  @Override
  public ViewModelFactory<AcademyViewModel> factoryAcademyViewModels() {
    return ViewModelFactory_Factory.newInstance(academyViewModelProvider);
  }

  @Override
  public ViewModelFactory<FavoritesViewModel> factoryFavoritesViewModels() {
    return ViewModelFactory_Factory.newInstance(favoritesViewModelProvider);
  }

  @Override
  public ViewModelFactory<ExtraViewModel> factoryExtraViewModels() {
    return ViewModelFactory_Factory.newInstance(extraViewModelProvider);
  }

  @Override
  public ViewModelFactory<AllCommentsViewModel> factoryAllCommentsViewModels() {
    return ViewModelFactory_Factory.newInstance(allCommentsViewModelProvider);
  }

  @Override
  public ViewModelFactory<WriteCommentViewModel> factoryWriteCommentViewModels() {
    return ViewModelFactory_Factory.newInstance(writeCommentViewModelProvider);
  }

  @Override
  public ViewModelFactory<SearchViewModel> factorySearchViewModel() {
    return ViewModelFactory_Factory.newInstance(searchViewModelProvider);
  }

  @Override
  public ViewModelFactory<ShowAllViewModel> factoryShowAllViewModel() {
    return ViewModelFactory_Factory.newInstance(showAllViewModelProvider);
  }

  @Override
  public ViewModelFactory<AtlasViewModel> factoryAtlasViewModel() {
    // Same inline pattern: a dependency-free view model factory made on each call.
    return ViewModelFactory_Factory.newInstance(AtlasViewModel_Factory.create());
  }

  /**
   * Collects the two modules before the component is built; both are required and neither may be
   * null.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // checkNotNull throws right away on a null module, so a bad argument fails at this call, not
      // later inside build().
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      // Same null check as for the application module; calling this twice keeps only the last
      // module passed.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if a module setter was never called, so
     * build() on a fresh Builder fails rather than wiring null modules.
     */
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      // Each build() call makes a new component with its own DoubleCheck singletons; calling it
      // twice on one Builder gives two separate graphs built from the same module objects.
      return new DaggerApplicationComponent(applicationModule, networkModule);
    }
  }
}
