/*
 * FailureListenerWrapper calls this on its executor, passing the task's exception.
 */
package quanodor;

public interface OnFailureListener {

    /**
     * 当Task出现异常的时候执行这个方法。
     */
    void onFailure(Exception e);
}
