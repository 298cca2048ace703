package com.zs.base_library.utils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

object EventBusUtils {
    /**
     * Registers the subscriber once, and only if it has @Subscribe methods (EventBus throws otherwise).
     */
    fun register(subscriber: Any) {
        val eventBus = EventBus.getDefault()
        if (eventBus.isRegistered(subscriber)) {
            return
        }
        var clazz: Class<*>? = subscriber.javaClass
        while (clazz != null && clazz != Any::class.java) {
            if (clazz.declaredMethods.any { it.isAnnotationPresent(Subscribe::class.java) }) {
                eventBus.register(subscriber)
                return
            }
            clazz = clazz.superclass
        }
    }
}
