/*
 * A runtime-visible annotation on scene classes naming the scenes linked as parent, left and
 * right. A link left unset reads as AbstractScene.class.
 */
package com.brivarix.gunfight.utils;

import com.brivarix.gunfight.screens.stage.AbstractScene;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NavInfo {

    Class<? extends AbstractScene> parent() default AbstractScene.class;

    Class<? extends AbstractScene> left() default AbstractScene.class;

    Class<? extends AbstractScene> right() default AbstractScene.class;

}
