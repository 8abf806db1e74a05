/*
 * Draws a white outline around every visible actor on a stage, for debugging layout. The public
 * entry point makes the shared line renderer on first use, then hands the stage's top-level actors
 * and batch to a private method. That method walks the actor tree depth-first, recursing into each
 * group's children. Each outline is drawn with the batch's projection matrix, so it lines up with
 * what the stage draws.
 */
package com.brivarix.gunfight.utils;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

public class ActorDebugger {

    /**
     * Shared by all calls and created lazily; it holds at most 64 vertices, and each actor needs
     * only 8.
     */
    private static ImmediateModeRenderer20 debugRenderer;

    public static void drawDebug(Stage stage) {
        if (debugRenderer == null)
            debugRenderer = new ImmediateModeRenderer20(64, false, true, 0);
        drawDebug(stage.getActors(), stage.getBatch());
    }

    /**
     * Visits actors in array order; a group's outline is drawn before those of its children.
     */
    private static void drawDebug(Array<Actor> actors, Batch batch) {
        final int end = actors.size;
        for (int i = 0; i < end; i++) {
            Actor actor = actors.get(i);
            // Skipping here also skips the recursion below, so no descendant of a hidden actor is
            // outlined.
            if (!actor.isVisible()) continue;
            if (actor instanceof Actor) {
                float x = 0;
                float y = 0;
                // Adds up the X and Y of every Group ancestor to turn local coordinates into stage
                // coordinates, e.g. an actor at (10, 5) inside a group at (100, 50) is outlined
                // from (110, 55).
                Actor parent = actor.getParent();
                while (parent != null) {
                    if (parent instanceof Group) {
                        x += parent.getX();
                        y += parent.getY();
                    }
                    parent = parent.getParent();
                }
                // Each actor gets its own begin/end pair, so its lines are flushed before the next
                // actor is handled.
                debugRenderer.begin(batch.getProjectionMatrix(), GL20.GL_LINES);

                float x1 = x + actor.getX();
                float y1 = y + actor.getY();
                float x2 = x1 + actor.getWidth();
                float y2 = y1 + actor.getHeight();
                float r = 1;
                float g = 1;
                float b = 1;
                // In GL_LINES mode each pair of vertices is one segment; the four pairs below
                // trace the left, top, right and bottom edges.
                debugRenderer.color(r, g, b, 1);
                debugRenderer.vertex(x1, y1, 0);
                debugRenderer.color(r, g, b, 1);
                debugRenderer.vertex(x1, y2, 0);

                debugRenderer.color(r, g, b, 1);
                debugRenderer.vertex(x1, y2, 0);
                debugRenderer.color(r, g, b, 1);
                debugRenderer.vertex(x2, y2, 0);

                debugRenderer.color(r, g, b, 1);
                debugRenderer.vertex(x2, y2, 0);
                debugRenderer.color(r, g, b, 1);
                debugRenderer.vertex(x2, y1, 0);

                debugRenderer.color(r, g, b, 1);
                debugRenderer.vertex(x2, y1, 0);
                debugRenderer.color(r, g, b, 1);
                debugRenderer.vertex(x1, y1, 0);
                debugRenderer.end();
            }
            if (actor instanceof Group) {
                drawDebug(((Group) actor).getChildren(), batch);
            }
        }
    }
}
