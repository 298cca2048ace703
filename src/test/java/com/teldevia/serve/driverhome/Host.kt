/*
 * Holds one setup step that the driver-home tests call before they start their backend.
 */
package com.teldevia.serve.driverhome

/**
 * On a device Retrofit (2.9) hands every answer to the main thread; it decides so from the VM name
 * "Dalvik", which the JVM under Robolectric does not carry, and then answers on OkHttp's threads,
 * where the screens' handlers, dialogs and lifecycle observers can't be made. Set before the first
 * request of the test run.
 */
internal fun answersOnMainThread() {
    // This is a JVM-wide system property, so it stays set for any later test in the same process.
    System.setProperty("java.vm.name", "Dalvik")
}
