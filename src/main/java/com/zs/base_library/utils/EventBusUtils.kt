/*
 * Provides a register entry point whose body does nothing, so calling it on any object never
 * registers that object with EventBus.
 */
package com.zs.base_library.utils

object EventBusUtils {
    /**
     * Called by BaseFragment on attach. The fragments that subscribe (ErpMainFragment,
     * ErpWebFragment) register in onCreate and unregister in onDestroy themselves, and EventBus
     * throws on a second register, so nothing is registered here.
     */
    fun register(subscriber: Any) {
    }
}
