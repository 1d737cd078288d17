// Stand-in for the transformation runtime's model repository, written from the calls this project makes.
package lv.lu.mii.lx.repository;

import java.util.List;

/**
 * A model repository: objects with an id and a class name such as "helloworldext::Greeting",
 * string attributes by name and links by role name.
 */
public interface ILxModelRepository {

    /** Makes a new object of the class and returns its id. */
    long createObject(String className);

    /** The ids of the class's instances, in the order they were made. */
    List<Long> getInstances(String className);

    /** Links the object to another one by the role; an object may link to several by one role. */
    void addLink(long from, String role, long to);

    /** The ids of the objects that the object links to by the role, in the order they were linked. */
    List<Long> getLinked(long from, String role);

    /** The attribute's value, or null when it was never set. */
    String getAttribute(long id, String name);

    void setAttribute(long id, String name, String value);
}
