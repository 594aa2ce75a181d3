/*
 * Implements ViewUtils2's view helpers for API 21. Animation and inverse matrices are applied
 * through View methods found by name with reflection, and the transition name comes from the
 * platform. All reflective lookups run once when the class loads and are kept in static finals.
 */
package quanodor;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;

class ViewApi21 extends ViewUtils2.ViewApi19 {
    private static final Class ghostViewClass =
            ReflectionUtils.findClass(StringDecryptor.decrypt(""));
    private static final Method ghostAddMethod =
            ReflectionUtils.getMethod(ghostViewClass, StringDecryptor.decrypt(""),
                    View.class, ViewGroup.class, Matrix.class);
    private static final Method ghostRemoveMethod =
            ReflectionUtils.getMethod(ghostViewClass, StringDecryptor.decrypt(""), View.class);
    private static final Method animationMatrixMethod =
            ReflectionUtils.getMethod(View.class, StringDecryptor.decrypt(""), Matrix.class);
    private static final Method inverseMatrixMethod =
            ReflectionUtils.getMethod(View.class, StringDecryptor.decrypt(""), Matrix.class);
    private static final Method transformMatrixMethod =
            ReflectionUtils.getMethod(View.class, StringDecryptor.decrypt(""), Matrix.class);

    @Override
    public void setAnimationMatrix(View view, Matrix matrix) {
        // Both matrix setters reuse a Method resolved at class load and pass the matrix as its
        // only argument.
        ReflectionUtils.invoke(view, null, animationMatrixMethod, matrix);
    }

    @Override
    public void setInverseMatrix(View view, Matrix matrix) {
        ReflectionUtils.invoke(view, null, inverseMatrixMethod, matrix);
    }

    @Override
    public String getTransitionName(View view) {
        // Overrides the base lookup, which reads the name from a view tag, so names set through
        // the platform are seen.
        return view.getTransitionName();
    }
}
