/*
 * Tests p2_1_3 by building Greetings in an in-memory repository with HelloWorldHost.addGreeting,
 * running the transformation's main function and checking the StringResult objects it creates and
 * the trace it leaves in debug.txt in the working folder; the last test drives L0_Func__resetIDENT
 * directly through the shared global variables.
 */
package lv.lu.mii.mola.transf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import lv.lu.mii.lx.repository.InMemoryModelRepository;

class p2_1_3Test {

    /**
     * JUnit Jupiter makes a new test instance for each method, so every test starts with an empty
     * repository whose ids begin at 1.
     */
    private final InMemoryModelRepository repo = new InMemoryModelRepository();

    private String runAndReadTrace() throws Exception {
        new p2_1_3(repo).L0_Func__mainMOLAfunction();
        return Files.readString(Path.of("debug.txt"));
    }

    @Test
    void firstGreetingWithBothLinksYieldsTheOnlyResult() throws Exception {
        HelloWorldHost.addGreeting(repo, "Hi", "");          // ids 1, 2: no Person, skipped
        HelloWorldHost.addGreeting(repo, "Hello", "World");  // ids 3, 4, 5
        HelloWorldHost.addGreeting(repo, "Hey", "Ann");      // ids 6, 7, 8
        String trace = runAndReadTrace();

        List<Long> results = repo.getInstances("result::StringResult");
        // Eight objects exist before the run, so the single StringResult gets id 9.
        assertEquals(List.of(9L), results);
        assertEquals("Hello World!", repo.getAttribute(9, "result"));
        assertTrue(trace.startsWith("##################This is "), trace);
        assertTrue(trace.contains("\n\tPattern MATCHED. helloworldext::Person p=5 helloworldext::GreetingMessage gm=4 helloworldext::Greeting g=3"), trace);
        assertTrue(trace.contains("\n\tCREATED: result::StringResult r=9\n\t\tASSIGNED: String result=Hello World!\n"), trace);
        assertTrue(trace.contains("\nEND statement  ended.\np2_1_3_p2_1_3 executed in "), trace);
    }

    @Test
    void noGreetingWithBothLinksCreatesNothing() throws Exception {
        HelloWorldHost.addGreeting(repo, "Hello", "");
        HelloWorldHost.addGreeting(repo, "", "Bob");
        String trace = runAndReadTrace();

        // Each greeting lacks either a GreetingMessage or a Person, so the pattern fails and no
        // result is made.
        assertEquals(List.of(), repo.getInstances("result::StringResult"));
        assertTrue(trace.contains("\nPattern FAILED. RULE ended.\np2_1_3_p2_1_3 executed in "), trace);
    }

    @Test
    void resetIdentBuildsOneTabPerLevelAboveOne() throws Exception {
        p2_1_3 transformation = new p2_1_3(repo);
        // Level 3 yields a newline plus two tabs, one per level above one, and leaves the level as
        // it was.
        transformation.globalVars.elemVar___IDENTint_.val = 3;
        transformation.L0_Func__resetIDENT();
        assertEquals("\n\t\t", transformation.globalVars.elemVar___IDENTstr_.toString());
        assertEquals(3, transformation.globalVars.elemVar___IDENTint_.val);

        // At level 1 the prefix is just the newline, with no tab.
        transformation.globalVars.elemVar___IDENTint_.val = 1;
        transformation.L0_Func__resetIDENT();
        assertEquals("\n", transformation.globalVars.elemVar___IDENTstr_.toString());
    }
}
