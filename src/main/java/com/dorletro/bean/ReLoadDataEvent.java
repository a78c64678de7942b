package com.dorletro.bean;

/**
 * Asks the screen of exactly the given class to reload: all of its data, or, when
 * onlyReLoadMethod is set, only the part named by methodName.
 */
public class ReLoadDataEvent {
    private Class aClass;
    private boolean onlyReLoadMethod;
    private String methodName;

    public ReLoadDataEvent(Class aClass) {
        this(aClass, false, null);
    }

    public ReLoadDataEvent(Class aClass, boolean onlyReLoadMethod, String methodName) {
        this.aClass = aClass;
        this.onlyReLoadMethod = onlyReLoadMethod;
        this.methodName = methodName;
    }

    public Class getaClass() {
        return aClass;
    }

    public boolean isOnlyReLoadMethod() {
        return onlyReLoadMethod;
    }

    public String getMethodName() {
        return methodName;
    }
}
