/*
 * Runs fire-and-forget work on the IO dispatcher, in one process-wide scope that nothing here ever
 * cancels.
 */
package com.common.utils

import com.common.ext.tryCatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object CoroutineScopeUtil {
    /**
     * With SupervisorJob, a failed child does not cancel the scope or its other children.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Runs [block] off the main thread; a failure is logged, never thrown. */
    fun launch(block: suspend CoroutineScope.() -> Unit) = scope.launch { tryCatch { block() } }
}
