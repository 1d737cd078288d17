// Stand-in for the transformation runtime's exception, written from the calls this project makes.
package lv.lu.mii.lx.runtime;

/** Thrown when a variable is used while it stands on no object. */
public class L0_Var_2_Exception extends Exception {

    public L0_Var_2_Exception(String message) {
        super(message);
    }
}
