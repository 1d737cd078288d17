// Stand-in for the transformation runtime's variable, written from the calls this project makes.
package lv.lu.mii.lx.runtime;

import java.util.List;

import lv.lu.mii.lx.repository.ILxModelRepository;

/**
 * A cursor over the repository: it stands on one object of a source (the instances of a class,
 * or the objects that another object links to by a role) and moves through that source.
 */
public class L0_Var_2 {

    private final String className;
    private final ILxModelRepository repo;
    private List<Long> source = List.of();
    private int position = 0;

    public L0_Var_2(String className, ILxModelRepository repo) {
        this.className = className;
        this.repo = repo;
    }

    /** Stands on the first instance of the class; false when there is none. */
    public boolean setFirstToRoot(String className) {
        return standOnFirst(repo.getInstances(className));
    }

    /** Stands on the first object that from's object links to by the role; false when there is none. */
    public boolean setFirstFrom(L0_Var_2 from, String role) throws L0_Var_2_Exception {
        return standOnFirst(repo.getLinked(from.current(), role));
    }

    /** Goes to the next object of the same source; false at its end. */
    public boolean moveNext() {
        if (position < source.size())
            position++;
        return position < source.size();
    }

    /** Makes a new object of the class and stands on it. */
    public void addObj(String className) {
        standOnFirst(List.of(repo.createObject(className)));
    }

    public String getStringAttributeValue(String name) throws L0_Var_2_Exception {
        return repo.getAttribute(current(), name);
    }

    public void setStringAttributeValue(String name, String value) throws L0_Var_2_Exception {
        repo.setAttribute(current(), name, value);
    }

    /** The id of the object that the variable stands on. */
    public long current() throws L0_Var_2_Exception {
        if (position >= source.size())
            throw new L0_Var_2_Exception("The " + className + " variable stands on no object");
        return source.get(position);
    }

    private boolean standOnFirst(List<Long> objects) {
        source = objects;
        position = 0;
        return !objects.isEmpty();
    }
}
