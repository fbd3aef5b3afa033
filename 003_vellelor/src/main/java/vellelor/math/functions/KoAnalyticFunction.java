/*
 * Holds a function written as a text expression, which is parsed into an Expression and evaluated
 * with the dependant variable bound to x. The string properties are the stored state, while the
 * parsed Expression is transient. reParse rebuilds it from a listener on the expression property
 * and again after deserialization, and each reparse fires the change event inherited from
 * KoFunction.
 */
package vellelor.math.functions;

import vellelor.error.KoError;
import vellelor.math.parser.Expression;
import vellelor.math.parser.Parser;
import vellelor.math.parser.Variable;
import vellelor.property.KoStringProperty;

public class KoAnalyticFunction extends KoFunction {
    private static final long serialVersionUID = 1L;
    protected KoStringProperty expressionProperty = new KoStringProperty();
    private transient Expression expr;
    protected KoStringProperty dependantProperty = new KoStringProperty();

    public KoAnalyticFunction(String exp) {
        // initialize() must come first, because it installs the reparse listener that the set
        // below relies on to replace the default x^2.
        initialize();

        expressionProperty.set(exp);
    }

    public KoAnalyticFunction(double value) {
        this(Double.toString(value));
    }

    public KoAnalyticFunction() {
        this("0");
    }

    public void copy(KoAnalyticFunction f) {
        expressionProperty.copy(f.expressionProperty);
        dependantProperty.copy(f.dependantProperty);
    }

    private void initializeTransient() {
        expressionProperty.addListener((obervable, oldValue, newValue) -> reParse());
    }

    private void initialize() {
        expressionProperty.set("x^2");
        dependantProperty.set("x");
        // Three min/max pairs, each from -100 to 100.
        bounds.set(new double[]{-100.0, 100.0, -100.0, 100.0, -100.0, 100.0});

        initializeTransient();

        reParse();
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    private void reParse() {
        try {
            // If parsing throws, the error is logged and expr keeps its previous parse, but the
            // change event below still fires.
            expr = Parser.parse(expressionProperty.get());
        } catch (Exception e) {
            KoError.writeError(e);
        }

        fireChangedEvent();
    }

    public void set(double value) {
        expressionProperty.set(Double.toString(value));
    }

    @Override
    public double getY(double x) {
        // The dependant name is read on every call, so renaming the variable takes effect without
        // a reparse.
        Variable xVar = new Variable(dependantProperty.get(), x);

        return expr.evaluate(xVar);
    }

    public double getY(double x, Variable... variables) {
        Variable xVar = new Variable(dependantProperty.get(), x);
        // The array has one more slot than given, and x goes last after the caller's variables in
        // their order; two variables give three slots with x at index 2.
        Variable[] array = new Variable[variables.length + 1];
        
        System.arraycopy(variables, 0, array, 0, variables.length);
        
        array[array.length - 1] = xVar;

        return getY(array);
    }

    public double getY(Variable... variables) {
        return expr.evaluate(variables);
    }

    @Override
    protected Object readResolve() {
        initializeTransient();
        // This must run before reParse(), since it rebuilds the transient event that
        // fireChangedEvent uses.
        super.readResolve();

        reParse();

        return this;
    }

    public KoStringProperty expressionProperty() {
        return expressionProperty;
    }
    
    public KoStringProperty getDependantProperty() {
        return dependantProperty;
    }

    public void setDependantProperty(KoStringProperty dependantProperty) {
        this.dependantProperty = dependantProperty;
    }

}
