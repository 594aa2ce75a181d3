/*
 * Supplies one ImageTask on request.
 */
package quanodor;

public interface TaskProvider {
    ImageTask getTask();
}
