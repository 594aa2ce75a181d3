/*
 * SuccessListenerWrapper calls this on its executor, passing the task's result.
 */
package quanodor;

public interface OnSuccessListener<TResult> {

    /**
     * 当Task成功执行完成时，执行这个方法。
     */
    void onSuccess(TResult result);
}
