/*
 * Robolectric shadow that replaces DrawableInflater's constructor. Whatever class loader is passed
 * in, the real constructor runs with the loader that loaded DrawableInflater itself.
 */
package com.zennevik.kites;

import android.content.res.Resources;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.robolectric.shadow.api.Shadow.invokeConstructor;

/**
 * Test host only: AppCompat 23.2's TintResources builds its Resources without a class loader, so
 * Android falls back to the system one, which under Robolectric holds android-all's classes
 * outside the sandbox. Framework drawables named by class (the progress spinner) then fail to
 * load. Drawable classes are loaded by the sandbox here, as on a device. Registered for every test
 * in robolectric.properties.
 */
@Implements(DrawableInflater.class)
public class ShadowDrawableInflater {

    /**
     * The instance under construction; the shadow forwards to its real constructor so its fields
     * are still set.
     */
    @RealObject DrawableInflater real;

    @Implementation
    protected void __constructor__(Resources resources, ClassLoader classLoader) {
        // The given classLoader is ignored, null included, while the Resources argument passes
        // through unchanged.
        invokeConstructor(DrawableInflater.class, real, ClassParameter.from(Resources.class, resources),
                ClassParameter.from(ClassLoader.class, DrawableInflater.class.getClassLoader()));
    }
}
