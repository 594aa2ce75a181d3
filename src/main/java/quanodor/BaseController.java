/*
 * Holds an active flag that activate sets to true, with empty lifecycle hooks for subclasses.
 */
package quanodor;

public abstract class BaseController {

    protected boolean active;

    public void activate() {
        this.active = true;
    }

    public boolean isActive() {
        return active;
    }

    public void onStart() {

    }

    public void onPause() {

    }

    public void onStop() {

    }
}
