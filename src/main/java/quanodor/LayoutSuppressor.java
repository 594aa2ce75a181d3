/*
 * Holds off and restores layout passes of a ViewGroup, and cancels running layout transitions. The
 * implementation is chosen by SDK level when the class loads. From JELLY_BEAN_MR2 it calls a
 * ViewGroup method taking a boolean through reflection. Below that, the base class installs a
 * shared LayoutTransition that always reports it is changing layout and keeps the group's own
 * transition in a view tag. Unsuppress later clears a boolean field read by reflection and
 * restores that tag, so suppress and unsuppress are meant to come in pairs.
 */
package quanodor;

import android.animation.LayoutTransition;
import android.os.Build;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@SuppressWarnings("WeakerAccess")
public class LayoutSuppressor {
    private static LayoutSuppressorBase impl;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            impl = new SuppressorApi18();
        } else {
            impl = new LayoutSuppressorBase();
        }
    }

    /**
     * A null group is ignored here; cancelTransition checks for null inside the implementation
     * instead.
     */
    public static void suppressLayout(ViewGroup viewGroup, boolean suppress) {
        if (null != viewGroup) {
            impl.suppressLayout(viewGroup, suppress);
        }
    }

    public static boolean cancelTransition(ViewGroup viewGroup) {
        return impl.cancelTransition(viewGroup);
    }

    static class SuppressorApi18 extends LayoutSuppressorBase {
        /**
         * Resolved on the first call and cached in a static, so every group and instance shares
         * one lookup.
         */
        private static Method suppressLayoutMethod;

        @Override
        public void suppressLayout(ViewGroup target, boolean suppress) {
            if (suppressLayoutMethod == null) {
                suppressLayoutMethod = ReflectionUtils.getMethod(ViewGroup.class,
                        StringDecryptor.decrypt(""), boolean.class);
            }

            // Each call reuses the cached Method and passes the suppress flag as its only
            // argument.
            ReflectionUtils.invoke(target, null, suppressLayoutMethod, suppress);
        }
    }

    static class LayoutSuppressorBase {
        private static Field suppressedField;
        /**
         * Created lazily on the first suppressLayout call and installed on every suppressed group,
         * which is why the identity checks below compare against it.
         */
        private static LayoutTransition emptyTransition;
        private static Method cancelMethod;

        public void suppressLayout(ViewGroup target, boolean suppress) {
            if (null == emptyTransition) {
                // ViewGroup defers its own layout while its transition reports a layout change, so
                // this override keeps layout held off for as long as the transition stays
                // installed.
                emptyTransition = new LayoutTransition() {
                    @Override
                    public boolean isChangingLayout() {
                        return true;
                    }
                };

                // With all five animators nulled, adding or removing children while suppressed
                // plays no animation.
                emptyTransition.setAnimator(LayoutTransition.CHANGE_APPEARING, null);
                emptyTransition.setAnimator(LayoutTransition.APPEARING, null);
                emptyTransition.setAnimator(LayoutTransition.CHANGING, null);
                emptyTransition.setAnimator(LayoutTransition.DISAPPEARING, null);
                emptyTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, null);
            }

            if (suppress) {
                // A running transition is cancelled first, so it does not keep animating after the
                // group's transition is swapped.
                cancelTransition(target);
                LayoutTransition layoutTransition = target.getLayoutTransition();
                // The identity check skips emptyTransition itself, so a second suppress in a row
                // does not overwrite the real backup with the empty transition.
                if (null != layoutTransition && layoutTransition != emptyTransition) {
                    target.setTag(R.id.group_layouttransition_backup, target.getLayoutTransition());
                }

                //noinspection ResourceType
                target.setLayoutTransition(emptyTransition);
            } else {
                // Clearing the transition first ends the hold that emptyTransition imposed; the
                // saved transition is put back only at the end.
                target.setLayoutTransition(null);
                if (suppressedField == null) {
                    suppressedField = ReflectionUtils.getField(ViewGroup.class, StringDecryptor.decrypt(""));
                }

                // A failed read yields FALSE. Any other result, including true or null, is reset
                // to false and followed by requestLayout, so a layout deferred during suppression
                // runs now.
                Boolean suppressed = (Boolean) ReflectionUtils.getFieldValue(target, Boolean.FALSE, suppressedField);
                if (!Boolean.FALSE.equals(suppressed)) {
                    ReflectionUtils.setFieldValue(target, suppressedField, false);
                    target.requestLayout();
                }

                LayoutTransition layoutTransition = (LayoutTransition) target
                        .getTag(R.id.group_layouttransition_backup);

                // The tag is cleared before restoring, so a later unsuppress without a matching
                // suppress leaves the group with no transition.
                if (null != layoutTransition) {
                    target.setTag(R.id.group_layouttransition_backup, null);
                    target.setLayoutTransition(layoutTransition);
                }
            }
        }

        /**
         * Returns true only when a transition was running and its cancel method was invoked; a
         * null target, no transition or an idle transition gives false.
         */
        public boolean cancelTransition(ViewGroup target) {
            if (null != target) {
                LayoutTransition layoutTransition = target.getLayoutTransition();
                if (null != layoutTransition && layoutTransition.isRunning()) {
                    if (null == cancelMethod) {
                        // This is a no-argument LayoutTransition method found by name through
                        // reflection, resolved once and cached for every later cancel.
                        cancelMethod = ReflectionUtils.getPrivateMethod(LayoutTransition.class,
                                StringDecryptor.decrypt(""));
                    }

                    ReflectionUtils.invoke(target.getLayoutTransition(), null, cancelMethod);
                    return true;
                }
            }

            return false;
        }
    }
}
