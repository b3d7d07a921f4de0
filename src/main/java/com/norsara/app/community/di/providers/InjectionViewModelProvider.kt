/*
 * Lets Dagger supply a fragment's view model. The injected Lazy holds the instance, the factory
 * hands it to the framework, and provide asks the fragment's view model store for it by class.
 */
package com.norsara.app.community.di.providers

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import dagger.Lazy
import javax.inject.Inject

class InjectionViewModelProvider<V> @Inject constructor(
    private val lazyViewModel: Lazy<V>
) {

    val factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // The requested class is ignored: whatever the Lazy yields is cast to the asked type.
            // Dagger's Lazy returns the same instance on every get.
            return lazyViewModel.get() as T
        }
    }

    /**
     * The store calls the factory only when it holds no view model of that class for this fragment
     * yet.
     */
    inline fun <reified V : ViewModel, F : Fragment> provide(fragment: F): V {
        return ViewModelProviders.of(fragment, factory)[V::class.java]
    }

}
