/*
 * Keeps the p2_1_3 transformation engine passed to its constructor.
 */
package lv.lu.mii.mola.transf;

public class HW {

    private final p2_1_3 transformation;
    
    public HW(p2_1_3 transformation)  {
        this.transformation = transformation;
    }
}
