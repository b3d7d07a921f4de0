/*
 * Qualifier annotation for functions and fields. With SOURCE retention, annotation processing can
 * see it, but compiled classes do not keep it.
 */
package com.norsara.app.community.di.qualifiers

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
annotation class ViewModelInjection
