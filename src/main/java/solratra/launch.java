/*
 * Delegates main and the Object methods equals, toString, hashCode and clone to Clojure functions.
 * Loading the class first loads the solratra/launch Clojure code, which may bind each Var. Each
 * method then calls the bound function with this and any argument and casts its result. If the Var
 * is unbound, the Object behaviour runs instead, except for main, which throws.
 */
package solratra;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

public class launch {

    /**
     * Each Var is interned privately in solratra.launch; a method uses it only when bound, else
     * the Object default applies.
     */
    private static final Var mainVar = Var.internPrivate("solratra.launch","-main");

    private static final Var equalsVar = Var.internPrivate("solratra.launch","-equals");

    private static final Var toStringVar = Var.internPrivate("solratra.launch","-toString");

    private static final Var hashCodeVar = Var.internPrivate("solratra.launch","-hashCode");

    private static final Var cloneVar = Var.internPrivate("solratra.launch","-clone");

    static {
        // Running in the static initializer makes the load finish before main or any instance
        // method reads a Var.
        RT.var("clojure.core", "load").invoke("/solratra/launch");
    }

    public static void main(final String[] args) {
        final Object main = (mainVar.isBound() ? mainVar.get() : null);
        // applyTo spreads the strings as separate arguments, so an empty array calls -main with no
        // arguments.
        if (null != main) { ((IFn) main).applyTo(RT.seq(args)); }
        else { throw new UnsupportedOperationException("solratra.launch/-main not defined"); }
    }
    public boolean equals(final Object that) {
        final Object equals = (equalsVar.isBound() ? equalsVar.get() : null);
        if (null != equals) { return (boolean) ((IFn) equals).invoke(this, that); }
        else { return super.equals(that); }
    }

    public String toString() {
        final Object toString = (toStringVar.isBound() ? toStringVar.get() : null);
        if (null != toString) { return (String) ((IFn) toString).invoke(this); }
        else { return super.toString(); }

    }

    public int hashCode() {
        final Object hashCode = (hashCodeVar.isBound() ? hashCodeVar.get() : null);
        // A Number cast accepts a Clojure Long; intValue keeps only its low 32 bits.
        if (null != hashCode) { return ((Number) ((IFn) hashCode).invoke(this)).intValue(); }
        else { return super.hashCode(); }

    }

    public Object clone() {
        // Without Cloneable, super.clone throws CloneNotSupportedException, which the catch passes
        // on unchecked.
        try {
            final Object clone = (cloneVar.isBound() ? cloneVar.get() : null);
            if (null != clone) { return ((IFn) clone).invoke(this); }
            else { return super.clone(); }
        } catch (final Throwable t) { throw rethrow(t); }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T { throw (T) t; }

}
