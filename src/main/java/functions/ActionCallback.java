package functions;

import kotlin.jvm.functions.Function0;

/**
 * A callback with no argument whose result is ignored: run when a view attaches or detaches
 * (AttachStateListener), when a setting changes, or when a dialog closes. Implementers write it
 * as call() or as run(); both names reach the same method, and as a Kotlin Function0 invoke()
 * does too. An implementer overrides call() or run().
 */
public interface ActionCallback extends Function0<Object> {
    default Object call() {
        return run();
    }

    default Object run() {
        return call();
    }

    @Override
    default Object invoke() {
        return call();
    }
}
