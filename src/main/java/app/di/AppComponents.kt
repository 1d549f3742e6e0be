package app.di

import androidx.fragment.app.FragmentActivity
import shared.injection.android.ActivityComponents

/** The activity's component (the activity is an [AppComponent.Provider]). */
fun FragmentActivity.appComponent(): AppComponent = ActivityComponents.of(this)
