package quanodor;

import defPackage.CurveView;

public interface CurveCallback extends Session {

    void onCancel();

    void onConfirm();

    void onReset();

    void onStart();

    void setCurve(CurveView.CurveListener curveListener);

    void setValue(float progress);
}
