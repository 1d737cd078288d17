// Stand-in for the host program that hands the transformation a repository and starts it.
package lv.lu.mii.mola.transf;

import lv.lu.mii.lx.repository.ILxModelRepository;
import lv.lu.mii.lx.repository.InMemoryModelRepository;
import lv.lu.mii.lx.runtime.L0_Var_2_Exception;

/**
 * Builds a model from the arguments, each TEXT/NAME one Greeting, runs p2_1_3 on it and prints
 * the result of every StringResult, one a line. The trace goes to debug.txt in the working folder.
 */
public class HelloWorldHost {

    public static void main(String[] args) throws L0_Var_2_Exception {
        InMemoryModelRepository repo = new InMemoryModelRepository();
        for (String arg : args) {
            String[] parts = arg.split("/", 2);
            addGreeting(repo, parts[0], parts.length > 1 ? parts[1] : "");
        }
        new p2_1_3(repo).L0_Func__mainMOLAfunction();
        for (long result : repo.getInstances("result::StringResult"))
            System.out.println(repo.getAttribute(result, "result"));
    }

    /**
     * Adds a Greeting linked to a GreetingMessage with the text and to a Person with the name; an
     * empty text or name leaves that object and its link out.
     */
    static void addGreeting(ILxModelRepository repo, String text, String name) {
        long greeting = repo.createObject("helloworldext::Greeting");
        addLinked(repo, greeting, "greetingMessage", "helloworldext::GreetingMessage", "text", text);
        addLinked(repo, greeting, "person", "helloworldext::Person", "name", name);
    }

    private static void addLinked(ILxModelRepository repo, long from, String role, String className, String attribute, String value) {
        if (value.isEmpty())
            return;
        long object = repo.createObject(className);
        repo.setAttribute(object, attribute, value);
        repo.addLink(from, role, object);
    }
}
