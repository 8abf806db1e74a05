/*
 * Newspaper close-up where tapping with the loupe slides a loupe image up from the bottom. When it
 * arrives, the wanted word fades in behind it. Other selections show the password hint. No event
 * is stored, so the reveal repeats on each visit.
 */
package com.brivarix.gunfight.scenes.part2.room1.writing_desk;

import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.Hint;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

@NavInfo(parent = WritingDesk.class)
public class Newspaper extends AbstractScene {

    private Hint hint;

    @Override
    public void create() {
        setBackground("room1/newspaper.jpg");

        // Password hint, shown for taps without the loupe.
        addActor(hint = new Hint("part2/hints/password.png", 293, 115));

        addActor(getTouchZone(163, 116, 521, 325, new ICallbackListener() {
            @Override
            public void doAfter(Actor eventListener) {
                if ("loupe".equals(inventory.getSelectedName())) {
                    // Removing the zone lets the reveal run once per visit.
                    eventListener.remove();
                    showLoupe();
                } else {
                    hint.show();
                }
            }
        }));
    }

    private void showLoupe() {
        Image loupe = new Image(loadTexture("room1/things/loupe1.png"));
        // Starts just below the screen, at y equal to minus its height, and moves to y=0 over one
        // second. The custom Action then returns true to run showWord once.
        loupe.setPosition(260, -loupe.getHeight());
        loupe.setName("loupe");
        addActor(loupe);
        loupe.addAction(Actions.sequence(Actions.moveTo(loupe.getX(), 0, 1), new Action() {
            @Override
            public boolean act(float delta) {
                showWord();
                return true;
            }
        }));
    }

    private void showWord() {
        Image word = new Image(loadTexture("room1/things/wanted.png"));
        word.setPosition(271, 169);
        // Alpha is set to 0 so the alpha action fades the word in over two seconds.
        Color c = word.getColor();
        c.a = 0;
        word.setColor(c);
        // Inserted before the actor named "loupe" so the word is drawn behind the loupe.
        addActorBefore(findActor("loupe"), word);

        word.addAction(Actions.alpha(1f, 2));
    }

}
