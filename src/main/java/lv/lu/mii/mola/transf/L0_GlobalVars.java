package lv.lu.mii.mola.transf;

import lv.lu.mii.lx.repository.ILxModelRepository;
import lv.lu.mii.lx.runtime.stdLib.MutableLong;

/**
 * Global variables of the transformation: the trace indent prefix and the indent level that
 * L0_Func__initializeMOLAtransformation sets and L0_Func__resetIDENT rebuilds the prefix from.
 */
public class L0_GlobalVars {

    public final StringBuilder elemVar___IDENTstr_ = new StringBuilder();
    public final MutableLong elemVar___IDENTint_ = new MutableLong(0);

    /**
     * Constructor: creates the global variables
     * @param repo repository to be attached to
     */
    public L0_GlobalVars(ILxModelRepository repo) {
    }
}
