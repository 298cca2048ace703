package androidx.lifecycle

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * CoroutineScope implementation which cancels its [coroutineContext] when [close] is invoked.
 */
internal class c_2(
        context: CoroutineContext
) : Closeable, CoroutineScope {

    override val coroutineContext: CoroutineContext = context

    /**
     * ViewModel closes Closeable tags when cleared, so this cancels every coroutine still running
     * in the scope.
     */
    override fun close() {
        coroutineContext.cancel()
    }
}
