/*
 * A node in a tree of on/off states: resetAll clears the state of the whole subtree, while
 * activateAll marks only this node active and calls the onActivate hook on its direct children.
 */
package quanodor;

import java.util.HashSet;

public class StateNode {

	int state;
	
	HashSet<StateNode> children;
	
	public StateNode() {
		children= new HashSet<StateNode>(2);
		state= 0;
	}
	
	public void addChild(StateNode node) {
		children.add(node);
	}
	
	public void clearChildren() {
		state= 0;
		children.clear();
	}
	
	// reset state
	public void resetAll() {
		state= 0;
		for (StateNode node : children) {
			node.resetAll();
		}
	}

	public void activateAll() {
		state= 1;
		for (StateNode node : children) {
			node.onActivate();
		}
	}
	
	public boolean isActive() {
		return state==1;
	}

	public void onActivate() {}
	
}
