/*
 * Tests the launch class by rebinding vars in the solratra.launch namespace: capturing printed
 * output, swapping constant functions in for Object methods, and unbinding -main. Each test
 * restores the vars it changes in a finally block.
 */
package solratra;

import static org.junit.Assert.*;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;
import java.io.StringWriter;
import org.junit.Test;

public class launchTest {

    private static final IFn constantly = RT.var("clojure.core", "constantly");

    @Test
    public void evaluatesAFormFromTheCommandLine() {
        final StringWriter w = new StringWriter();
        // Output goes to a writer bound as *out* on this thread only; popping in finally keeps the
        // binding from outliving the test.
        Var.pushThreadBindings(RT.map(RT.OUT, w));
        try { launch.main(new String[] {"-e", "(+ 1 2)"}); }
        finally { Var.popThreadBindings(); }
        assertEquals("3", w.toString().trim());
    }

    @Test
    public void methodsCallTheBoundFnsElseObjects() {
        final launch l = new launch();
        final String[] names = {"-hashCode", "-toString", "-equals", "-clone"};
        // The hash result 4294967297 is 2^32 + 1, so its low 32 bits give the int 1 expected
        // below.
        final Object[] results = {4294967297L, "bound", false, "copy"};
        for (int i = 0; i < names.length; i++) {
            RT.var("solratra.launch", names[i]).bindRoot(constantly.invoke(results[i]));
        }
        try {
            assertEquals(1, l.hashCode());
            assertEquals("bound", l.toString());
            assertFalse(l.equals(l));
            assertEquals("copy", l.clone());
        } finally {
            for (final String name : names) { RT.var("solratra.launch", name).unbindRoot(); }
        }
        // With the roots unbound, the class falls back to Object's identity string and clone.
        assertTrue(l.toString().startsWith("solratra.launch@"));
        assertThrows(CloneNotSupportedException.class, l::clone);
    }

    @Test
    public void mainThrowsWhileMainIsUnbound() {
        new launch();
        final Var main = RT.var("solratra.launch", "-main");
        final Object root = main.getRawRoot();
        main.unbindRoot();
        try { assertThrows(UnsupportedOperationException.class, () -> launch.main(new String[0])); }
        finally { main.bindRoot(root); }
    }
}
