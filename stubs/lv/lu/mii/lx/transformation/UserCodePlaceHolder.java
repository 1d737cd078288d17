// Stand-in for the transformation runtime's user-code helpers, written from the calls this project makes.
package lv.lu.mii.lx.transformation;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import lv.lu.mii.lx.repository.ILxModelRepository;
import lv.lu.mii.lx.runtime.L0_Var_2;
import lv.lu.mii.lx.runtime.L0_Var_2_Exception;
import lv.lu.mii.lx.runtime.stdLib.MutableLong;

/** File output, numbered timers and object ids for the transformation; file names are relative to the working folder. */
public class UserCodePlaceHolder {

    private final Map<Long, Long> timerStarts = new HashMap<>();
    private final Map<Long, Long> timerElapsed = new HashMap<>();

    public UserCodePlaceHolder(ILxModelRepository repo) {
    }

    /** Creates or overwrites the file with the text. */
    public void L0_Func_writeToFile(StringBuilder text, StringBuilder file) {
        write(text, file);
    }

    public void L0_Func_appendToFile(StringBuilder text, StringBuilder file) {
        write(text, file, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    public void L0_Func_startNthTimer(MutableLong n) {
        timerStarts.put(n.val, System.nanoTime());
    }

    public void L0_Func_stopNthTimer(MutableLong n) {
        timerElapsed.put(n.val, System.nanoTime() - timerStarts.get(n.val));
    }

    /** The time between the timer's last start and stop, in milliseconds. */
    public String L0_Func_elapsedNthTimeString(MutableLong n) {
        return String.format(Locale.ROOT, "%.3f ms", timerElapsed.get(n.val) / 1e6);
    }

    public String L0_Func_GetInstanceID(L0_Var_2 var) throws L0_Var_2_Exception {
        return String.valueOf(var.current());
    }

    private static void write(StringBuilder text, StringBuilder file, StandardOpenOption... options) {
        try {
            Files.writeString(Path.of(file.toString()), text, options);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
