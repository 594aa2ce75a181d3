/*
 * Empty base for request clients; subclasses supply createBuilder and execute.
 */
package quanodor;

public abstract class AbstractRequestClient<T> implements RequestClient<T> {

}
