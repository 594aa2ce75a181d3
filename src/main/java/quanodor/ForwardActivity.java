/*
 * Trampoline activity base. When it is started with an action made of the app package name plus a
 * fixed suffix, it reads a target ComponentName and an optional extras Bundle from the intent and
 * starts that component with CLEAR_TOP. launchTarget builds such an intent on the sending side.
 * Subclasses choose when to call forwardToTarget and how to handle a false result.
 */
package quanodor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public abstract class ForwardActivity extends BaseProgressActivity {
    /**
     * 转发到哪个Activity
     */
    static final String EXTRA_COMPONENT = StringDecryptor.decrypt("");
    /**
     * 转发Activity需要的参数
     */
    protected static final String EXTRA_BUNDLE = StringDecryptor.decrypt("");
    protected static final String EXTRA_TARGET = StringDecryptor.decrypt("");
    /**
     * Set by forwardToTarget from the launching intent; null before that call or when the extra is
     * absent.
     */
    protected ComponentName target;

    /**
     * 转发到对应的Activity
     *
     * @return 是否已转发
     */
    protected boolean forwardToTarget() {
        // 只处理以本应用包名构造的action
        if (!TextUtils.equals(getIntent().getAction(), getPackageName().concat(StringDecryptor.decrypt("")))) {
            // Any other action, including none, means this launch was not a forward request.
            return false;
        }

        // 获取被代理的目标ComponentName
        target = getIntent().getParcelableExtra(EXTRA_COMPONENT);
        if (target == null) {
            return false;
        }

        // 构造目标Intent
        Intent intent = new Intent();
        intent.setComponent(target);
        // 直接复制Extras
        Bundle bundle = getIntent().getBundleExtra(EXTRA_BUNDLE);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // CLEAR_TOP brings an existing instance of the target to the front and clears the
        // activities above it, instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        RequestUtils.startActivitySafely(this, intent);

        return true;
    }


    /**
     * 通过转发action启动
     *
     * @param context
     */
    public static void launchTarget(Context context) {
        // No EXTRA_BUNDLE is added here, so forwardToTarget starts the target without extras.
        Intent launchIntent = new Intent(context.getPackageName().concat(StringDecryptor.decrypt("")));
        launchIntent.putExtra(EXTRA_COMPONENT, new ComponentName(context, ""));
        RequestUtils.startActivitySafely(context, launchIntent);
    }

}
