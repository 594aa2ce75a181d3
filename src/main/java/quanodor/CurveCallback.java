/*
 * Session extension with start, cancel, confirm and reset calls, plus setters for the curve mode
 * and a float value.
 */
package quanodor;

import defPackage.RotateView;

public interface CurveCallback extends Session {

    void onCancel();

    void onConfirm();

    void onReset();

    void onStart();

    void setCurve(RotateView.Mode mode);

    void setValue(float progress);
}
