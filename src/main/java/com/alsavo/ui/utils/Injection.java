package com.alsavo.ui.utils;

import android.view.View;

import java.lang.reflect.Field;

public class Injection {
    /** Sets each @InjectByName field of target and its base classes to the view of the same id name in view. */
    public static void init2(Object target, View view) {
        // Walks up to Object so that fields declared in base classes, such as indexpic_layout, are
        // set too.
        for (Class<?> c = target.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(InjectByName.class)) {
                    // A name with no such id gives 0, which no view has, so the field ends up
                    // null.
                    int id = view.getResources().getIdentifier(field.getName(), "id",
                            view.getContext().getPackageName());
                    try {
                        // Needed because the marked fields are protected or private.
                        field.setAccessible(true);
                        field.set(target, view.findViewById(id));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
