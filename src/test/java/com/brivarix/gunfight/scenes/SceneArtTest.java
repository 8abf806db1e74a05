/*
 * Finds the scene classes by walking the compiled class folder of a part's package. It loads each
 * one into a single stage in name order, with End last, and lets each run for a short while. A
 * scene that is missing an image therefore fails its part's test.
 */
package com.brivarix.gunfight.scenes;

import com.brivarix.gunfight.GameTestSupport;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.screens.stage.GameStage;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Opens every scene class of a part, as the game does, so that a file the scene loads and the
 * resources lack fails the test.
 */
public class SceneArtTest extends GameTestSupport {

    @Test
    public void everySceneOfPart1Opens() throws Exception {
        openEveryScene("part1");
    }

    @Test
    public void everySceneOfPart2Opens() throws Exception {
        openEveryScene("part2");
    }

    private void openEveryScene(String part) throws Exception {
        List<Class<? extends AbstractScene>> scenes = sceneClasses(part);
        // The size check keeps a walk that finds nothing, such as a wrong folder, from passing
        // with no scene opened.
        assertTrue(scenes.size() > 20);
        GameStage stage = openScene(part, null);
        for (Class<? extends AbstractScene> scene : scenes) {
            stage.loadScene(scene);
            // loadScene has to make the new scene current at once, because this check runs before
            // any time passes.
            assertEquals(scene, stage.getCurrentScene().getClass());
            // Long enough for the blink between rooms; the end scene plays its duel out.
            pass(stage, scene.getSimpleName().equals("End") ? 20 : 3.2f);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Class<? extends AbstractScene>> sceneClasses(String part) throws URISyntaxException, ClassNotFoundException {
        String pkg = SceneArtTest.class.getPackage().getName() + "." + part;
        // The classes root is the location that holds AbstractScene's compiled class, and it is
        // listed as a directory, so the walk needs the classes unpacked in folders.
        File classes = new File(AbstractScene.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        File root = new File(classes, pkg.replace('.', '/'));
        List<String> names = new ArrayList<String>();
        collect(root, pkg, names);
        // Sorting by full class name fixes the load order, so every run opens the scenes in the
        // same sequence.
        names.sort(null);
        List<Class<? extends AbstractScene>> scenes = new ArrayList<Class<? extends AbstractScene>>();
        Class<? extends AbstractScene> end = null;
        for (String name : names) {
            Class<?> c = Class.forName(name);
            // Only concrete subclasses of AbstractScene count as scenes; any other class in the
            // same folders is skipped.
            if (AbstractScene.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers())) {
                if (c.getSimpleName().equals("End")) end = (Class<? extends AbstractScene>) c;
                else scenes.add((Class<? extends AbstractScene>) c);
            }
        }
        // End is held back and added after all the others, because it plays its duel out rather
        // than just the blink.
        scenes.add(end);
        return scenes;
    }

    private static void collect(File dir, String pkg, List<String> names) {
        // Subfolders extend the package name as the walk goes down. Files whose names hold '$' are
        // nested or anonymous classes and are left out.
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) collect(f, pkg + "." + f.getName(), names);
            else if (f.getName().endsWith(".class") && !f.getName().contains("$"))
                names.add(pkg + "." + f.getName().replace(".class", ""));
        }
    }
}
