/*
 * Both invoke methods resolve a Method through find and call it with the same args array. find
 * filters public methods by name, static-ness and accepts, prefers an exact match, and unlocks
 * access when needed. Matching uses the arguments' runtime classes and never widens, so an Integer
 * never matches a long parameter.
 */
package com.lanrenia.minigame.utils.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Calls public methods by name, picking the overload whose parameters accept the arguments
 * (boxed values match primitive parameters, null matches any object parameter). Public methods
 * of non-public classes, such as anonymous listeners, are reached too.
 */
public class MethodUtils {

    public static Object invokeStaticMethod(Class<?> cls, String name, Object... args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        return find(cls, name, true, args).invoke(null, args);
    }

    public static Object invokeMethod(Object target, String name, Object... args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // The runtime class of target is searched, so public methods that a subclass adds are
        // found too; a null target throws NullPointerException.
        return find(target.getClass(), name, false, args).invoke(target, args);
    }

    private static Method find(Class<?> cls, String name, boolean isStatic, Object[] args) throws NoSuchMethodException {
        Method found = null;
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers()) == isStatic
                    && accepts(m.getParameterTypes(), args)) {
                // Without an exact match, the last accepting overload in getMethods order is kept,
                // and that order is not specified.
                found = m;
                // An overload taking exactly the arguments' classes wins over a wider one.
                if (exact(m.getParameterTypes(), args)) {
                    break;
                }
            }
        }
        if (found == null) {
            // Also thrown when the name exists but no overload accepts the arguments, or when its
            // static-ness differs from the call.
            throw new NoSuchMethodException(cls.getName() + "." + name + " for " + args.length + " argument(s)");
        }
        if (!Modifier.isPublic(found.getDeclaringClass().getModifiers())) {
            found.setAccessible(true);
        }
        return found;
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // A null argument fits any reference parameter but no primitive one, since it cannot
            // be unboxed.
            if (args[i] == null ? types[i].isPrimitive() : !wrap(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static boolean exact(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            // Null arguments do not count against exactness, so f(null) with overloads f(String)
            // and f(Object) takes whichever comes first.
            if (args[i] != null && wrap(types[i]) != args[i].getClass()) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        // Only void is left here.
        return Void.class;
    }
}
