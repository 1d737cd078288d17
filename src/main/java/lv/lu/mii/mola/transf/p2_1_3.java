/*
 * Runs one rule over a model repository: it finds the first helloworldext::Greeting that links to
 * both a greetingMessage and a person, and creates a result::StringResult whose result attribute
 * joins the message text, a space, the person's name and "!". L0_Func__mainMOLAfunction calls the
 * initializer, the rule and the finalizer in that order. The initializer must run first, since it
 * writes the trace header and sets the shared indentation that each trace line in debug.txt starts
 * with. Every method is a state machine: an int state picks a switch case inside an endless loop,
 * and each case either sets the next state and breaks, falls through, or returns. The helpers are
 * all built over the same repository and are reached through the transformation field, which
 * points back at this object.
 */
package lv.lu.mii.mola.transf;

import lv.lu.mii.lx.repository.ILxModelRepository;
import lv.lu.mii.lx.runtime.L0_Var_2;
import lv.lu.mii.lx.runtime.L0_Var_2_Exception;
import lv.lu.mii.lx.runtime.stdLib.MutableLong;
import lv.lu.mii.lx.runtime.stdLib.StdLib;
import lv.lu.mii.lx.transformation.UserCodePlaceHolder;

public class p2_1_3 {

    /**
     * Model repository that every L0_Var_2 and helper in this class is created against.
     */
    final ILxModelRepository repo;
    /**
     * Shared trace state: elemVar___IDENTstr_ is the newline-and-tabs prefix written before trace
     * entries, and elemVar___IDENTint_ is the depth it is rebuilt from.
     */
    final L0_GlobalVars globalVars;
    final StdLib stdLib;
    final UserCodePlaceHolder userCodePlaceHolder;
    final HW ruleHolder;
    /**
     * Set to this in the constructor, so transformation.repo and transformation.transformation
     * both resolve to this same object.
     */
    final p2_1_3 transformation;

