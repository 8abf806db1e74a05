/*
 * Shows a bookcase that shifts once the book is used on it and then leads to Puzzle. Using the
 * book removes it from the inventory, sets the shifted event and plays a short book animation; one
 * second after it finishes, the shifted background and gate appear. Any other selection shows a
 * hint, and later visits go straight to the shifted state.
 */
package com.brivarix.gunfight.scenes.part2.room1;

import com.brivarix.gunfight.helpers.LogicHelper;
import com.brivarix.gunfight.screens.stage.AbstractScene;
import com.brivarix.gunfight.utils.AnimatedSprite;
import com.brivarix.gunfight.utils.Hint;
import com.brivarix.gunfight.utils.ICallbackListener;
import com.brivarix.gunfight.utils.NavInfo;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

@NavInfo(parent = Room1.class)
public class BookCase extends AbstractScene {

    private Hint hint;

    @Override
    public void create() {
        if (!LogicHelper.isEvent("room1_bookcase_shifted")) {
            setBackground("room1/bookcase.jpg");

            addActor(hint = new Hint("part2/hints/book.png", 320, 307));

            addActor(getTouchZone(176, 50, 415, 419, new ICallbackListener() {
                @Override
                public void doAfter(Actor eventListener) {
                    if ("book".equals(inventory.getSelectedName())) {
                        // The touch zone is removed at once so a second tap cannot use the book
                        // twice.
                        eventListener.remove();
                        inventory.removeThing("book");

                        // The event is set before the animation runs, so leaving mid-animation
                        // still shows the shifted bookcase on return.
                        LogicHelper.setEvent("room1_bookcase_shifted");

                        addBookAnimation(new ICallbackListener() {
                            @Override
                            public void doAfter(Actor eventListener) {
                                ((AnimatedSprite) eventListener).stop();
                                // After a one-second pause the custom Action runs shift and
                                // returns true, so it fires once; then removeActor drops the
                                // sprite.
                                eventListener.addAction(Actions.sequence(Actions.delay(1), new Action() {
                                    @Override
                                    public boolean act(float delta) {
                                        shift();
                                        return true;
                                    }
                                }, Actions.removeActor()));
                            }
                        });
                    } else {
                        hint.show();
                    }
                }
            }));
        } else {
            shift();
        }
    }

    /**
     * Shared by both the animation path and a revisit, so the shifted background and the gate to
     * Puzzle are always set up together.
     */
    private void shift() {
        setBackground("room1/bookcase_shifted.jpg");
        createGate(403, 40, 288, 442, Puzzle.class);
    }

    /**
     * Two frames are loaded, book_anim_0 and book_anim_1, in that order.
     */
    private void addBookAnimation(ICallbackListener callbackListener) {
        TextureRegion[] trs = new TextureRegion[2];
        for (int i = 0; i < trs.length; i++) {
            Texture texture = loadTexture("room1/things/book_anim_" + i + ".png");
            TextureRegion tr = new TextureRegion(texture);
            trs[i] = tr;
        }

        AnimatedSprite as = new AnimatedSprite(trs, 1, false);
        as.setPosition(313, 186);
        addActor(as);
        // The finish callback is attached before play() is called.
        as.setCallback(callbackListener);
        as.play();
    }
}
