/*
 * Callback that Lines.accept invokes once for each node it walks.
 */
package teachers;

public abstract class Visitor {
	abstract void visit(Lines l);
}
