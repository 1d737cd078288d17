// Stand-in for the transformation runtime's model repository: keeps the whole model in memory.
package lv.lu.mii.lx.repository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InMemoryModelRepository implements ILxModelRepository {

    private long lastId = 0;
    private final Map<String, List<Long>> instances = new HashMap<>();
    private final Map<Long, Map<String, List<Long>>> links = new HashMap<>();
    private final Map<Long, Map<String, String>> attributes = new HashMap<>();

    @Override
    public long createObject(String className) {
        long id = ++lastId;
        instances.computeIfAbsent(className, name -> new ArrayList<>()).add(id);
        return id;
    }

    @Override
    public List<Long> getInstances(String className) {
        return List.copyOf(instances.getOrDefault(className, List.of()));
    }

    @Override
    public void addLink(long from, String role, long to) {
        links.computeIfAbsent(from, id -> new HashMap<>()).computeIfAbsent(role, name -> new ArrayList<>()).add(to);
    }

    @Override
    public List<Long> getLinked(long from, String role) {
        return List.copyOf(links.getOrDefault(from, Map.of()).getOrDefault(role, List.of()));
    }

    @Override
    public String getAttribute(long id, String name) {
        return attributes.getOrDefault(id, Map.of()).get(name);
    }

    @Override
    public void setAttribute(long id, String name, String value) {
        attributes.computeIfAbsent(id, key -> new HashMap<>()).put(name, value);
    }
}
