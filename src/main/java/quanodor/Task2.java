/*
 * Marker type for work passed to TaskExecutor; it adds nothing to Runnable.
 */
package quanodor;

public interface Task2 extends Runnable {
}
