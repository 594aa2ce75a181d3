/*
 * Callable that saves an item record through DatabaseSyncHelper, taking context, path and item
 * from the VerifyFileContinuation it holds; that continuation submits it in the background once
 * extraction is confirmed.
 */
package quanodor;

import java.util.concurrent.Callable;
import kotlin.Unit;

final class ExtractTask<V> implements Callable<Unit> {

    final VerifyFileContinuation continuation;

    ExtractTask(VerifyFileContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public Unit call() {
        this.extractResource();
        return Unit.INSTANCE;
    }

    public final void extractResource() {
        DatabaseSyncHelper.INSTANCE.saveItemRecord(this.continuation.owner.context, this.continuation.path, this.continuation.owner.item);
    }
}
