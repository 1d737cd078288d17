// Stand-in for the transformation runtime's standard library: this project only constructs it.
package lv.lu.mii.lx.runtime.stdLib;

import lv.lu.mii.lx.repository.ILxModelRepository;

public class StdLib {

    public StdLib(ILxModelRepository repo) {
    }
}
