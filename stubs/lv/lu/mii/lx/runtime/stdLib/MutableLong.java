// Stand-in for the transformation runtime's MutableLong, written from the calls this project makes.
package lv.lu.mii.lx.runtime.stdLib;

/** A long that can be changed in place, so that it can be passed by reference. */
public class MutableLong {

    public long val;

    public MutableLong(long val) {
        this.val = val;
    }
}
