package quanodor;

import androidx.fragment.app.FragmentManager;

/** Shows the splash views in the splash activity: the welcome view first, then the splash ad (view A or B). */
public final class AdPlayer {
    private static final AdPlayer INSTANCE = new AdPlayer();

    private FragmentManager fragmentManager;
    private BaseSplashFragment current;
    private boolean paused;

    public static AdPlayer getInstance() {
        return INSTANCE;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.current = null;
        this.paused = false;
    }

    public void prepare() {
        play(new SplashWelcomeFragment());
    }

    public boolean playFirst() {
        return play(new SplashAdFragment());
    }

    public boolean playSecond() {
        return play(new SplashAdFragmentB());
    }

    /** The activity saved its state: no more views until the next splash. */
    public void pause() {
        paused = true;
    }

    /** A full-screen ad covers the splash now: drop the splash view. */
    public void refresh() {
        if (current != null && fragmentManager != null && !paused) {
            fragmentManager.beginTransaction().remove(current).commitAllowingStateLoss();
            current = null;
        }
    }

    public boolean isPlaying() {
        return current instanceof SplashAdFragment || current instanceof SplashAdFragmentB;
    }

    private boolean play(BaseSplashFragment fragment) {
        if (fragmentManager == null || paused || fragmentManager.isStateSaved()) {
            return false;
        }
        fragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
        current = fragment;
        return true;
    }
}
