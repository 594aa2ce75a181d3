/*
 * A StateNode that also holds a numeric value, reset to 0 on construction and by clearChildren,
 * and that reacts when the value changes.
 */
package quanodor;

public class StateValue extends StateNode{

    float value;

    public StateValue(){
        super();
        value = 0;
    }

    @Override
    public void clearChildren() {
        super.clearChildren();
        value = 0;
    }

    /**
     * Acts only when state is 0 or the value differs. At state 1, moving from 3 to 5 calls
     * resetAll and then activateAll, while a second setValue(5) does nothing. The int is stored
     * widened to float, and the comparison is made against that float.
     */
    public void setValue(int value){
        if (this.state == 0 || this.value != value){
            this.value = value;
            if (this.state == 1){
                resetAll();
            }
            activateAll();
        }
    }

    /**
     * Sets state to 2, so later setValue calls act only when the value changes, and without the
     * resetAll step.
     */
    public void markReady() {
        this.state = 2;
    }
}
