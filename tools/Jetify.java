// Build-time tool: rewrites the android.support.* references of the AARs in one folder to AndroidX
// (Jetifier), writing the results into another folder. Run by the pom: java -cp <jetifier> Jetify.java IN OUT
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        File in = new File(args[0]), out = new File(args[1]);
        // The output folder is created first so that each rewritten AAR can be written straight
        // into it.
        out.mkdirs();
        Set<FileMapping> files = new HashSet<>();
        // Only files whose names end in .aar are taken, and each is paired with a file of the same
        // name in the output folder, so IN/foo.aar becomes OUT/foo.aar.
        for (File aar : in.listFiles((dir, name) -> name.endsWith(".aar"))) {
            files.add(new FileMapping(aar, new File(out, aar.getName())));
        }
        // The processor uses Jetifier's default mapping from support-library names to AndroidX
        // names.
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        processor.transform2(files, true, false);
    }
}
