package quanodor;

public interface StoryProvider extends LifecyclePresenter {
}
