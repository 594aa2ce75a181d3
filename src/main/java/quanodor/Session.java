/*
 * Operation that can be closed and saved.
 */
package quanodor;

public interface Session extends BaseOperation {

    void close();

    void save();
}
