/*
 * Moves a value toward a target with a damped spring, advanced by update with an elapsed time.
 * Each step scales the elapsed time by ratio/maxTime. If that factor falls outside 0..1, the
 * animation finishes at once instead of stepping.
 */
package defPackage;

import quanodor.StringDecryptor;

public class SpringAnimator {
    private final float maxTime;
    private final float ratio;
    //目标值
    private float target;
    //速度
    private float velocity;
    //当前值
    private float value;

    public SpringAnimator(float maxTime2, float ratio2) {
        this.target = 0.0f;
        this.velocity = 0.0f;
        this.value = 0.0f;
        this.maxTime = maxTime2;
        this.ratio = ratio2;
    //ratio不能大于maxTime
    if (ratio2 > maxTime2) {
        throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
    }

    public SpringAnimator() {
        this(200.0f, 3.75f);
    }

    public void setValue(float value2) {
        this.value = value2;
    }

    public float getTarget() {
        return this.target;
    }

    public void setTarget(float target2) {
        this.target = target2;
    }

    public float update(float dt) {
        // With the defaults, dt 16 gives t = 16/200*3.75 = 0.3. Any dt above about 53.3 pushes t
        // past 1 and finishes without moving.
        float t = (dt / this.maxTime) * this.ratio;
        if (t > 1.0f || t < 0.0f) {
            finish();
            return this.value;
        }
        // Velocity is pulled toward the remaining distance and damped by twice itself, then the
        // value moves by the new velocity.
        this.velocity += (((this.target - this.value) - (2.0f * this.velocity)) * t);
        this.value += this.velocity * t;
        if (!isRunning()) {
            finish();
        }
        return this.value;
    }

    public boolean isRunning() {
        // Running while either the speed or the remaining distance is at least 0.01.
        return Math.abs(this.velocity) >= 0.01f || Math.abs(this.target - this.value) >= 0.01f;
    }

    /**
     * Freezes at the current value by making it the target, which drops any pending target and
     * makes isRunning false.
     */
    public void finish() {
        this.target = this.value;
        this.velocity = 0.0f;
    }
}
