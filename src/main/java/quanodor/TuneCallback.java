/*
 * Session extension with strength and level setters, EffectParams access, and start, confirm,
 * cancel and reset calls.
 */
package quanodor;

public interface TuneCallback extends Session {

    void setStrength(int progress);

    void setLevel(int progress);

    void setParams(EffectParams params);

    EffectParams getParams();

    void onConfirm();

    void onCancel();

    void onReset();

    void onStart();
}
