/*
 * Extension helpers that run fragment transactions on an activity's supportFragmentManager or a
 * fragment's childFragmentManager. Each helper that takes a fragment does nothing when that
 * fragment is null. Each commit allows state loss, so a call after state has been saved does not
 * throw. The animated variants map a TypeFramentAnimation value to a pair of enter and exit
 * animators before committing. Plain add, replace and remove are committed asynchronously, while
 * the two replaceFragmentTransition helpers commit at once.
 */
package com.norsara.app.commonservice

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Replace removes whatever fragments occupy the container before adding this one under the tag.
 */
fun FragmentActivity.replaceFragment(container: Int, fragment: Fragment?, tag: String) {
    fragment?.let {
        supportFragmentManager.beginTransaction().replace(container, fragment, tag)
            .commitAllowingStateLoss()
    }
}

fun FragmentActivity.addFragment(container: Int, fragment: Fragment?, tag: String) {
    fragment?.let {
        supportFragmentManager.beginTransaction().add(container, fragment, tag)
            .commitAllowingStateLoss()
    }
}

/**
 * Only NEXT and BACK set animators here; UP, DOWN, ALPHA and NONE reach the empty branch, so the
 * fragment is added without animation.
 */
fun FragmentActivity.addFragmentWithATransition(
    container: Int, fragment: Fragment?, tag: String, typeanimation: TypeFramentAnimation = TypeFramentAnimation.NONE
) {
    fragment?.let {
        val transaction = supportFragmentManager.beginTransaction()
        when (typeanimation) {
            TypeFramentAnimation.NEXT -> transaction.setCustomAnimations(R.animator.slide_in,R.animator.slide_out)
            TypeFramentAnimation.BACK -> transaction.setCustomAnimations(R.animator.slide_in_back,R.animator.slide_out_back)
            else -> {}
        }
        transaction.add(
            container, fragment, tag
        ).commitAllowingStateLoss()
    }
}

/**
 * Adds to the child manager rather than replacing, so earlier children in the container stay
 * attached.
 */
fun Fragment.replaceFragment(container: Int, fragment: Fragment?, tag: String) {
    fragment?.let {
        childFragmentManager.beginTransaction().add(container, fragment, tag)
            .commitAllowingStateLoss()
    }
}

/**
 * Removes the fragment from the activity's manager by instance.
 */
fun FragmentActivity.delete(container: Int, fragment: Fragment?) {
    fragment?.let {
        supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }
}

/**
 * Each matching fragment is removed in its own transaction; a tag listed in exclude keeps its
 * fragment, an untagged fragment is never matched by exclude, and a null exclude removes every
 * fragment the manager lists.
 */
fun FragmentActivity.deleteAll(container: Int, exclude: List<String>? = null) {
    supportFragmentManager.fragments.forEach {
        if (it != null) {
            val tag = it.tag
            if (exclude != null) {
                if (!exclude.contains(tag)) {
                    supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                }
            } else {
                supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }
    }
}

fun FragmentActivity.getFragment(tag: String): Fragment? {
    return supportFragmentManager.findFragmentByTag(tag)
}

/**
 * The replace is committed with commitNowAllowingStateLoss, so it runs before this method returns.
 */
fun FragmentActivity.replaceFragmentTransition(
    container: Int, fragment: Fragment?, tag: String, typeanimation: TypeFramentAnimation = TypeFramentAnimation.NONE
) {
    fragment?.let {
        val transaction = supportFragmentManager.beginTransaction()
        // NONE and ALPHA match no case, so the replace runs without custom animations.
        when (typeanimation) {
            TypeFramentAnimation.NEXT -> transaction.setCustomAnimations(R.animator.slide_in,R.animator.slide_out)
            TypeFramentAnimation.BACK -> transaction.setCustomAnimations(R.animator.slide_in_back,R.animator.slide_out_back)
            TypeFramentAnimation.UP -> transaction.setCustomAnimations(R.animator.slide_up_in,R.animator.slide_up_out)
            TypeFramentAnimation.DOWN -> transaction.setCustomAnimations(R.animator.slide_down,R.animator.slide_down_back)
            else -> {}
        }
        transaction.replace(
            container, fragment, tag
        ).commitNowAllowingStateLoss()
    }
}

/**
 * Removes each fragment whose tag equals fragmentTag; with the default null, untagged fragments
 * are the ones removed.
 */
fun FragmentActivity.deleteOne(container: Int, fragmentTag: String? = null) {
    supportFragmentManager.fragments.forEach {
        if (it != null && it.tag == fragmentTag) {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }
}

/**
 * Uses the same animation mapping as the activity version, but on the child manager, and also
 * commits synchronously.
 */
fun Fragment.replaceFragmentTransition(
    container: Int, fragment: Fragment?, tag: String, typeanimation: TypeFramentAnimation = TypeFramentAnimation.NONE
        ) {
    fragment?.let {
        val transaction = childFragmentManager.beginTransaction()
        when (typeanimation) {
            TypeFramentAnimation.NEXT -> transaction.setCustomAnimations(R.animator.slide_in,R.animator.slide_out)
            TypeFramentAnimation.BACK -> transaction.setCustomAnimations(R.animator.slide_in_back,R.animator.slide_out_back)
            TypeFramentAnimation.UP -> transaction.setCustomAnimations(R.animator.slide_up_in,R.animator.slide_up_out)
            TypeFramentAnimation.DOWN -> transaction.setCustomAnimations(R.animator.slide_down,R.animator.slide_down_back)
            else -> {}
        }
        transaction.replace(
            container, fragment, tag
        ).commitNowAllowingStateLoss()
    }
}

/**
 * Same lookup as getFragment; returns null when the manager holds no fragment with this tag.
 */
fun FragmentActivity.getFragmentByTag(tag: String): Fragment? {
    return supportFragmentManager.findFragmentByTag(tag)

}
