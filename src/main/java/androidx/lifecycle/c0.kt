/*
 * Gives each ViewModel one lazily created coroutine scope, stored in its tags under JOB_KEY, that
 * uses a SupervisorJob so a failing child does not cancel its siblings, and runs on
 * Dispatchers.Main.immediate.
 */
@file:JvmName("c0")

package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * [CoroutineScope] tied to this [ViewModel].
 *
 * This scope is bound to
 * [Dispatchers.Main] (immediate)
 *
 */
val ViewModel.viewModelScope: CoroutineScope
    get() {
        val scope: CoroutineScope? = this.getTag(JOB_KEY)
        if (scope != null) {
            return scope
        }
        return setTagIfAbsent(JOB_KEY,
                c_2(SupervisorJob() + Dispatchers.Main.immediate)
        )
    }

private const val JOB_KEY = "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY"
