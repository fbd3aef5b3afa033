/*
 * Wraps an AnalyticFunction as a property whose value is the function's text. Setting a string, or
 * any change the function reports, fires the property's changed event. Numbers are stored as their
 * text, and evaluation goes straight to the function.
 */
package iras.properties;

import iras.error.ErrorHandler;
import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;
import iras.mathparser.functions.AnalyticFunction;

public class FunctionProperty extends IrasProperty<String> implements FunctionChangedListener {

    private static final long serialVersionUID = 1L;
    /**
     * Owned by this property. dispose releases it, and copy writes into it instead of replacing
     * it, so the listener added in initialize stays attached.
     */
    private AnalyticFunction function = new AnalyticFunction();


    public FunctionProperty(double s) {
        initialize();
        setDoubleValue(s);
    }

    public FunctionProperty(String s) {
        initialize();
        setValue(s);
    }

    public final void setGlobal(boolean value) {
        function.setGlobal(value);
    }

    public final boolean isGlobal() {
        return function.isGlobal();
    }

    public FunctionProperty() {
        initialize();
    }

    /**
     * Every constructor calls this first, so the function is non-global and reports changes to
     * this property before any value is set.
     */
    private void initialize() {
        function.setGlobal(false);
        function.addChangedListener(this);
    }

    @Override
    public void dispose() {
        function.removeChangedListener(this);
        function.dispose();
        super.dispose();
    }

    /**
     * Java serialization calls this on an object it has just read. It adds this property again as
     * the function's listener and returns the same instance.
     */
    public Object readResolve() {
        function.addChangedListener(this);
        return this;
    }


    /**
     * Copies p's function into this one rather than sharing p's object, so later edits to p do not
     * reach this property.
     */
    public void copy(FunctionProperty p) {
        function.copy(p.function);
    }

    @Override
    public void functionChanged(FunctionChangedEvent evt) {
        fireChangedEvent();
    }

    /**
     * Evaluates at x = 0, so a constant function returns its constant.
     */
    public double getDoubleValue() {
        return getDoubleValue(0);
    }

    public double getDoubleValue(double x) {
        return function.getY(x);
    }

    @Override
    public String getValue() {
        return function.getFunctionString();
    }

    @Override
    public final void setValue(String value) {
        // Parse errors are sent to ErrorHandler and swallowed, so callers never see them. When
        // parsing fails, no changed event is fired.
        try {
            function.setFunctionString(value);
            fireChangedEvent();
        } catch (Exception e) {
            ErrorHandler.writeError(e);
        }
    }

    public final void setDoubleValue(double value) {
        try {
            // The number becomes its decimal text, e.g. 2.5 becomes "2.5", and then goes through
            // the same parsing as any string.
            setValue("" + value);
        } catch (Exception e) {
            ErrorHandler.writeError(e);
        }
    }

}
