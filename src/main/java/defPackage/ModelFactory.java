/*
 * A zero-argument Kotlin function singleton whose invoke builds a new DetailModel on every call,
 * suited to serve as a LazyKt.lazy initializer.
 */
package defPackage;

import quanodor.DetailModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ModelFactory extends Lambda implements Function0 {
    public static final ModelFactory INSTANCE = new ModelFactory();

    @Override
    public Object invoke() {
        return this.createModel();
    }

    public final DetailModel createModel() {
        return new DetailModel();
    }

    ModelFactory() {
        super(0);
    }
}
