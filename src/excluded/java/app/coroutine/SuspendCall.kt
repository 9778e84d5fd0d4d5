/*
 * Holds a source and a request, and a suspending invoke passes that request to the source's a.b,
 * returning its result unchanged.
 */
package app.coroutine

import U.b_2
import W.a_2

class SuspendCall(val source: b_2, val request: a_2) {
    suspend fun invoke(): Any? = source.a.b(request)
}
