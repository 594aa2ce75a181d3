package quanodor;

public class TaskMenuPresenter {
}