    /**
     * Carries out the rule through states 0 to 4 and 6, logging each step and timing the whole run
     * with timer 11. It creates at most one StringResult, because the first successful match goes
     * to state 6, which returns.
     */
    public void L0_Func_p2_1_3_p2_1_3() throws L0_Var_2_Exception {

        // Each L0_Var_2 is bound to a class name and the repository, and is positioned by
        // setFirstToRoot, setFirstFrom or moveNext before it is read.
        L0_Var_2 greeting = new L0_Var_2("helloworldext::Greeting", transformation.repo);
        L0_Var_2 greetingMessage = new L0_Var_2("helloworldext::GreetingMessage", transformation.repo);
        L0_Var_2 person = new L0_Var_2("helloworldext::Person", transformation.repo);
        L0_Var_2 result = new L0_Var_2("result::StringResult", transformation.repo);

        // These builders are reused: each write goes through replace(0, length, ...), so it
        // overwrites the old content instead of appending to it.
        StringBuilder notChangedGreetingId = new StringBuilder();
        StringBuilder notChangedGreetingMessageId = new StringBuilder();
        StringBuilder notChangedPersonId = new StringBuilder();
        StringBuilder resultId = new StringBuilder();
        StringBuilder greetingId = new StringBuilder();
        StringBuilder greetingMessageId = new StringBuilder();
        StringBuilder personId = new StringBuilder();
        StringBuilder timing = new StringBuilder();
        StringBuilder textPart = new StringBuilder();
        StringBuilder greetingText = new StringBuilder();
        StringBuilder resultText = new StringBuilder();
        
        int state = -1;
        while (true) {
            switch (state) {
                // No break here, so control falls straight into case 0 after the start-up logging.
                case -1: {
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder(transformation.globalVars.elemVar___IDENTstr_), new StringBuilder("debug.txt"));
                    timing.replace(0, timing.length(), "Starting p2_1_3_p2_1_3 ... ");
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder(timing), new StringBuilder("debug.txt"));
                    // Timer 11 must match the timer that cases 4 and 6 stop and read; otherwise
                    // the logged elapsed time would come from another timer.
                    transformation.userCodePlaceHolder.L0_Func_startNthTimer(new MutableLong(11));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder(transformation.globalVars.elemVar___IDENTstr_), new StringBuilder("debug.txt"));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder("PARAMETERS: "), new StringBuilder("debug.txt"));
                }
                case 0: {
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder(transformation.globalVars.elemVar___IDENTstr_), new StringBuilder("debug.txt"));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder("RULE  started ..."), new StringBuilder("debug.txt"));
                    // Binds greeting to the first root Greeting. If none exists, the rule fails at
                    // once through state 4.
                    if (!greeting.setFirstToRoot("helloworldext::Greeting"))
                        state = 4;
                    else
                        state = 1;
                    break;
                }
                case 1: {
                    // The person link is checked only after greetingMessage succeeds, and a miss
                    // on either link sends control to state 2 to try the next Greeting. For
                    // example, with two Greetings where the first has no person, the states run
                    // 0→1→2→1→3→6.
                    if (!greetingMessage.setFirstFrom(greeting, "greetingMessage"))
                        state = 2;
                    else
                        if (!person.setFirstFrom(greeting, "person"))
                            state = 2;
                        else
                            state = 3;
                    break;
                }
                case 2: {
                    // When moveNext finds no further Greeting, no candidate matched, so control
                    // goes to the failure state 4.
                    if (!greeting.moveNext())
                        state = 4;
                    else
                        state = 1;
                    break;
                }
                case 3: {
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder(transformation.globalVars.elemVar___IDENTstr_), new StringBuilder("debug.txt"));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder("\tPattern MATCHED. "), new StringBuilder("debug.txt"));
                    // Logs the instance IDs of the three matched objects in the order person,
                    // message, greeting.
                    personId.replace(0, personId.length(), transformation.userCodePlaceHolder.L0_Func_GetInstanceID(person));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder("helloworldext::Person p=" + personId.toString()), new StringBuilder("debug.txt"));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder(" "), new StringBuilder("debug.txt"));
                    greetingMessageId.replace(0, greetingMessageId.length(), transformation.userCodePlaceHolder.L0_Func_GetInstanceID(greetingMessage));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder("helloworldext::GreetingMessage gm=" + greetingMessageId.toString()), new StringBuilder("debug.txt"));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder(" "), new StringBuilder("debug.txt"));
                    greetingId.replace(0, greetingId.length(), transformation.userCodePlaceHolder.L0_Func_GetInstanceID(greeting));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder("helloworldext::Greeting g=" + greetingId.toString()), new StringBuilder("debug.txt"));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder(" "), new StringBuilder("debug.txt"));
                    // Creates the new StringResult. The attribute write and the CREATED trace
                    // below both go through result.
                    result.addObj("result::StringResult");
                    // The text is built in three steps. For example, text "Hello" and name "World"
                    // give "Hello ", then "Hello World", then "Hello World!".
                    textPart.replace(0, textPart.length(), greetingMessage.getStringAttributeValue("text") + " ");
                    greetingText.replace(0, greetingText.length(), textPart.toString() + person.getStringAttributeValue("name"));
                    resultText.replace(0, resultText.length(), greetingText.toString() + "!");
                    result.setStringAttributeValue("result", resultText.toString());
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder(transformation.globalVars.elemVar___IDENTstr_), new StringBuilder("debug.txt"));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder("\tnot-changed: "), new StringBuilder("debug.txt"));
                    // These entries log the IDs of the matched objects again, under the
                    // "not-changed" label.
                    notChangedGreetingId.replace(0, notChangedGreetingId.length(), transformation.userCodePlaceHolder.L0_Func_GetInstanceID(greeting));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder("helloworldext::Greeting g=" + notChangedGreetingId.toString()), new StringBuilder("debug.txt"));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder(transformation.globalVars.elemVar___IDENTstr_), new StringBuilder("debug.txt"));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder("\tnot-changed: "), new StringBuilder("debug.txt"));
                    notChangedGreetingMessageId.replace(0, notChangedGreetingMessageId.length(), transformation.userCodePlaceHolder.L0_Func_GetInstanceID(greetingMessage));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder("helloworldext::GreetingMessage gm=" + notChangedGreetingMessageId.toString()), new StringBuilder("debug.txt"));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder(transformation.globalVars.elemVar___IDENTstr_), new StringBuilder("debug.txt"));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder("\tnot-changed: "), new StringBuilder("debug.txt"));
                    notChangedPersonId.replace(0, notChangedPersonId.length(), transformation.userCodePlaceHolder.L0_Func_GetInstanceID(person));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder("helloworldext::Person p=" + notChangedPersonId.toString()), new StringBuilder("debug.txt"));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder(transformation.globalVars.elemVar___IDENTstr_), new StringBuilder("debug.txt"));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder("\tCREATED: "), new StringBuilder("debug.txt"));
                    resultId.replace(0, resultId.length(), transformation.userCodePlaceHolder.L0_Func_GetInstanceID(result));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder("result::StringResult r=" + resultId.toString()), new StringBuilder("debug.txt"));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder(transformation.globalVars.elemVar___IDENTstr_), new StringBuilder("debug.txt"));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder("\t\tASSIGNED: "), new StringBuilder("debug.txt"));
                    // Reads the attribute back from result, so the trace shows the value as stored
                    // rather than the local resultText.
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder("String result=" + result.getStringAttributeValue("result")), new StringBuilder("debug.txt"));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder(transformation.globalVars.elemVar___IDENTstr_), new StringBuilder("debug.txt"));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder("RULE ended."), new StringBuilder("debug.txt"));
                    // Success skips state 4 and goes to 6, so the matched run logs the END
                    // statement entries before it reports its timing.
                    state = 6;
                    break;
                }
                // Failure path: nothing is created; the timer is stopped and the elapsed time is
                // logged before returning.
                case 4: {
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder(transformation.globalVars.elemVar___IDENTstr_), new StringBuilder("debug.txt"));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder("Pattern FAILED. RULE ended."), new StringBuilder("debug.txt"));
                    transformation.userCodePlaceHolder.L0_Func_stopNthTimer(new MutableLong(11));
                    // The elapsed string is stored first and then given the method-name prefix in
                    // a second replace, which reads timing's current content.
                    timing.replace(0, timing.length(), transformation.userCodePlaceHolder.L0_Func_elapsedNthTimeString(new MutableLong(11)));
                    timing.replace(0, timing.length(), "p2_1_3_p2_1_3 executed in " + timing.toString());
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder(transformation.globalVars.elemVar___IDENTstr_), new StringBuilder("debug.txt"));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder(timing), new StringBuilder("debug.txt"));
                    return;
                }
                // State 5 shares state 6's body, and nothing in this method assigns 5.
                case 5:
                case 6: {
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder(transformation.globalVars.elemVar___IDENTstr_), new StringBuilder("debug.txt"));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder("END statement  started ..."), new StringBuilder("debug.txt"));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder(transformation.globalVars.elemVar___IDENTstr_), new StringBuilder("debug.txt"));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder("END statement  ended."), new StringBuilder("debug.txt"));
                    transformation.userCodePlaceHolder.L0_Func_stopNthTimer(new MutableLong(11));
                    timing.replace(0, timing.length(), transformation.userCodePlaceHolder.L0_Func_elapsedNthTimeString(new MutableLong(11)));
                    timing.replace(0, timing.length(), "p2_1_3_p2_1_3 executed in " + timing.toString());
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder(transformation.globalVars.elemVar___IDENTstr_), new StringBuilder("debug.txt"));
                    transformation.userCodePlaceHolder.L0_Func_appendToFile(new StringBuilder(timing), new StringBuilder("debug.txt"));
                    return;
                }
                // The -2 case returns at once; this method never assigns -2.
                case -2: return;
            }
        }
    }


    /**
     * Rebuilds the indentation prefix as a newline followed by (elemVar___IDENTint_ − 1) tabs. For
     * example, depth 3 gives counter 3→2→1 and the prefix "\n\t\t", while a depth of 1 or less
     * leaves just "\n".
     */
    public void L0_Func__resetIDENT() throws L0_Var_2_Exception {
        MutableLong counter = new MutableLong(0);
        int state = -1;
        while (true) {
            switch (state) {
                case -1: {
                    transformation.globalVars.elemVar___IDENTstr_.replace(0, transformation.globalVars.elemVar___IDENTstr_.length(), "\n");
                    // Counts down a local copy so that the shared depth value stays unchanged.
                    counter.val = transformation.globalVars.elemVar___IDENTint_.val;
                    state = 0;
                    break;
                }
                case 0: {
                    if (!(counter.val > 1))
                        state = 1;
                    else {
                        // Each pass adds one tab and stays in state 0 until the counter reaches 1.
                        transformation.globalVars.elemVar___IDENTstr_.replace(0, transformation.globalVars.elemVar___IDENTstr_.length(), transformation.globalVars.elemVar___IDENTstr_.toString() + "\t");
                        counter.val--;
                    }
                    break;
                }
                // State 1 is reached once the counter is at most 1 and ends the loop, and -2
                // returns as well.
                case 1: 
                case -2: return;
            }
        }
    }

    /**
     * Starts the trace file with a header line and sets depth 1 with the prefix "\n", which is
     * what L0_Func__resetIDENT would produce for depth 1.
     */
    public void L0_Func__initializeMOLAtransformation() throws L0_Var_2_Exception {
        int state = -1;
        while (true) {
            switch (state) {
                case -1: {
                    transformation.userCodePlaceHolder.L0_Func_writeToFile(new StringBuilder("##################This is MOLA transformation trace file#################################################"), new StringBuilder("debug.txt"));
                    transformation.globalVars.elemVar___IDENTint_.val = 1;
                    transformation.globalVars.elemVar___IDENTstr_.replace(0, transformation.globalVars.elemVar___IDENTstr_.length(), "\n");
                }
                case -2: return;
            }
        }
    }

    /**
     * Returns on its first pass without doing any work.
     */
    public void L0_Func__finalizeMOLAtransformation() throws L0_Var_2_Exception {
        int state = -1;
        while (true) {
            switch (state) {
                case -1: {
                    return;
                }
            }
        }
    }

    /**
     * Calls go through transformation.transformation, which is this object. The order matters
     * because the rule method's trace lines use the indentation that the initializer sets up.
     */
    public void L0_Func__mainMOLAfunction() throws L0_Var_2_Exception {
        int state = -1;
        while (true) {
            switch (state) {
                case -1: {
                    transformation.transformation.L0_Func__initializeMOLAtransformation();
                    transformation.transformation.L0_Func_p2_1_3_p2_1_3();
                    transformation.transformation.L0_Func__finalizeMOLAtransformation();
                }
                case -2: return;
            }
        }
    }

    /**
     * Constructor: creates transformation engine
     * @param repo repository to be attached to
     */
    public p2_1_3(ILxModelRepository repo) {
        this.repo = repo;
        transformation = this;
        // All three helpers share the one repository passed in, so they all see the same model
        // objects.
        globalVars = new L0_GlobalVars(this.repo);
        stdLib = new StdLib(this.repo);
        userCodePlaceHolder = new UserCodePlaceHolder(this.repo);
        ruleHolder = new HW(transformation);
    }
}
